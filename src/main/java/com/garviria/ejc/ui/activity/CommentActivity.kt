/*
 * Sends a comment. The title comes from COMMENT_TITLE, and tapping submit posts the trimmed text
 * through sendComment while a progress dialog is shown. An API error or network failure hides the
 * dialog and shows the busy-network toast through onNetFailure. On success the screen shows a
 * toast and then closes.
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
import com.garviria.ejc.bean.CommentRequestBody
import com.garviria.ejc.model.filterApiError
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.network.RetrofitManager

/**
 * 评论 at /app/comment: writes a comment on COMMENT_TYPE/COMMENT_ID replying to COMMENT_REPLYTO
 * and closes with RESULT_OK, so that the article reloads its comments.
 */
class CommentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("COMMENT_TITLE")
        findViewById<View>(R.id.tv_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.tv_submit).setOnClickListener { send() }
    }

    private fun send() {
        val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
        // With no COMMENT_REPLYTO extra, getLongExtra gives 0, so the body carries replyTo 0
        // rather than null.
        val body = CommentRequestBody(content, intent.getLongExtra("COMMENT_REPLYTO", 0))
        showProgress()
        // The first lambda handles errors, including ApiException from filterApiError; the
        // trailing block is onNext.
        RetrofitManager.model.sendComment(intent.getStringExtra("COMMENT_TYPE"), intent.getStringExtra("COMMENT_ID"), body)
                .filterApiError().subscribeBy({
                    hideProgress()
                    onNetFailure(it.message)
                }) {
                    hideProgress()
                    showLongToast("评论成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
    }
}
