/*
 * ARouter injector that fills reportId and id on MainLineDetailActivity from the long extras of
 * its launch intent.
 */
package com.garviria.ejc.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `MainLineDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MainLineDetailActivity
        // Each extra falls back to the field's current value, so a missing key leaves the existing
        // value unchanged.
        substitute.reportId = substitute.getIntent().getLongExtra("reportId", substitute.reportId)
        substitute.id = substitute.getIntent().getLongExtra("id", substitute.id)
    }
}
