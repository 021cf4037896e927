/*
 * Loading-state view for LoadSir, inflated from layout_loading.
 */
package com.garviria.ejc.ui.widget

import com.kingja.loadsir.callback.Callback
import com.garviria.ejc.R

class LoadingCallback:Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }

}
