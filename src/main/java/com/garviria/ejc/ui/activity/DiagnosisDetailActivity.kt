package com.garviria.ejc.ui.activity

import com.garviria.ejc.R
import com.garviria.ejc.base.WebActivity
import com.garviria.ejc.utils.ConfigCenter

/**
 * AI诊股 (/aidiagnosisstock/, or /aidiagnosisstock/{stockID} for one stock; EJCInterceptor lets in
 * only a user with WeChat bound): the web host's diagnosis page.
 */
class DiagnosisDetailActivity : WebActivity() {
    var stockID: String? = null

    /**
     * web_url is joined without a separator, so it must end with a slash. A null stockID gives the
     * bare path, not the text "null".
     */
    override fun pageUrl(): String? = "${ConfigCenter.getString("web_url")}aidiagnosisstock/${stockID.orEmpty()}"

    override fun pageTitle(): String? = getString(R.string.diagnosis_title)
}
