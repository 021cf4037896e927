package com.garviria.ejc.bean.resp;

import java.io.Serializable;

/**
 * 广告位 (banner): its image and the link it opens.
 */
public class ADSBean implements Serializable {
    private String img;
    /**
     * The link the banner opens; may be null when the server sends none.
     */
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
