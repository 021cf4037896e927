/*
 * Shows one article's detail page as a comment list. An article head and a like/comment bar are
 * added as headers, and a static view is added as the footer. The hosting activity, always cast to
 * CommunityArticleActivity, pushes data in through setVerboseView, setCommonViewData and
 * setCommentData. These only fill views that initRecyclerView found, so onViewCreated must run
 * first. The article body is shown in full through the host's setTextView, unless the host asks
 * for verification and the user has not bound WeChat; then a plain-text preview of at most 50
 * characters and a verify prompt are shown. onClickLike toggles the like over the network and
 * keeps the cached article in step.
 */
package com.garviria.ejc.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dx168.ktx.app.showShortToast
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.smtt.sdk.WebView
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseFragment
import com.garviria.ejc.bean.BaseFeedBean
import com.garviria.ejc.bean.CommentInfo
import com.garviria.ejc.bean.CommentPageInfo
import com.garviria.ejc.bean.CommunityArticle
import com.garviria.ejc.bean.LikeRequestBody
import com.garviria.ejc.bean.LikeStatus
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.business.isBindWeChat
import com.garviria.ejc.business.reportUserActivities
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.activity.CommunityArticleActivity
import com.garviria.ejc.ui.adapter.CommunityListCommentAdapter
import com.garviria.ejc.ui.dialog.AddWeChatDialog
import com.garviria.ejc.utils.TimeFormatUtils
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import java.util.regex.Pattern

@NBSInstrumented
class VerboseDetailFragment : BaseFragment(),View.OnClickListener {

    /**
     * Shared click handler for the like button and the verify prompt, chosen by view id. The NBS
     * enter and exit calls bracket the handling, so any new branch must stay between them.
     */
    override fun onClick(v: View?) {
        NBSEventTraceEngine.onClickEventEnter(v, this)
        when(v?.id) {
            R.id.community_bottom_like -> {
                onClickLike()
            }
            // Reports the "ENCRYPT_ARTICLE" activity only when a user is logged in. The dialog is
            // created on the first tap and reused on later ones.
            R.id.ll_verify_phone -> {
                User.currentUser?.let { user ->
                    user.reportUserActivities("ENCRYPT_ARTICLE")
                }
                if (addWeChatDialog == null) {
                    addWeChatDialog = AddWeChatDialog(context, "AI诊股、加密文章")
                }
                addWeChatDialog?.show()
                addWeChatDialog?.getScheme()
            }
        }
        NBSEventTraceEngine.onClickEventExit()

    }

    /**
     * These view references are set only when the headers are inflated in initRecyclerView and
     * stay null before that. Most writes go through ?. and are skipped while a reference is null.
     */
    private var ll_verify_phone: LinearLayout? = null
    private var iv_avatar_verbose: ImageView? = null
    private var tv_name_verbose: TextView? = null
    private var tv_title_verbose: TextView? = null
    private var tv_summary_verbose: TextView? = null
    private var tv_content_verbose: TextView? = null
    private var tv_time_verbose: TextView? = null
    private var web_view_content: WebView? = null

