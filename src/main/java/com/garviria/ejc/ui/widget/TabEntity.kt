/*
 * Adapts a title and two icon resource ids to the tab layout's CustomTabEntity; both icons fall
 * back to the same placeholder drawable when omitted.
 */
package com.garviria.ejc.ui.widget

import com.flyco.tablayout.listener.CustomTabEntity
import com.garviria.ejc.R

class TabEntity(val text: String, private val selectedIcon: Int = R.drawable.ic_default_image, private val unSelectedIcon: Int = R.drawable.ic_default_image) :
    CustomTabEntity {

    override fun getTabTitle(): String {
        return text
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }
}
