/*
 * An ImageView that darkens itself with a gray multiply filter while pressed and clears the filter
 * on release or cancel.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

class ColorFilterImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ImageView(context, attrs, defStyle), View.OnTouchListener {

    init {
        init()
    }

    private fun init() {
        setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Colour 0 is fully transparent, so the tint leaves the image unchanged.
                setColorFilter(0)
            }
        }
        // Returning false leaves the event unconsumed, so normal click handling still runs.
        return false
    }
}
