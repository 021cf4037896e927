package com.garviria.ejc.ui.activity

import android.widget.RadioGroup

internal class MainActivityTabChangeListener(
        private val activity: MainActivity
) : (RadioGroup, Int) -> Unit {
    /**
     * checkedId is the checked button id, passed to setFragment unchanged.
     */
    override fun invoke(group: RadioGroup, checkedId: Int) {
        activity.setFragment(checkedId)
    }
}
