/*
 * Copies the courseId and lessonId intent extras into a PreVideoActivity, so inject has to run
 * before the activity reads those two fields.
 */
package com.garviria.ejc.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by name and uses it to fill the intent extras into PreVideoActivity.
class `PreVideoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * The target must be a PreVideoActivity or the cast throws; each missing extra falls back to
     * the field's current value, which leaves that field unchanged.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as PreVideoActivity).courseId = target
            .getIntent().getLongExtra(
                "courseId",
                target.courseId
            )
        target.lessonId = target
            .getIntent().getLongExtra(
                "lessonId",
                target.lessonId
            )

    }
}
