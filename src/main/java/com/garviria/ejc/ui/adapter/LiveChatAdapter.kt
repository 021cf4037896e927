/*
 * Binds live-room chat entries to row layouts chosen by each entry's item type: the user's own
 * message, text, image, reply, article, voice, and a placeholder row for entries that cannot be
 * shown. convert fills the avatar, name, like and time views that rows share, then passes most
 * types to a per-type helper. The text, reply, image, voice and article helpers first call
 * setMarker, which reads the isNormalUser field that convert sets just before. Image rows add
 * their URLs to imgUrls, so a tap opens a pager over every image bound so far. Voice rows borrow a
 * player view from the ListItemAudioPlayer given through setListItemAudioPlayer, and this adapter
 * creates those views in generateAudioItemWrapper.
 */
package com.garviria.ejc.ui.adapter

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperButton
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.bean.chat.ChatInfo
import com.garviria.ejc.bean.chat.ChatUserInfo
import com.garviria.ejc.ui.widget.AudioPlayerLayout
import com.garviria.ejc.utils.TimeFormatUtils
import com.garviria.ejc.utils.dp2Px
import com.garviria.ejc.utils.setAvatarImageUrl
import com.garviria.ejc.utils.setImageUrl
import com.garviria.mediaplayer.AudioItemWrapper
import com.garviria.mediaplayer.AudioItemWrapperProvider
import com.garviria.mediaplayer.ListItemAudioPlayer

/**
 * @function 直播间聊天的适配器
 *
 */
class LiveChatAdapter : BaseMultiItemQuickAdapter<ChatUserInfo, BaseViewHolder>(null), AudioItemWrapperProvider<AudioPlayerLayout> {

    /**
     * 是否为普通用户的标志
     */
    private var isNormalUser: Boolean = false
    /**
     * 语音消息播放器
     */
    private var listItemAudioPlayer: ListItemAudioPlayer? = null
    //记录当前页面显示所有的图片，图片新闻类型 点击查看大图 时使用
    private val imgUrls = ArrayList<String>()

    /**
     * The codes registered here are the same numbers convert branches on. Rows of type -1 only
     * show the entry's extra text, and types 1 and 3 share one binding path.
     */
    init {
        //添加item布局
        addItemType(0, R.layout.item_live_chat_self)//我的消息
        addItemType(1, R.layout.item_live_chat_left_text)//文本
        addItemType(2, R.layout.item_live_chat_left_img)//图片
        addItemType(3, R.layout.item_live_chat_left_reply)//回复
        addItemType(5, R.layout.item_live_chat_left_article)//文章
        addItemType(4, R.layout.item_live_chat_left_voice)//语音
        addItemType(-1, R.layout.head_splite_news) //暂不支持显示的布局
    }

    /**
     * The player set here supplies the wrappers that setVoiceNews places in voice rows. addData
     * also reports inserts to it.
     */
    fun setListItemAudioPlayer(listItemAudioPlayer: ListItemAudioPlayer?) {
        this.listItemAudioPlayer = listItemAudioPlayer
    }

