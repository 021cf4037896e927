/*
 * Adds a fixed set of fragments to a container once, then shows one and hides the rest, either by
 * tag or by instance. Each fragment is tagged with its class's simple name, so showing by tag
 * matches by class name, and two fragments of the same class share a tag. All transactions go
 * through the nullable manager, so calls after onDestroy do nothing.
 */
package com.garviria.ejc.utils

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils

import com.garviria.ejc.R

/**
 * fragment管理service
 */
class FragmentService(private var fragmentManager: FragmentManager?) {

    private var fragments: List<Fragment>? = null
    var currentFragmentTag: String? = null
        private set

    /**
     * Uses R.id.fl_container as the container.
     */
    fun initFragment(vararg fragments: Fragment) {
        initFragment(R.id.fl_container, *fragments)
    }

    private fun initFragment(containerViewId: Int, vararg fragments: Fragment) {
        // The set of fragments can be set only once; a second call throws.
        if (this.fragments != null) {
            throw IllegalStateException("already init")
        }
        this.fragments = fragments.toList()
        val transaction = fragmentManager?.beginTransaction()
        for (item in fragments) {
            transaction?.add(containerViewId, item, item::class.java.simpleName)
        }
        transaction?.commitAllowingStateLoss()
    }

    fun showFragment(tag: String) {
        val transaction = fragmentManager?.beginTransaction()
        fragments?.forEach {
            if (TextUtils.equals(it.tag, tag)) {
                transaction?.show(it)
            } else {
                transaction?.hide(it)
            }
        }
        transaction?.commitAllowingStateLoss()
        // The tag is recorded even if no fragment matched it. Showing by instance does not update
        // this tag.
        currentFragmentTag = tag
    }

    fun showFragment(aFragment: Fragment?) {
        val transaction = fragmentManager?.beginTransaction()
        fragments?.forEach {
            if (it === aFragment) {
                transaction?.show(it)
            } else {
                transaction?.hide(it)
            }
        }
        transaction?.commitAllowingStateLoss()
    }

    /**
     * Looks up the manager directly, so it can return fragments that were not added through this
     * service.
     */
    fun getFragment(tag: String): Fragment? = fragmentManager?.findFragmentByTag(tag)

    fun onDestroy() {
        fragments = null
        fragmentManager = null
    }
}
