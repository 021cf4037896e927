/*
 * Loads one article and its comments into a VerboseDetailFragment. loadArticle passes the article
 * to setVerboseView and setCommonViewData, and loadComments passes the comment page to
 * setCommentData. Replies go through /app/comment with request code 1, and a RESULT_OK answer
 * reloads the comments. setArticleData keeps the title that onClickComment sends on to the comment
 * screen.
 */
package com.garviria.ejc.ui.activity

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.dx168.ktx.view.show
import com.tencent.smtt.sdk.WebView
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.bean.CommunityArticle
import com.garviria.ejc.model.filterApiError
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.fragment.VerboseDetailFragment
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import kotlinx.android.synthetic.main.view_title_bar.*

/**
 * 文章详情：/communities/article/{subjectId}。文章头、正文、点赞和评论由 VerboseDetailFragment 显示；
 * needVerifyPhone 时未绑定微信的用户只看到摘要。
 */
class CommunityArticleActivity : BaseActivity() {
    // These are read only after super.onCreate, which runs the router's injection of extras into
    // this Activity.
    var subjectId: String? = null
    var feedsId: String? = null
    var subjectType: String? = null
    // 评论分页的时间戳，0 为最新
    var timestamp: Long = 0
    var needVerifyPhone = false
    // When false, onCreate skips loading comments.
    var existComment = true

    // 点赞、评论所指的对象
    var id: String? = null
    var type: String? = null
    var articleTitle: String? = null

    private lateinit var verboseDetailFragment: VerboseDetailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_article)
        tv_title.setText(R.string.article_title)
        tv_back.setOnClickListener { finish() }
        id = subjectId
        // With no subject type given, the object is treated as an article.
        type = subjectType ?: "article"
        // An existing fragment is reused after recreation. A new one is added with commitNow, so
        // it is attached at once, before the requests below start.
        verboseDetailFragment = supportFragmentManager.findFragmentById(R.id.fl_container) as? VerboseDetailFragment
                ?: VerboseDetailFragment().also {
                    supportFragmentManager.beginTransaction().add(R.id.fl_container, it).commitNow()
                }
        loadArticle()
        if (existComment) {
            loadComments()
        }
    }

    private fun loadArticle() {
        RetrofitManager.model.getCommunityArticle(type, id)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .filterApiError()
                .subscribeBy({ onNetFailure(it.message) }) {
                    verboseDetailFragment.setVerboseView(it.info)
                    verboseDetailFragment.setCommonViewData(it.info)
                }
    }

    private fun loadComments() {
        // Asks for 20 comments from timestamp. This class never changes timestamp, so a reload
        // after a reply asks from the same point as the first load.
        RetrofitManager.model.getComments(id, type, timestamp, 20)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .filterApiError()
                .subscribeBy({ onNetFailure(it.message) }) {
                    verboseDetailFragment.setCommentData(it.info)
                }
    }

    fun setArticleData(article: CommunityArticle) {
        articleTitle = article.title
    }

    /**
     * 正文是 HTML，交给 WebView 显示
     */
    fun setTextView(webView: WebView?, content: String) {
        webView?.show()
        // The HTML is loaded with a null base URL as utf-8; a null webView skips both calls.
        webView?.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    /**
     * 回复一条评论
     */
    fun onClickComment(replyTo: Long) {
        // Starting with request code 1 makes the comment screen's result come back to
        // onActivityResult.
        ARouter.getInstance().build("/app/comment")
                .withString("COMMENT_TYPE", type)
                .withString("COMMENT_ID", id)
                .withString("COMMENT_TITLE", articleTitle)
                .withLong("COMMENT_REPLYTO", replyTo)
                .navigation(this, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a sent comment reloads. A back press from the comment screen returns
        // RESULT_CANCELED, which leaves the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadComments()
        }
    }
}
