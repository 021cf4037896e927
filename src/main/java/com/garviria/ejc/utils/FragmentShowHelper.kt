/*
 * Shows one fragment at a time in a container by hiding the previous one. Each fragment is added
 * on its first show, unless it is already attached, and is remembered afterwards. commit() throws
 * if it is called after the state has been saved.
 */
package com.garviria.ejc.utils

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

/**
 * 负责activity中fragment的切换显示
 */
class FragmentShowHelper(private var containerId: Int, private var fragmentManager: FragmentManager) {
    private var currentShowFragment: Fragment? = null
    private val fragments = ArrayList<Fragment>(5)



    fun showFragment(fragment: Fragment) {
        if (fragment == this.currentShowFragment) {
            return
        }
        val transaction = fragmentManager.beginTransaction()

        currentShowFragment?.let {
            transaction.hide(it)
        }

        if (!fragments.contains(fragment)) {
            if (!fragment.isAdded) {
                transaction.add(containerId, fragment)
            }
            fragments.add(fragment)
        }

        transaction.show(fragment)
        transaction.commit()
        currentShowFragment = fragment
    }
}
