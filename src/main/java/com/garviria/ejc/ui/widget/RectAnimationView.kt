package com.garviria.ejc.ui.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.garviria.ejc.R

/**
 * The band that RectAnimationViewGroup sweeps across a quote row when the price moves: red when it
 * rose, green when it fell. It shows only while it moves.
 */
class RectAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * When fell is true the down colour is used, otherwise the up colour.
     */
    fun setPaintColor(fell: Boolean) {
        setBackgroundColor(ContextCompat.getColor(context, if (fell) R.color.quote_flash_down else R.color.quote_flash_up))
    }

    /**
     * The view is hidden once the animation ends. INVISIBLE keeps its space in the layout.
     */
    override fun onAnimationEnd() {
        super.onAnimationEnd()
        visibility = View.INVISIBLE
    }
}
