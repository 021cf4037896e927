/*
 * Reads the chosen reason from the intent and wires back and submit to listener classes. submit()
 * builds a FeedbackReq from the trimmed fields plus reasonId and shows progress while it is sent.
 * It finishes with RESULT_OK only when the reply's ret is "0". FeedbackMenuActivity waits for that
 * result so it can close as well.
 */
package com.garviria.ejc.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dx168.ktx.app.showLongToast
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.model.bean.FeedbackReq
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.network.RetrofitManager

/**
 * The complaint form for one reason (extras reasonId and reason): name, phone and description.
 */
class FeedbackActivity : BaseActivity() {
    /**
     * Stays 0 when the intent carries no reasonId.
     */
    private var reasonId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        reasonId = intent.getIntExtra("reasonId", 0)
        findViewById<TextView>(R.id.tv_reason).text = intent.getStringExtra("reason")
        findViewById<View>(R.id.tv_back).setOnClickListener(FeedbackBackClickListener(this))
        findViewById<View>(R.id.tv_submit).setOnClickListener(FeedbackSubmitClickListener(this))
    }

    fun submit() {
        // No field is checked here, so blank inputs go out as empty strings.
        val req = FeedbackReq(text(R.id.et_name), text(R.id.et_phone), text(R.id.et_description), reasonId)
        showProgress()
        RetrofitManager.model.complaint(req).subscribeBy({
            // Progress is hidden on both the error and the reply path before anything else is
            // shown.
            hideProgress()
            onNetFailure(it.message)
        }) {
            hideProgress()
            // ret is compared as the string "0". Any other value, including none at all, keeps the
            // form open and shows the reply's msg.
            if (it.optString("ret") == "0") {
                showLongToast("提交成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showLongToast(it.optString("msg"))
            }
        }
    }

    /**
     * Surrounding spaces are trimmed, so "  abc " is sent as "abc".
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()
}
