/*
 * Wraps an edit field with a cancel button that empties it. Focus changes of the inner field are
 * passed to a listener set on this bar, and text, hint and watcher calls go straight through to
 * the field.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dx168.ktx.view.goneElseShow
import com.garviria.ejc.R
import kotlinx.android.synthetic.main.search_bar.view.*

class SearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var focusChangeListener: OnFocusChangeListener? = null

    init {
        View.inflate(context, R.layout.search_bar, this)
        // Losing focus always hides cancel; gaining focus shows it only if text is already
        // present. The outside listener is then told, with this bar rather than the inner field as
        // the view.
        sb_et.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!TextUtils.isEmpty(sb_et.text.toString())) {
                    sb_cancel.visibility = View.VISIBLE
                } else {
                    sb_cancel.visibility = View.GONE
                }
            } else {
                sb_cancel.visibility = View.GONE
            }
            focusChangeListener?.onFocusChange(this@SearchBar, hasFocus)
        }
        sb_cancel.setOnClickListener {
            sb_et.setText("")
        }
        sb_et.addTextChangedListener(object : BaseTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Re-checks cancel after every edit based on whether the field is empty, so
                // clearing through cancel updates it too.
                sb_cancel.goneElseShow { TextUtils.isEmpty(sb_et.text.toString()) }
            }
        })
    }

    // Stores the listener instead of registering it on the bar; it is only called from the inner
    // field's focus handler.
    override fun setOnFocusChangeListener(l: OnFocusChangeListener) {
        this.focusChangeListener = l
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        sb_et.addTextChangedListener(textWatcher)
    }

    fun setTextColor(resId: Int) {
        sb_et.setTextColor(resId)
    }

    fun getText(): CharSequence {
        return sb_et.text
    }

    fun setText(text: CharSequence) {
        sb_et.setText(text)
    }

    override fun clearFocus() {
        // Clears focus on the field's container, not on the bar itself.
        sb_et_container.clearFocus()
    }

    fun setHint(hintText: String) {
        sb_et.hint = hintText
    }
}
