/*
 * Opens the stock search route on click. Being a stateless singleton object, one instance can
 * serve every view it is set on.
 */
package com.garviria.ejc.ui.activity

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object StockActivitySearchClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        //跳转搜索界面
        ARouter.getInstance().build(Uri.parse("/app/stock-search")).navigation()
    }
}
