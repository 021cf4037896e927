/*
 * Shows a chat conversation in a RecyclerView and hands typed messages to a ChatViewListener for
 * sending. History comes from the quote API: load5History fetches the five newest entries and
 * scrolls to the bottom, and each pull-to-refresh fetches twenty entries older than the oldest one
 * shown and prepends them to totalData. The host calls sendSuccess once a send succeeds; the view
 * then appends the message and, if a sales identifier is set, polls every five seconds until the
 * other side's unread count is zero, then marks every message read. newSendTime ties that poll to
 * the latest send, and clear resets the shared state.
 */
package cn.galtaria.im.lib.ui

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import cn.galtaria.im.lib.ChatConfig
import cn.galtaria.im.lib.R
import cn.galtaria.im.lib.bean.http.HistoryGetResp
import cn.galtaria.im.lib.bean.http.IMStatus
import cn.galtaria.im.lib.bean.http.MsgNum
import cn.galtaria.im.lib.bean.msg.IMMessage
import cn.galtaria.im.lib.sdk.ChatUtil

import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.core.GBResponseHandler
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmOverloads

import kotlinx.android.synthetic.main.view_chat.view.*

import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

class ChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

	private var listener: ChatViewListener? = null

	/**
	 * Count of unread messages still to be fetched as history; addHistoryData uses it to place the
	 * unread divider and lowers it by each batch size.
	 */
	var unReadMsgCount = 0

	private val totalData = arrayListOf<IMMessage>()

	/**
	 * Timestamp of the latest sent message whose read state is being polled; 0 means no poll
	 * should run.
	 */
	private var newSendTime: Long = 0

	private var adapter: ChatAdapter? = null

	private var readPolling: Disposable? = null

	init {
		View.inflate(context, R.layout.view_chat, this)

		if (totalData.size > 1) {
			totalData.sortBy { it.datetime }
		}

		adapter = ChatAdapter(totalData)



		swipe_layout.setOnRefreshListener {
			swipe_layout.isRefreshing = true

			var endTime = ""
			if (totalData.size > 0) {
				// Asks for entries strictly before the oldest one shown: a datetime of 1000
				// seconds gives 999000 ms, formatted as a date string, so the oldest message is
				// not fetched again.
				endTime = DateTime((totalData.get(0).datetime - 1) * 1000).toString("yyyy-MM-dd HH:mm:ss")
			}
			getHistoryData(endTime, 20, ChatUtil.SCROLL_TOP)
		}

		recyclerView.layoutManager = LinearLayoutManager(context)
		recyclerView.adapter = adapter

		send.setOnClickListener { v ->
			var msg = input.text?.toString()
			if (TextUtils.isEmpty(msg)) {
				return@setOnClickListener
			}

			// Sending is left to the listener, which is expected to call sendSuccess when the
			// message goes through.
			listener?.send(msg!!)
		}


	}

	fun setChatViewListener(listener: ChatViewListener) {
		this.listener = listener
		if (adapter != null) {
			adapter!!.listener = this.listener
		}

	}

	fun load5History() {
		getHistoryData("", 5, ChatUtil.SCROLL_BOTTOM)
	}

	fun sendSuccess(msg: IMMessage) {
		val text = msg.text
		// The input is cleared only if it still holds the sent text, so anything typed after
		// sending is kept.
		if (text == input.text?.toString()) {
			input.text.clear()
		}

		addData(msg)

		// Read polling starts only when there is a sales identifier to ask about.
		if (ChatConfig.salesImIdentifier.isNotEmpty()) {
			newSendTime = msg.datetime
			checkOtherRead(newSendTime)
		} else {
			newSendTime = 0
		}
	}

	private fun getHistoryData(end: String, limit: Int, scrollType: Int) {

		QuoteProvider.getApi().getHistoryData(this, ChatConfig.userImIdentifier, "", "", end, "" + limit)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : GBResponseHandler<String>() {
					override fun onSuccess(response: String?) {

						if (ChatConfig.isDebug) {
							Log.e("Chen", response)
						}

						val gson = Gson()
						val resp = gson.fromJson(response, HistoryGetResp::class.java)


						if (resp.datas.isNotEmpty()) {

							addHistoryData(ChatUtil.getMsgFromHttp(resp), scrollType)
						} else {
							Toast.makeText(context, "无更多记录", Toast.LENGTH_SHORT).show()
						}


						if (unReadMsgCount > 0) {
							tv_load_more.alpha = 1f
							tv_load_more.animate().alpha(0f).duration = 2000
						}

						// A limit of 5 comes only from load5History, so the status line is added
						// on the first load and not on each refresh.
						if (limit == 5) {
							queryStatus()
						}


						swipe_layout.isRefreshing = false
					}

					override fun onFailure(e: Throwable?) {
						swipe_layout.isRefreshing = false
						Toast.makeText(context, "网络不稳定", Toast.LENGTH_SHORT).show()
					}

					override fun onBizFailure(code: String?, msg: String?, response: String?) {
						swipe_layout.isRefreshing = false
						Toast.makeText(context, "服务器异常:" + code, Toast.LENGTH_SHORT).show()
					}

				})
	}

	//消息被读了
	private fun checkOtherRead(lastSendTime: Long) {
		readPolling?.dispose()
		// takeWhile ends this poll at the next tick once newSendTime changes, whether from a newer
		// send or a reset to 0 by setAllRead or clear.
		readPolling = Observable.interval(5, TimeUnit.SECONDS)
				.takeWhile { lastSendTime == newSendTime }
				.subscribeOn(Schedulers.io())
				.subscribe {
					getOtherUnread()
				}
	}

	private fun getOtherUnread() {
		QuoteProvider.getApi().getUnreadMsgCount(this, ChatConfig.salesImIdentifier, ChatConfig.userImIdentifier)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(object : GBResponseHandler<String>() {
			override fun onSuccess(response: String?) {
				val gson = Gson()
				val msgNum = gson.fromJson(response, MsgNum::class.java)
				// Zero unread on the other side means every message sent so far has been read.
				if (msgNum.num == 0) {
					setAllRead()
				}
			}
		})
	}

	private fun setAllRead() {
		totalData.forEachIndexed { i, mMessageModel ->
			totalData.get(i).isRead = true
		}
		newSendTime = 0
		adapter?.notifyDataSetChanged()
	}

	private fun queryStatus() {
		val body = JSONObject()
		val toAccount = JSONArray()
		toAccount.put(ChatConfig.salesImIdentifier)
		body.put("To_Account", toAccount)

		QuoteProvider.getApi().queryStatus(this, body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(object : GBResponseHandler<String>() {
			override fun onSuccess(response: String?) {
				val gson = Gson()
				val imStatus = gson.fromJson(response, IMStatus::class.java)
				if (imStatus.datas.isNotEmpty()) {
					// Only the first status entry is used, and states other than these two add no
					// system line.
					when (imStatus.datas[0].state) {
						"Offline" -> addSystem(resources.getString(R.string.sys_offline))
						"Online" -> addSystem(String.format(resources.getString(R.string.sys_online), ChatConfig.salesRealName))
					}
				}
			}
		})
	}

	private fun addSystem(msg: String) {
		val message = IMMessage()
		// System lines are local only and are not sent through the listener.
		message.isSystem = true
		message.text = msg
		addData(message)
	}

	private fun addData(msg: IMMessage) {
		val msgs = arrayListOf<IMMessage>()
		msgs.add(msg)
		addData(msgs)
	}

	fun addData(list: ArrayList<IMMessage>) {
		totalData.addAll(list)

		adapter?.notifyDataSetChanged()
		recyclerView.smoothScrollToPosition(adapter?.itemCount!! - 1)
	}

	fun addHistoryData(list: ArrayList<IMMessage>, scrollType: Int) {
		if (unReadMsgCount > 0) {
			// With 3 unread and 5 fetched, index 2 is marked as the divider, so the last three
			// messages fall below it; the count then drops to -2, and the else branch sets it to 0
			// on the next batch.
			if (unReadMsgCount < list.size) {
				list[list.size - unReadMsgCount].isDivider = true
			}
			unReadMsgCount -= list.size
		} else {
			unReadMsgCount = 0
		}

		// History is prepended, so only the inserted range at the top is announced to the adapter.
		totalData.addAll(0, list)
		adapter?.notifyItemRangeInserted(0, list.size)

		when (scrollType) {
			ChatUtil.SCROLL_TOP -> recyclerView.smoothScrollToPosition(0)
			ChatUtil.SCROLL_BOTTOM -> recyclerView.smoothScrollToPosition(adapter?.itemCount!! - 1)
		}
	}

	override fun onDetachedFromWindow() {
		// The view is closed, so it stops asking whether its last message was read.
		readPolling?.dispose()
		super.onDetachedFromWindow()
	}

	fun clear() {
		unReadMsgCount = 0
		newSendTime = 0
		totalData.clear()
		// After clear, taps on send reach no listener until setChatViewListener is called again.
		listener = null
		adapter?.clear()
		adapter?.notifyDataSetChanged()
	}
}
