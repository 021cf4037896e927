/*
 * Live course row that always reports TYPE_LIVING, whatever its type string holds.
 */
package com.garviria.ejc.bean.homelive;

public class Living extends BaseLiveCourse {

    @Override
    public int getItemType() {
        return TYPE_LIVING;
    }
}
