/*
 * Slides the rav child horizontally across the screen in 250 ms, once per startAnimation() call.
 * The animation is built once in init and reused for every call, and its end listener clears it
 * from rav.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import com.garviria.ejc.R
import kotlinx.android.synthetic.main.view_rect_animation_group.view.*

class RectAnimationViewGroup @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle) {

    private var animation: TranslateAnimation? = null

    init {
        inflate(context, R.layout.view_rect_animation_group, this)

        val parentWidth = resources.displayMetrics.widthPixels

        // Start X is the screen width plus rav's width plus 190 px, end X is -200 px, and Y stays
        // fixed; e.g. a 1080 px screen and a 100 px rav slide from 1370 to -200.
        animation = TranslateAnimation(
                (parentWidth + rav.width + 190).toFloat(),
                -200f,
                0f,
                0f
        )
        animation?.duration = 250
        animation?.repeatCount = 0

        animation?.setAnimationListener(object : BaseAnimationListener(){
            override fun onAnimationEnd(animation: Animation?) {
                rav?.clearAnimation()
            }
        })
    }

    fun startAnimation(){
        if (animation != null) {
            rav?.visibility = View.VISIBLE
            rav?.setAnimation(animation)
            animation?.start()
        }
    }

    // Clears only rav's animation, not any animation set on this group itself.
    override fun clearAnimation() {
        rav?.clearAnimation()
    }

    fun setRectColor(fell : Boolean) {
        rav?.setPaintColor(fell)
    }
}
