/*
 * Copies launch extras from a CommunityArticleActivity's intent into its fields when ARouter
 * injects the activity. The intent is read once per inject call.
 */
package com.garviria.ejc.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CommunityArticleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type throws ClassCastException.
        val substitute = target as CommunityArticleActivity
        // String extras become null when the key is absent.
        substitute.subjectId = substitute.intent.getStringExtra("subjectId")
        substitute.feedsId = substitute.intent.getStringExtra("feedsId")
        substitute.subjectType = substitute.intent.getStringExtra("subjectType")
        // The long and boolean extras fall back to the field's current value, so a default set in
        // the activity survives a missing key. For example, with no timestamp extra, timestamp
        // stays unchanged.
        substitute.timestamp = substitute.intent.getLongExtra("timestamp", substitute.timestamp)
        substitute.needVerifyPhone = substitute.intent.getBooleanExtra("needVerifyPhone", substitute.needVerifyPhone)
        substitute.existComment = substitute.intent.getBooleanExtra("existComment", substitute.existComment)

    }
}
