/*
 * Sets DiagnosisDetailActivity.stockID from the "stockID" intent extra when ARouter injects the
 * activity. The field becomes null if the extra is missing, and any other target type fails the
 * cast.
 */
package com.garviria.ejc.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DiagnosisDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DiagnosisDetailActivity
        substitute.stockID = substitute.intent.getStringExtra("stockID")

    }
}
