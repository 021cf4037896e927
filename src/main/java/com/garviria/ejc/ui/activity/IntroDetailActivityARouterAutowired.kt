/*
 * Copies the type, id and name string extras and the lessonId long extra into an
 * IntroDetailActivity when ARouter injects it.
 */
package com.garviria.ejc.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `IntroDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as IntroDetailActivity
        substitute.type = substitute.intent.getStringExtra("type")
        substitute.id = substitute.intent.getStringExtra("id")
        substitute.name = substitute.intent.getStringExtra("name")
        // Missing string extras become null. A missing lessonId keeps whatever value the activity
        // held before inject.
        substitute.lessonId = substitute.intent.getLongExtra("lessonId", substitute.lessonId)

    }
}
