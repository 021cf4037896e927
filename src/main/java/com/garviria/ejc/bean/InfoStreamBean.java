package com.garviria.ejc.bean;

import java.io.Serializable;

/**
 * One item of the feeds stream: its type names the class of its body (see
 * MultiTypeJsonResponseBodyConverter), and its timestamp is the paging cursor.
 */
public class InfoStreamBean implements Serializable {
    private String id;
    private String type;
    private long timestamp;
    /**
     * Declared as the base type; its concrete class comes from type when the stream is parsed.
     */
    private BaseBodyFeed body;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public BaseBodyFeed getBody() {
        return body;
    }
}
