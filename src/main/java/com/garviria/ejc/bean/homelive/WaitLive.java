/*
 * Live course row that always reports TYPE_WAIT_LIVE, whatever its type string holds.
 */
package com.garviria.ejc.bean.homelive;

public class WaitLive extends BaseLiveCourse {

    @Override
    public int getItemType() {
        return TYPE_WAIT_LIVE;
    }
}
