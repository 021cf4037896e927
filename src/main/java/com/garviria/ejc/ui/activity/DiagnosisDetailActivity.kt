package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.base.WebFragment
import com.garviria.ejc.utils.ConfigCenter

/**
 * AI诊股 (/aidiagnosisstock/, or /aidiagnosisstock/{stockID} for one stock; EJCInterceptor lets in
 * only a user with WeChat bound): the web host's diagnosis page.
 */
class DiagnosisDetailActivity : BaseActivity() {
    var stockID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id.tv_title).setText(R.string.diagnosis_title)
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
        if (savedInstanceState == null) {
            val page = WebFragment()
            page.arguments = Bundle().apply { putString("url", "${ConfigCenter.getString("web_url")}aidiagnosisstock/${stockID.orEmpty()}") }
            supportFragmentManager.beginTransaction().add(R.id.fl_web, page).commit()
        }
    }
}
