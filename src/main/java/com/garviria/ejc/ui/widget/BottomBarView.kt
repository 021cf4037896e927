/*
 * Inflates a bottom navigation bar built around a RadioGroup. It forwards the group's
 * checked-change events to a Kotlin lambda, manages a badge bound to the group, and toggles the
 * visibility of the group's third child.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.view.get

import com.garviria.ejc.R

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class BottomBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Bound to the RadioGroup in init, so after construction it is set.
     */
    private var redPoint : Badge? = null

    init {
        inflate(context, R.layout.view_bottom_bar, this)
        redPoint = QBadgeView(context).bindTarget(findViewById<RadioGroup>(R.id.rg_bottom))
    }

    fun setOnCheckedChangeListener(listener: (RadioGroup, Int)->Unit) {
        // Setting a listener replaces the previous one, and the lambda receives the group and the
        // checked id unchanged.
        findViewById<RadioGroup>(R.id.rg_bottom).setOnCheckedChangeListener { radioGroup, checkId -> listener(radioGroup, checkId) }
    }

    fun showRedPoint() {
        // Every call applies all of the badge settings again.
        redPoint?.apply {
            setBadgeGravity(Gravity.END or Gravity.TOP)
            setGravityOffset(10F, 5F, true)
            setBadgeNumber(-1)
            setShowShadow(false)
            setBadgePadding(3F, true)
        }
    }

    fun hideRedPoint() {
        redPoint?.hide(false)
    }

    fun hideMidRadio() {
        // Index 2 is the third child, counted from zero. The core-ktx get operator throws if the
        // group has fewer than three children.
        findViewById<RadioGroup>(R.id.rg_bottom)[2].visibility = View.GONE
    }

    fun showMidRadio() {
        findViewById<RadioGroup>(R.id.rg_bottom)[2].visibility = View.VISIBLE
    }
}
