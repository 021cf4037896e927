/*
 * Shows a live chat history list. On view creation it registers for EventBus, subscribes to pushed
 * chat records, builds the list adapter with upward fetching, and loads the first page of history.
 * Every batch of ChatInfo, whether history or push, goes to getUserInfo. That method fetches the
 * sender and reply profiles, and onGetUserInfoSuccess merges them into ChatUserInfo rows: history
 * is prepended and pushes are appended. Praise toggles go to the server, update the tapped row,
 * and are posted as a PraiseEvent, which onPraiseEvent here also receives. onPause pauses the
 * audio player, and onDestroy releases it and drops both subscriptions.
 */
package com.garviria.ejc.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperButton
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.core.GBQCmd
import com.dx168.gbquote.core.GBResponseHandler
import com.dx168.ktx.app.showLongToast
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseFragment
import com.garviria.ejc.bean.UserIds
import com.garviria.ejc.bean.chat.ChatData
import com.garviria.ejc.bean.chat.ChatInfo
import com.garviria.ejc.bean.chat.ChatUserInfo
import com.garviria.ejc.business.isBindPhone
import com.garviria.ejc.business.UserHolder
import com.garviria.ejc.model.filterApiError
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.model.bean.PraiseEvent
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.adapter.LiveChatAdapter
import com.garviria.ejc.utils.SensorsUtils
import com.garviria.mediaplayer.ListItemAudioPlayer
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveChatFilterFragment : BaseFragment() {

    private var adapter: LiveChatAdapter? = null
    /**
     * Running total of records passed to onGetUserInfoSuccess. While it is still 0, each load
     * scrolls the list to the bottom, so only loads before the first non-empty batch do that.
     */
    private var historyNewsNum: Int = 0
    /**
     * Assigned in initAdapter, which initView calls before any list access.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var listItemAudioPlayer: ListItemAudioPlayer? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_chat
    }

    override fun initView() {
        super.initView()
        // 注册eventbus
        EventBus.getDefault().register(this)

        // Subscribes before the adapter exists. The push handler only reaches the adapter after a
        // user-info request completes, and always through nullable calls.
        subscribeNews()

        initPlayer()
        initAdapter()
        // Start id 0 is the same value pullHistoryChatData substitutes for a null id. Direction 1
        // fetches history, and 10 records is the page size that onGetUserInfoSuccess checks
        // against.
        pullHistoryChatData(0, 1, 10)
    }

    /**
     * 订阅聊天记录推送
     */
    fun subscribeNews() {
        // Keyed by this fragment, which is the same key onDestroy passes to unsubscribe.
        QuoteProvider.getInstance().subscribe(this, GBQCmd.NOTIS_CHAT_RECORD.value, chatResponseHandler)
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        listItemAudioPlayer = ListItemAudioPlayer()
    }

    /**
     * 初始化聊天记录列表适配器
     */
    private fun initAdapter() {
        val tvNewsNotice = view.findViewById<SuperButton>(R.id.tv_news_notice)
        tvNewsNotice.visibility = View.GONE
        // 设置聊天列表
        // 创建聊天数据列表数据适配器
        linearLayoutManager = LinearLayoutManager(context)
        val recyChat = view.findViewById<RecyclerView>(R.id.recy_chat)
        recyChat.layoutManager = linearLayoutManager
        adapter = LiveChatAdapter()
        adapter?.setUpFetchEnable(true)
        adapter?.setListItemAudioPlayer(listItemAudioPlayer)
        // 加载消息监听
        adapter?.setUpFetchListener(BaseQuickAdapter.UpFetchListener {
            // With no rows there is no message id to page back from, so no request is made.
            if (adapter?.data == null || adapter?.data?.size!! <= 0) return@UpFetchListener
            adapter?.setUpFetching(true)
            showProgress()
            // The first row is the oldest loaded message because history pages are prepended, so
            // its msgid anchors the next older page. The fetching flag is cleared by
            // onGetUserInfoSuccess or by the failure handlers.
            pullHistoryChatData(adapter?.data?.firstOrNull()?.chat?.msgid, 1, 10)
        })
        // item子项点击监听
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val chatUserInfo = adapter.data[position] as ChatUserInfo
            val content = chatUserInfo.chat
            when (view.id) {
                R.id.fl_audio_container  // 播放音频
                -> {
                    val user = UserHolder.user
                    // Audio plays only for a user with a bound phone. Anyone else is routed to
                    // phone verification, and the click is tracked in both cases.
                    if (user != null && user.isBindPhone()) {
                        listItemAudioPlayer?.togglePlay(position)
                    } else {
                        ARouter.getInstance().build("/verifyphone/")
                            .navigation(context)
                    }
                    SensorsUtils.trackClick("ClickVoiceInFans")
                }
                R.id.tv_praise  // 点赞
                -> {
                    val tvPraise = view as TextView
                    // Sends the opposite of the current flag: 1 to praise when the flag is 0, and
                    // 0 to withdraw otherwise.
                    if (content.upvoteflag == 0) {
                        // 未点赞
                        praiseNews(tvPraise, content.msgid, 1, position)
                    } else {
                        praiseNews(tvPraise, content.msgid, 0, position)
                    }
                }
                R.id.article_type // 点击文章跳转到文章详情
                -> {
                    // Rows without an attribute do nothing on this click.
                    if (content.attribute == null) {
                        return@setOnItemChildClickListener
                    }
                    val info = content.attribute
                    ARouter.getInstance()
                        .build(Uri.parse("/communities/article/" + info.id))
                        .withString("subjectType", "article")
                        .withLong("timestamp", 0)
                        .withBoolean("needVerifyPhone", content.expand?.phone == 1)
                        .withBoolean("existComment", info.commentnum > 0)
                        .navigation()
                }
            }
        }

        // 设置adapter
        recyChat.adapter = adapter
    }

    /**
     * 消息点赞
     */
    private fun praiseNews(tvPraise: TextView, msgId: Int, upVote: Int, position: Int) {
        // Runs on the IO scheduler and delivers on the main thread, disposed with the fragment
        // lifecycle.
        QuoteProvider.getApi().praiseOperator(this, msgId, upVote)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : GBResponseHandler<ChatInfo>() {
                override fun onSuccess(serviceChatInfo: ChatInfo) {
                    onPraiseNewsSuccess(tvPraise, serviceChatInfo, position)
                }

                override fun onBizFailure(code: String?, msg: String?, response: ChatInfo?) {
                    super.onBizFailure(code, msg, response)
                    // Business and network failures both end in the same log and toast. The row is
                    // left unchanged.
                    onNetFailure(msg)
                }

                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    onNetFailure(e.message)
                }
            })
    }

    /**
     * 点赞成功
     */
    private fun onPraiseNewsSuccess(tvPraise: TextView, chatInfo: ChatInfo, position: Int) {
        // 设置点赞状态图片
        if (chatInfo.upvoteflag == 0) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_grey, 0, 0, 0)
            tvPraise.setTextColor(ContextCompat.getColor(context, R.color.doc_gray_lighter))
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_red, 0, 0, 0)
            tvPraise.setTextColor(ContextCompat.getColor(context, R.color.master_red))
        }
        // 设置点赞提示文本
        tvPraise.text = if (chatInfo.upvotenum <= 0) "点赞" else chatInfo.upvotenum.toString()
        // 更新数据源
        adapter?.data?.get(position)?.chat?.upvoteflag = chatInfo.upvoteflag
        adapter?.data?.get(position)?.chat?.upvotenum = chatInfo.upvotenum
        EventBus.getDefault().post(PraiseEvent(chatInfo))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPraiseEvent(event: PraiseEvent) {
        // Linear search by msgid. Only the first matching row is updated before the break.
        adapter?.data?.let {
            for (info in it) {
                if (event.info.msgid == info.chat.msgid) {
                    adapter?.data?.get(it.indexOf(info))?.chat?.upvoteflag = event.info.upvoteflag
                    adapter?.data?.get(it.indexOf(info))?.chat?.upvotenum = event.info.upvotenum
                    adapter?.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    /**
     * 拉取聊天历史记录
     *
     * @param startIndex 查询消息id，作为起始索引
     * @param direction  取数据方向，历史消息为1
     * @param num        拉取消息条数
     */
    private fun pullHistoryChatData(startIndex: Int?, direction: Int, num: Int) {
        // A null start id becomes 0, which is also the initial page's value.
        QuoteProvider.getApi().pullChatHistory(this, startIndex ?: 0, direction, num)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : GBResponseHandler<ChatData>() {
                override fun onSuccess(chatData: ChatData) {
                    LogUtils.d(TAG, "chatData = " + chatData.data)
                    // newsType 1 makes the rows prepend. The progress is hidden only once the
                    // user-info request succeeds.
                    getUserInfo(chatData.data, 1)
                }

                override fun onBizFailure(code: String?, msg: String?, response: ChatData?) {
                    LogUtils.d(TAG, "failure msg = " + msg)
                    super.onBizFailure(code, msg, response)
                    hideProgress()
                    // Clearing the flag lets the next upward scroll trigger another fetch.
                    adapter?.setUpFetching(false)
                }

                override fun onFailure(e: Throwable) {
                    e.printStackTrace()
                    LogUtils.d(TAG, "failure msg = " + e.message)
                    super.onFailure(e)
                    hideProgress()
                    adapter?.setUpFetching(false)
                }
            })
    }

    /**
     * newsType 1 marks history and 0 marks pushed records. Each distinct id is collected once,
     * plus reply authors when replyflag is 1. Example: three messages from A and one reply to B
     * give ids [A, B].
     */
    fun getUserInfo(data: List<ChatInfo>, newsType: Int) {
        val ids = UserIds()
        val userIds = ArrayList<String>()
        for (i in data.indices) {
            if (!userIds.contains(data[i].userid)) userIds.add(data[i].userid)
            if (data[i].replyflag == 1) {
                if (!userIds.contains(data[i].reply.userid)) userIds.add(data[i].reply.userid)
            }
        }
        ids.ids = userIds
        val api = RetrofitManager.model
        // Kept until ON_DESTROY. API-level errors are routed to onError, which shows the network
        // toast.
        api.getUserInfoByIds(ids)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .filterApiError()
            .subscribeBy(onError = {
                onNetFailure(it.message)
                it.printStackTrace()
            }) { resp -> onGetUserInfoSuccess(resp.info, data, newsType) }
    }

    private fun onGetUserInfoSuccess(infoList: List<User?>, chatData: List<ChatInfo>, newsType: Int) {
        hideProgress()
        val mData = ArrayList<ChatUserInfo>()
        for (i in chatData.indices) {
            val chatUserInfo = ChatUserInfo()
            val info = chatData[i]
            chatUserInfo.chat = info
            // For pushed records only, messages sent by the current user are skipped. They are
            // still counted in historyNewsNum below.
            if (newsType == 0 && info.getUserid() == UserHolder.user?.id) {
                continue
            }
            // Scans the whole profile list for each record, so the last matching profile wins. A
            // reply's username is overwritten with the matching nickname.
            for (j in infoList.indices) {
                if (info.getUserid() == infoList[j]?.id) {
                    chatUserInfo.user = infoList[j]
                }
                if (info.replyflag == 1) {
                    if (info.reply.userid == infoList[j]?.id) {
                        info.reply.username = infoList[j]?.nickname
                    }
                }
            }
            // The row type is set with the current user passed in.
            chatUserInfo.setItemType(UserHolder.user)
            mData.add(chatUserInfo)
        }
        // History goes to index 0 so older messages sit above the loaded ones. Pushes go to the
        // end.
        if (newsType == 1) adapter?.addData(0, mData)
        else adapter?.addData(mData)

        // A history page shorter than the 10 requested is taken as the last one, so upward
        // fetching is switched off. For example, 7 records disables it. Otherwise, including for
        // pushes, only the fetching flag is cleared.
        if (newsType == 1 && chatData.size < 10)
            adapter?.setUpFetchEnable(false)
        else
            adapter?.setUpFetching(false)
        if (historyNewsNum == 0) {
            // 跳转至最底端
            val recyChat = view.findViewById<RecyclerView>(R.id.recy_chat)
            // With no rows this passes -1.
            recyChat.scrollToPosition((adapter?.data?.size ?: 0) - 1)
        }
        historyNewsNum += chatData.size
    }

    // 消息推送
    private val chatResponseHandler = object : GBResponseHandler<ChatData>() {
        override fun onSuccess(chatData: ChatData) {
            LogUtils.d("content:" + chatData.data.firstOrNull()?.content)
            // Casts the list, so the data must actually be an ArrayList.
            val news = chatData.data as ArrayList<ChatInfo>
            val indices = ArrayList<Int>()
            // Collects the indices of records with a non-zero usertype. A push where every record
            // has usertype 0 is dropped. Otherwise the whole list, usertype 0 records included,
            // goes to getUserInfo.
            news.forEachIndexed{ index,info  ->
                if (info.usertype != 0){
                indices.add(index)
            }
            }

            // 替换id为用户昵称，头像
            if (indices.isNotEmpty()) {
                    getUserInfo(news, 0)
            }
        }

        override fun onFailure(e: Throwable) {
            LogUtils.d("error", "聊天记录推送异常" + e.message)
        }
    }

    private fun onNetFailure(msg: String?) {
        LogUtils.e(TAG, msg)
        showLongToast("网络繁忙，请检查网络连接")
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the fragment leaves the foreground.
        listItemAudioPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player before the push and EventBus subscriptions are dropped, since
        // initView set all three up.
        listItemAudioPlayer?.release()
        // 取消行情推送订阅
        QuoteProvider.getInstance().unsubscribe(this)
        EventBus.getDefault().unregister(this)
    }

}
