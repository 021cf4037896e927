/*
 * Implements all three AnimationListener callbacks as no-ops, so subclasses override only what
 * they need.
 */
package com.garviria.ejc.ui.widget

import android.view.animation.Animation

open class BaseAnimationListener : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {

    }

    override fun onAnimationStart(animation: Animation?) {


    }
}
