/*
 * A key/value row whose key label comes from the kv_key XML attribute at inflation and whose value
 * is set later in code.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.garviria.ejc.R

class KVTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.view_kv_text, this)
        // The key label comes from the kv_key attribute, and the typed array is
        // recycled right after it is read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KVTextView)
        val keyView = findViewById<TextView>(R.id.key)
        keyView.text = typedArray.getString(R.styleable.KVTextView_kv_key)
        typedArray.recycle()
    }

    /**
     * TextUtils.isEmpty treats null and empty strings alike, so both show the "- -" placeholder
     * instead of a blank value.
     */
    fun setValue(value: String?) {
        if (TextUtils.isEmpty(value)) {
            val valueView = findViewById<TextView>(R.id.value)
            valueView.text = "- -"
        } else {
            val valueView = findViewById<TextView>(R.id.value)
            valueView.text = value
        }
    }

}
