/*
 * Fills in a StockActivity's stockID from the intent that launched it when ARouter injects the
 * activity's autowired fields.
 */
package com.garviria.ejc.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StockActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as StockActivity
        // The target must be a StockActivity or the cast throws. If the "stockID" extra is
        // missing, stockID is left null.
        substitute.stockID = substitute.getIntent().getStringExtra("stockID")
    }
}
