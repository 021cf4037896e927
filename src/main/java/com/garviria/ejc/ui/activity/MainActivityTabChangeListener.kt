package com.garviria.ejc.ui.activity

import android.widget.RadioGroup

internal class MainActivityTabChangeListener(
        private val activity: MainActivity
) : (RadioGroup, Int) -> Unit {
    /**
     * p2 is the checked button id, passed to setFragment unchanged.
     */
    override fun invoke(p1: RadioGroup, p2: Int) {
        activity.setFragment(p2)
    }
}
