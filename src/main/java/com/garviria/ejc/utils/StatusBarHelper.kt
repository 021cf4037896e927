/*
 * Keeps one tagged view at the top of the window's decor view, as tall as the status bar.
 * showStatusMasking finds or creates that view and colours it, and hideStatusMasking hides it.
 */
package com.garviria.ejc.utils

import android.app.Activity
import android.support.annotation.ColorInt
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.blankj.utilcode.util.BarUtils

/**
 * 状态栏遮罩：沉浸式页面内容滚到状态栏下时，在状态栏的位置盖一层颜色
 */
object StatusBarHelper {
    private const val MASKING_TAG = "status_bar_masking"

    fun showStatusMasking(activity: Activity, @ColorInt color: Int) {
        val decor = activity.window.decorView as ViewGroup
        // The tag lets repeated calls reuse the same view instead of adding another one each time.
        val masking = decor.findViewWithTag<View>(MASKING_TAG) ?: View(activity).also {
            it.tag = MASKING_TAG
            decor.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight(), Gravity.TOP))
        }
        masking.setBackgroundColor(color)
        masking.visibility = View.VISIBLE
    }

    fun hideStatusMasking(activity: Activity) {
        (activity.window.decorView as ViewGroup).findViewWithTag<View>(MASKING_TAG)?.visibility = View.GONE
    }
}
