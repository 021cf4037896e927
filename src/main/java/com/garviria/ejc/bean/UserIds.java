package com.garviria.ejc.bean;

import java.util.List;

/**
 * Body of the users lookup: the ids whose profiles are wanted.
 */
public class UserIds {
    /**
     * Sent as the lookup body; renaming the field changes the request JSON.
     */
    private List<String> ids;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