    /**
     * Null items bind nothing. For type -1 only the extra text is set. Every other type gets its
     * avatar and name (or the anonymous defaults), its type content, its like state and its send
     * time.
     */
    override fun convert(helper: BaseViewHolder?, item: ChatUserInfo?) {
        if (item != null) {
            if (item.itemType == -1) {
                helper?.setText(R.id.text, item.extra)
            } else {
                val chatInfo = item.chat
                val user = item.user
                // This is kept in a field rather than passed as an argument because setMarker and
                // setContentText read it, so it always describes the entry bound most recently.
                // For example, usertype 0 gives true, which hides the marker and uses the white
                // bubble.
                isNormalUser = chatInfo.usertype == 0
                if (user != null) {
                    helper?.run {
                        getView<ImageView>(cn.galtaria.bzcj.R.id.iv_head)?.let{
                            it.setAvatarImageUrl(user.avatar)
                        }
                    }
                    helper?.setText(cn.galtaria.bzcj.R.id.tv_name, user.nickname)
                }
                    // Type 0 fills stv_content directly and sets no marker. Types 1 and 3 both go
                    // to setContentText, which chooses reply or plain text from replyflag.
                    when (item.itemType) {
                        0 -> {//我的消息
                            helper?.setText(R.id.stv_content, chatInfo.content.trim())
                        }
                        1, 3 -> {//文本 回复 类型的显示
                            setContentText(helper, chatInfo)
                        }
                        2 -> {//图片类型的显示
                            setImageNews(helper, chatInfo)
                        }
                        5 -> {//文章类型的显示
                            setArticleNews(helper, chatInfo)
                        }
                        4 -> {//语音类型的显示
                            setVoiceNews(helper, chatInfo)
                        }
                        else -> {
                            setNotSupportType(helper)
                        }
                    }
                    //点赞的显示
                    val upvote = helper?.getView<TextView>(R.id.tv_praise)
                    // Only upvoteflag 0 counts as not liked. Any other value, such as 1, shows the
                    // red icon and red text.
                    if (chatInfo.upvoteflag == 0) {//没有赞过

                        upvote?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_grey, 0, 0, 0)
                        upvote?.setTextColor(ContextCompat.getColor(mContext, R.color.doc_gray_lighter))
                    } else {

                        upvote?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_red, 0, 0, 0)
                        upvote?.setTextColor(ContextCompat.getColor(mContext, R.color.master_red))
                    }
                    // A count of 3 shows "3". A count of zero or below shows the like label
                    // instead.
                    upvote?.text = if (chatInfo.upvotenum > 0) {
                        chatInfo.upvotenum.toString()
                    } else {
                        "点赞"
                    }
                    // These registrations send taps on the like view and the audio container to
                    // the adapter's item-child click listener rather than handling them here.
                    helper?.addOnClickListener(R.id.tv_praise)
                            ?.addOnClickListener(R.id.fl_audio_container)//点赞事件和语音播放事件
                // This runs after the type helpers, so for an entry with no user it replaces the
                // avatar and name with defaults and hides any marker that setMarker showed.
                if (user == null) {
                    //无名小卒
                    helper?.setImageResource(cn.galtaria.bzcj.R.id.iv_head, R.drawable.ic_default_head)
                            ?.setText(cn.galtaria.bzcj.R.id.tv_name, "无名小卒")
                            ?.setTextColor(cn.galtaria.bzcj.R.id.tv_name, ContextCompat.getColor(mContext, R.color.fg_text))
                            ?.setGone(R.id.stv_anchor_mark, false)
                }
                // The send time is formatted by TimeFormatUtils.formatDate for every shown type,
                // including the user's own messages.
                helper?.setText(R.id.tv_time, TimeFormatUtils.formatDate(chatInfo.sendtime))
            }
        }
    }

    /**
     * Normal users get no marker. Otherwise usertype 2 shows the blue assistant label, and every
     * other non-zero usertype shows the yellow teacher label.
     */
    private fun setMarker(helper: BaseViewHolder?, chatInfo: ChatInfo) {
        val anchorMark = helper?.getView<SuperButton>(R.id.stv_anchor_mark)
        if (isNormalUser) {
            //普通用户 不显示主播标记
            anchorMark?.visibility = View.GONE
            // A hidden marker only has its visibility changed, so its text and colours stay as the
            // last shown entry left them.
            return
        } else {
            anchorMark?.visibility = View.VISIBLE
        }
        //主播标记
        if (chatInfo.usertype == 2) {
            //助理:蓝色
            anchorMark?.text = "助理"
            anchorMark?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_assistant_mark, 0)//右图标
            anchorMark?.setTextColor(ContextCompat.getColor(mContext, R.color.master_blue))
            // The same colour goes to both the text and the shape stroke, so the label and its
            // border match.
            anchorMark?.setShapeStrokeColor(ContextCompat.getColor(mContext, R.color.master_blue))?.setUseShape()
        } else {
            //老师：黄色
            anchorMark?.text = "老师"
            anchorMark?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_teacher_mark, 0)//右图标
            anchorMark?.setTextColor(ContextCompat.getColor(mContext, R.color.master_yellow))
            anchorMark?.setShapeStrokeColor(ContextCompat.getColor(mContext, R.color.master_yellow))?.setUseShape()
        }
    }

    /**
     * 文本类型1 ，回复类型3 显示文本信息
     */
    private fun setContentText(helper: BaseViewHolder?, chatInfo: ChatInfo) {
        setMarker(helper, chatInfo)
        // A replyflag of 1 shows the reply block, which holds the reply text plus the quoted
        // user's name and content. Any other value shows the plain left bubble.
        if (chatInfo.replyflag == 1) {
            //回复
            helper?.setVisible(R.id.ll_reply, true)?.setText(R.id.tv_reply, "回复 ：" + chatInfo.content.trim())
                    ?.setText(R.id.tv_user_content, chatInfo.reply.username + " : " + chatInfo.reply.content)
        } else {
            //文本
            helper?.setText(R.id.stv_content_left, chatInfo.content.trim())?.setVisible(R.id.stv_content_left, true)
            // The bubble is white for normal users and blue for staff, following the isNormalUser
            // value set in convert.
            helper?.getView<TextView>(R.id.stv_content_left)?.setBackgroundResource(if (isNormalUser) R.drawable.shape_white_round else R.drawable.shape_blue_round)
        }
    }

    /**
     * 暂不支持的类型
     * @param helper BaseViewHolder?
     */
    private fun setNotSupportType(helper: BaseViewHolder?) {
        // The fallback text and the white bubble are set on stv_content, the same view that
        // own-message rows use.
        helper?.setText(R.id.stv_content, "暂不支持此类型消息")
                ?.setVisible(R.id.stv_content, true)?.setTextColor(R.id.stv_content, ContextCompat.getColor(mContext, R.color.fg_text))
        helper?.getView<TextView>(R.id.stv_content)?.setBackgroundResource(R.drawable.shape_white_round)
    }

    /**
     * 设置图片类型的新闻
     */
    private fun setImageNews(helper: BaseViewHolder?, chatInfo: ChatInfo) {
        // The loading, spinner and error views are fetched once and passed to each load, so a
        // retry updates the same row.
        setMarker(helper, chatInfo)
        val ivContent = helper?.getView<ImageView>(R.id.iv_content)
        val ivLoading = helper?.getView<ImageView>(R.id.iv_loading)
        val pbLoading = helper?.getView<ProgressBar>(R.id.pb_loading)
        val loadingError = helper?.getView<TextView>(R.id.tv_loading_error)
        //添加图片列表
        if (!imgUrls.contains(chatInfo.content)) {
            // New URLs go to the front, so the list is in reverse binding order, and a URL already
            // present keeps its place. For example, binding A and then B gives [B, A].
            imgUrls.add(0, chatInfo.content)
        }
        //加载图片
        loadImageInNews(chatInfo.content, pbLoading, ivContent, ivLoading, loadingError)
        // Tapping the error text starts the same load again for this message's URL.
        loadingError?.setOnClickListener {
            //重新加载图片
            loadImageInNews(chatInfo.content, pbLoading, ivContent, ivLoading, loadingError)
        }
        // The index is looked up at tap time, not when the row is bound, because later inserts at
        // the front shift positions. With [B, A], tapping A opens position 1.
        ivContent?.setOnClickListener {
            //图片点击事件
            for (index in 0 until imgUrls.size) {
                if (chatInfo.content == imgUrls[index]) {
                    //点击查看大图
                    ARouter.getInstance().build("/app/image-pager")
                            .withInt("position", index)
                            .withStringArrayList("img_urls", imgUrls)
                            .navigation()
                    break
                }
            }
        }
    }

    /**
     * 设置语音新闻
     */
    private fun setVoiceNews(helper: BaseViewHolder?, chatInfo: ChatInfo) {
        // The wrapper is looked up by data position, which is the adapter position minus the
        // header rows, so it matches the entry rather than the header offset.
        setMarker(helper, chatInfo)
        val container = helper?.getView<FrameLayout>(R.id.fl_audio_container)
        container?.visibility = View.VISIBLE
        //获取当前位置的audioItemWrapper（可以看作录音包装类）
        val audioItemWrapper =
                listItemAudioPlayer?.getAudioItemWrapper(this, (helper?.adapterPosition ?: 0) - headerLayoutCount)//注意需要减掉Header布局的个数
        // The message content is used as the audio source for this wrapper.
        audioItemWrapper?.source = chatInfo.content
        // realView is the AudioPlayerLayout built in generateAudioItemWrapper, so the cast matches
        // what this adapter produces.
        val superAudioPlayerLayout = audioItemWrapper?.iAudioPlayerView?.realView as AudioPlayerLayout
        superAudioPlayerLayout.setContentTitle("")//不需要显示内部的字
        // A view can have only one parent, and addView throws if the child is still attached. So
        // the player is first removed from the container of the row it was in before.
        if (superAudioPlayerLayout.parent != null) {
            val parent = superAudioPlayerLayout.parent as ViewGroup
            parent.removeAllViews()
        }
        // A recycled container may still hold another message's player, which is cleared here
        // before this one is added.
        if ((container?.childCount ?: 0) > 0) {
            container?.removeAllViews()
        }
        container?.addView(superAudioPlayerLayout)
    }

    /**
     * 设置文章类型的新闻
     */
    private fun setArticleNews(helper: BaseViewHolder?, chatInfo: ChatInfo) {
        // The marker is set before the article fields, as in the other left-side rows.
        setMarker(helper, chatInfo)
        val attribute = chatInfo.attribute
        // A null attribute hides the article views, so a recycled holder shows nothing of another article.
        helper?.setVisible(R.id.article_type, attribute != null)
        if (attribute != null) {
            helper?.getView<ImageView>(R.id.img)?.setImageUrl(attribute.imgurl)
            helper?.getView<TextView>(cn.galtaria.bzcj.R.id.title)?.text = attribute.title
            helper?.getView<TextView>(R.id.outline)?.text = attribute.outline
            helper?.getView<TextView>(R.id.time)?.text = TimeFormatUtils.getTime(attribute.articletime)
            // The click is registered only when there is an article to open, and it goes to the
            // adapter's child click listener.
            helper?.addOnClickListener(R.id.article_type)
        }
    }

    /**
     * 重写添加的数据的方式，需要重置动态添加的listItemAudioPlayer
     * @param position 在position的位置添加数据
     * @param newData 添加的数据，可以是多个
     */
    override fun addData(position: Int, newData: Collection<ChatUserInfo>) {
        // The list is updated first, then the insert position and item count are passed to the
        // player.
        super.addData(position, newData)
        listItemAudioPlayer?.resetItemPosition(position, newData.size)
    }

    /**
     * 提供一个audioItemWrapper
     * @param itemPosition Int
     * @return AudioItemWrapper<AudioPlayerLayout>
     */
    @Suppress("UNCHECKED_CAST")
    override fun generateAudioItemWrapper(itemPosition: Int): AudioItemWrapper<AudioPlayerLayout> {
        // Each call builds a fresh full-width view. itemPosition does not affect the result.
        val superAudioPlayerLayout = AudioPlayerLayout(mContext)
        superAudioPlayerLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        return AudioItemWrapper(superAudioPlayerLayout, null)
    }

    /**
     * 加载新闻类型中的图片
     * @param url String
     * @param pbLoading ProgressBar?
     * @param ivContent ImageView?
     * @param ivLoading ImageView?
     * @param loadingError TextView?
     */
    private fun loadImageInNews(url: String, pbLoading: ProgressBar?, ivContent: ImageView?, ivLoading: ImageView?, loadingError: TextView?) {
        // The row's views may be rebound to another message before this load ends; its result is
        // then dropped.
        ivContent?.tag = url
        // The target size of 150 by 100 dp is converted to pixels with dp2Px before Glide loads.
        Glide.with(mContext)
                .load(url)
                .into(object : SimpleTarget<Drawable>(dp2Px(mContext, 150f), dp2Px(mContext, 100f)) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // If the view's tag no longer equals this URL, the row has been rebound
                        // and the drawable is not applied.
                        if (ivContent?.tag != url) return
                        pbLoading?.visibility = View.GONE
                        ivContent?.visibility = View.VISIBLE
                        ivContent?.setImageDrawable(resource)
                        ivLoading?.visibility = View.GONE
                        loadingError?.visibility = View.GONE
                    }

                    // The loading state is shown without a tag check, so it appears as soon as any
                    // load on these views starts.
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        pbLoading?.visibility = View.VISIBLE
                        ivContent?.visibility = View.GONE
                        ivLoading?.visibility = View.VISIBLE
                        loadingError?.visibility = View.GONE
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // A failure for a URL the row no longer shows is ignored, which keeps the
                        // newer load's views as they are.
                        if (ivContent?.tag != url) return
                        pbLoading?.visibility = View.GONE
                        ivContent?.visibility = View.GONE
                        ivLoading?.visibility = View.GONE
                        loadingError?.visibility = View.VISIBLE
                    }
                })
    }
}
