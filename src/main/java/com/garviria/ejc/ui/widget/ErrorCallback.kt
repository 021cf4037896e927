/*
 * Supplies the error-state layout as a LoadSir callback view.
 */
package com.garviria.ejc.ui.widget

import com.kingja.loadsir.callback.Callback
import com.garviria.ejc.R

class ErrorCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}
