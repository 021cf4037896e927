// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served): what one tab shows.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown while the tab is selected, 0 for none. */
    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
