/*
 * Base for live-course rows in a multi-type list: getItemType turns the public type string into
 * one of three layout codes. Living, LiveOver and WaitLive override it to return fixed codes.
 */
package com.garviria.ejc.bean.homelive;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 直播间课程基类
 */
public abstract class BaseLiveCourse implements MultiItemEntity, Serializable {

    public static final int TYPE_LIVING = 1;
    public static final int TYPE_LIVE_OVER = 2;
    public static final int TYPE_WAIT_LIVE = 3;

    public String type;

    @Override
    public int getItemType() {
        int itemType = TYPE_LIVING;
        // A null type throws NullPointerException, and any unknown string keeps TYPE_LIVING.
        switch (type){
            case "living":
                itemType = TYPE_LIVING;
                break;
            case "liveover":
                itemType = TYPE_LIVE_OVER;
                break;
            case "waitlive":
                itemType = TYPE_WAIT_LIVE;
                break;
        }
        return itemType;
    }
}