    private var tv_comment_num: TextView? = null
    private var community_bottom_like: TextView? = null
    private var ll_summary: LinearLayout? = null
    private var addWeChatDialog: AddWeChatDialog? = null
    var verboseAdapter: CommunityListCommentAdapter? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }
    /**
     * The article head is added before the like/comment bar, and that call order decides the order
     * of the two headers. The same RecyclerView is looked up by id for the layout manager, the
     * adapter and the bind call.
     */
    private fun initRecyclerView() {
        verboseAdapter = CommunityListCommentAdapter(null)
        view.findViewById<RecyclerView>(R.id.rv_article_detail).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rv_article_detail).adapter = verboseAdapter
        verboseAdapter?.setHeaderAndEmpty(true)
        verboseAdapter?.addHeaderView(getVerboseHeader())
        verboseAdapter?.addHeaderView(getCommonHeader())
        verboseAdapter?.setFooterView(getCommentFooter())
        verboseAdapter?.bindToRecyclerView(view.findViewById<RecyclerView>(R.id.rv_article_detail))
        verboseAdapter?.setEmptyView(R.layout.view_layout_empty)
        // Hands the tapped comment's id to the host; a missing item or id is sent as -1.
        verboseAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as CommentInfo?
            val context = context as CommunityArticleActivity
            context.onClickComment(item?.id ?: -1)
        }
    }

    /**
     * Inflates the article head and keeps its child views for setVerboseView. The fragment
     * registers itself as the verify prompt's click listener so taps reach onClick.
     */
    private fun getVerboseHeader(): View {
        val headView = View.inflate(context, R.layout.community_article_detail_head, null)
        tv_title_verbose = headView.findViewById(cn.galtaria.bzcj.R.id.tv_title)
        tv_name_verbose = headView.findViewById(cn.galtaria.bzcj.R.id.tv_name)
        iv_avatar_verbose = headView.findViewById(R.id.iv_avatar)
        tv_time_verbose = headView.findViewById(R.id.tv_time)
        ll_summary = headView.findViewById(R.id.ll_summary)
        tv_summary_verbose = headView.findViewById(R.id.tv_summary)

        tv_content_verbose = headView.findViewById(R.id.tv_content)
        web_view_content = headView.findViewById(R.id.web_view_content)

        ll_verify_phone = headView.findViewById(R.id.ll_verify_phone)
        ll_verify_phone?.setOnClickListener(this)
        return headView
    }

    /**
     * The like label and the comment count live in this second header; setCommonViewData and
     * onClickLike write to them.
     */
    private fun getCommonHeader(): View {
        val headView = View.inflate(context, R.layout.community_common_detail_head, null)
        community_bottom_like = headView.findViewById(R.id.community_bottom_like)
        tv_comment_num = headView.findViewById(R.id.tv_comment_num)
        community_bottom_like?.setOnClickListener(this)
        return headView
    }

    private fun getCommentFooter(): View {
        return View.inflate(context, R.layout.item_community_detail, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_article_detail
    }

    /**
     * Cached article that onClickLike reads and changes. It is an empty default until
     * setCommonViewData replaces it.
     */
    private var baseFeedBean = BaseFeedBean()
    /**
     * Each missing field falls back to an empty string, or 0 for the time. The raw content goes
     * into the content field so that setTextContent can use it later.
     */
    fun setVerboseView(baseFeedBean: CommunityArticle) {
        var summary = ""
        var title = ""
        var name = ""
        var avatar = ""
        var time: Long = 0
        if (baseFeedBean.content != null) {
            content = baseFeedBean.content!!
        }
        if (baseFeedBean.publishTime != 0L) {
            time = baseFeedBean.publishTime
        }
        if (baseFeedBean.author != null) {
            name = baseFeedBean.author.nickname
            avatar = baseFeedBean.author.avatar
            // teacherId is taken from teacher, not author; an article without a teacher leaves it null.
            teacherId = baseFeedBean.teacher?.id
        }
        if (baseFeedBean.title != null) {
            title = baseFeedBean.title!!
        }
        if (baseFeedBean.summary != null) {
            summary = baseFeedBean.summary!!
        }


        tv_title_verbose?.text = title
        tv_name_verbose?.text = name
        val load = Glide.with(this).load(avatar)
        load.into(iv_avatar_verbose!!)
        // An empty summary hides the summary row. A non-empty one only sets the text and does not
        // make the row visible again.
        if (summary == "") {
            ll_summary?.visibility = View.GONE
        } else {
            tv_summary_verbose?.text = summary
        }


        // The prefix is the Chinese for "published at", followed by the time as formatted by
        // TimeFormatUtils.
        tv_time_verbose?.text = "发表于 ${TimeFormatUtils.v4FormatTime(time)}"

        // 判断用户是否绑定微信
        val context = context as CommunityArticleActivity
        // Gate for the body: without the host's verify flag, or for a logged-in user with WeChat
        // bound, the full content is shown; otherwise the prompt and a preview are shown.
        if (context.needVerifyPhone) {
            val currentUser = User.currentUser
            if (currentUser != null && currentUser.isBindWeChat()) {
                setTextContent()
            } else {
                ll_verify_phone?.visibility = View.VISIBLE
                tv_content_verbose?.visibility = View.VISIBLE
                // Builds the preview: img tags are removed, empty paragraphs dropped and the HTML
                // rendered to plain text. An 80-character result becomes its first 50 characters
                // plus "..." (53 in all); a result of exactly 50 is shown whole.
                val imgMatcher = Pattern.compile("<img[^>]+>", Pattern.CASE_INSENSITIVE).matcher(content)
                val matchStr = imgMatcher.replaceAll("")

                val value =
                    Html.fromHtml(matchStr.replace("<p></p>", "")).toString()
                if (value.length > 50) {
                    tv_content_verbose?.text =
                        tv_content_verbose?.let {
                            value.substring(0, 50).plus("...")
                        }
                } else {
                    tv_content_verbose?.text = value
                }

            }
        } else {
            setTextContent()
        }
    }

    /**
     * Raw HTML from the last setVerboseView call, empty until then.
     */
    private var content = ""
    private var teacherId: String? = null
    /**
     * Full-content path: it hides the verify prompt and passes the web view and the raw content to
     * the host, which does the rendering. It is public, so it can also be called from outside the
     * fragment.
     */
    fun setTextContent() {
        ll_verify_phone?.visibility = View.GONE
        tv_content_verbose?.visibility = View.VISIBLE
        val context = context as CommunityArticleActivity
        context.setTextView(web_view_content, content)
    }

    /**
     * Caches the article for onClickLike and forwards it to the host. The count label reads "N 条",
     * and null metrics show "0 条".
     */
    fun setCommonViewData(baseFeedBean: CommunityArticle) {
        this.baseFeedBean = baseFeedBean
        val context = context as CommunityArticleActivity
        context.setArticleData(baseFeedBean)
        tv_comment_num?.let {
            val commentCount = if (this.baseFeedBean?.metrics != null) baseFeedBean.metrics.commentCount else 0
            val format = String.format("%d 条", commentCount)
            it.text = format
        }
        // Null metrics show 0 likes. With no like record the button is drawn as not liked.
        community_bottom_like?.let {
            val likeCount = if (this.baseFeedBean?.metrics != null) baseFeedBean.metrics.likeCount else 0
            community_bottom_like?.text = likeCount.toString()
        }
        setLikeStatus(if (this.baseFeedBean?.like != null) baseFeedBean.like.isLiked else false)
    }

    /**
     * Replaces the comment rows, then gives the adapter page info built from the host's id, title
     * and type, plus the host itself.
     */
    fun setCommentData(commentInfoList: List<CommentInfo>) {
        verboseAdapter?.setNewData(commentInfoList)
        val info = CommentPageInfo()
        val context = context as CommunityArticleActivity
        info.setId(context.id)
        info.title = context.articleTitle
        info.type = context.type
        verboseAdapter?.setInfo(info)
        verboseAdapter?.setActivity(context)

    }
    /**
     * 点赞、取消点赞
     */
    private fun onClickLike() {
        // Both callbacks of each request below call hideProgress, so the indicator is cleared on
        // success and on failure.
        showProgress()
        // Which request is sent depends on the cached like state from setCommonViewData; before
        // that call baseFeedBean is an empty default. A missing like record counts as not liked and
        // is created here, so the result can be kept in it.
        if (baseFeedBean.like == null) baseFeedBean.like = LikeStatus()
        if (baseFeedBean.like.isLiked) { // 取消点赞
            val context = context as CommunityArticleActivity
            // The cancel request uses the host's id and type. bindUntilEvent ends the subscription
            // at ON_DESTROY so that no callback touches the views after that. The first lambda
            // handles failure with a network toast; the trailing one handles success.
            RetrofitManager.model
                    .cancelLike(context.id,
                        context.type)
                    .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY).subscribeBy({
                        hideProgress()
                        showShortToast("取消点赞失败，请检查网络后重试。")
                    }) {
                        hideProgress()
                        // The label is updated from the cached count before the count itself is
                        // decremented, so both show the same new value. With null metrics the
                        // label shows 0 and there is no count to change.
                        community_bottom_like?.text = if (baseFeedBean.metrics != null) (baseFeedBean.metrics.likeCount-1).toString() else 0.toString()
                        // Example: likeCount 12 sets the label to "11" and the count to 11. The
                        // label is computed from the old count first, so both end on the same
                        // number.
                        baseFeedBean.metrics?.likeCount = baseFeedBean.metrics.likeCount - 1
                        setLikeStatus(false)
                        baseFeedBean.like.isLiked = false
                        showShortToast("取消赞成功")
                    }
        } else { // 点赞
            // Adding a like sends a body with the host's type and its id converted to a string.
            val body = LikeRequestBody()
            val context = context as CommunityArticleActivity
            body.objectType = context.type
            body.objectId = context.id.toString()

            RetrofitManager.model.addLike(body)
                    .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                    .subscribeBy({
                        hideProgress()
                        showShortToast("点赞失败，请检查网络后重试。")
                    }) {
                        hideProgress()
                        // Example: likeCount 12 shows "13" and stores 13. With null metrics the
                        // label shows 0 and no count is kept.
                        community_bottom_like?.text = if (baseFeedBean.metrics != null) (baseFeedBean.metrics.likeCount+1).toString() else 0.toString()
                        baseFeedBean.metrics?.likeCount = baseFeedBean.metrics.likeCount + 1
                        setLikeStatus(true)
                        baseFeedBean.like.isLiked = true
                        showShortToast("点赞成功")
                    }
        }
    }

    /**
     * Switches the like button between red and gray styles: background, text color and left icon.
     * setBounds is needed because setCompoundDrawables draws with the drawable's own bounds, and
     * without it the icon would not appear.
     */
    private fun setLikeStatus(isLike: Boolean) {
        if (isLike) {
            community_bottom_like?.setBackgroundResource(R.drawable.shape_rect_red)
            community_bottom_like?.setTextColor(ContextCompat.getColor(context,
                    R.color.text_tint_red))
            val drawable = ContextCompat.getDrawable(context,
                    R.drawable.ic_like_red)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            community_bottom_like?.setCompoundDrawables(drawable, null, null, null)
        }else {
            community_bottom_like?.setBackgroundResource(R.drawable.shape_rect_gray)
            community_bottom_like?.setTextColor(ContextCompat.getColor(context,
                    R.color.fg))
            val drawable = ContextCompat.getDrawable(context,
                    R.drawable.ic_like_grey)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            community_bottom_like?.setCompoundDrawables(drawable, null, null, null)
        }
    }
}
