/*
 * Live course row that always reports TYPE_LIVE_OVER, whatever its type string holds.
 */
package com.garviria.ejc.bean.homelive;

public class LiveOver extends BaseLiveCourse {


    @Override
    public int getItemType() {
        return TYPE_LIVE_OVER;
    }
}
