/*
 * Shows a centered dialog that guides the user to add a sales contact on a chat app, and the type
 * label passed in decides which content it shows. The caller starts the flow with getScheme. Its
 * server reply picks one of two paths: getQRCodeUrl fetches a region-specific link, and
 * getWeChatNum fetches the assigned sales account ID. Each path reveals panels of the inflated
 * layout, hides the progress bar and sets tap handlers that launch the app or open the link. The
 * three request subscriptions are kept in fields so that dismiss can dispose any still pending,
 * and each request error shows a toast and closes the dialog.
 */
package com.garviria.ejc.ui.dialog

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.ClipboardManager
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.dx168.ktx.app.showLongToast
import com.dx168.ktx.view.hide
import com.dx168.ktx.view.show
import com.garviria.ejc.R
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.utils.isWechatAvilible

import io.reactivex.disposables.Disposable

/**
 * Description： 加微信引导页
 */
class AddWeChatDialog(context: Context,val type: String) : Dialog(context) {

    /**
     * Null until getWeChatNum's success callback fills it. copyWeChatNum and the on-screen text
     * read it after that.
     */
    internal var weChatNum: String? = null
    /**
     * The three subscriptions are kept only so that dismiss can dispose them. Each is overwritten
     * if its request method runs again.
     */
    private var getWeChatNumSubscribe: Disposable? = null
    private var getSchemeSubscribe: Disposable? = null
    private var getQRCodeUrlSubscribe: Disposable? = null


    init {
        //设置Dialog宽
        window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            getWindow().attributes = params
            getWindow().setBackgroundDrawableResource(android.R.color.transparent)
            //不可以点击外部消失
            setCanceledOnTouchOutside(false)
        }
        // Inflated with no parent, so the layout's root parameters do not set the size. The
        // window's wrap-content width does.
        val view = View.inflate(context, R.layout.dialog_add_wechat, null)
        setContentView(view)
        findViewById<TextView>(R.id.tv_close_gold_stock)?.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_close_add_wechat)?.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_close_go_wechat)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Disposing after super.dismiss stops any pending callback from changing views or opening
     * links after the dialog has closed. The error handlers also call this, which disposes the
     * request that just failed.
     */
    override fun dismiss() {
        super.dismiss()
        if (getSchemeSubscribe != null) {
            getSchemeSubscribe?.dispose()
        }
        if (getQRCodeUrlSubscribe != null) {
            getQRCodeUrlSubscribe?.dispose()
        }
        if (getWeChatNumSubscribe != null) {
            getWeChatNumSubscribe?.dispose()
        }
    }

    /**
     * Entry point of the flow. The progress bar shows until one of the following callbacks hides
     * it. A method of "auto" leads to the link path; any other value, including a null reply,
     * leads to the account-ID path.
     */
    fun getScheme() {
        showProgress()
        getSchemeSubscribe = RetrofitManager.model.getScheme()
            .subscribeBy(onError = {
                hideProgress()
                showLongToast("网络繁忙，请检查网络连接")
                dismiss()
            }) {
                val attrs = it.info?.data
                if ("auto" == attrs?.method) {
                    // For these two labels the progress bar is hidden before the link request
                    // starts. getQRCodeUrl then opens the link without showing any panel.
                    if (type == "首页领金股" || type == "投资主线、粉丝群自定义活动") {
                        hideProgress()
                        getQRCodeUrl()
                        return@subscribeBy
                    }
                    // For this label the link panel and its close button show now, and the
                    // progress bar stays up until the link arrives.
                    if (type == "AI诊股、加密文章") {
                        findViewById<LinearLayout>(R.id.ll_go_wechat_dialog)?.show()
                        findViewById<TextView>(R.id.tv_close_go_wechat)?.show()
                        getQRCodeUrl()
                    }

                } else {
                    //跳转去加微信
                    if (type == "首页领金股") {
                        findViewById<LinearLayout>(R.id.ll_gold_stock_dialog)?.show()
                        findViewById<TextView>(R.id.tv_close_gold_stock)?.show()
                    } else if (type == "AI诊股、加密文章") {
                        findViewById<LinearLayout>(R.id.ll_add_wechat_dialog)?.show()
                        findViewById<TextView>(R.id.tv_close_add_wechat)?.show()
                    } else if (type == "投资主线、粉丝群自定义活动") {
                        findViewById<LinearLayout>(R.id.ll_add_wechat_dialog)?.show()
                        findViewById<TextView>(R.id.tv_close_add_wechat)?.show()
                    }
                    // Runs for every label in this branch, even one that matched none of the
                    // conditions above.
                    getWeChatNum()
                }

            }
    }

    /**
     * Picks the region key from the current user's organization. The checks run in order and the
     * first match wins, so "SHENZHEN_SHANGHAI" gives SHENZHEN. A null user, null attrs or no match
     * keeps the GUANGZHOU default.
     */
    private fun getQRCodeUrl() {
        var wechatQrCodeId = "GUANGZHOU"
        val attrs = User.currentUser?.attrs
        when {
            attrs?.organization?.contains("GUANGZHOU") == true -> wechatQrCodeId = "GUANGZHOU"

            attrs?.organization?.contains("SHENZHEN") == true -> wechatQrCodeId = "SHENZHEN"

            attrs?.organization?.contains("SHANGHAI") == true -> wechatQrCodeId = "SHANGHAI"
        }
        getQRCodeUrlSubscribe = RetrofitManager.model.getWechatLink(wechatQrCodeId)
            .subscribeBy(onError = {
                hideProgress()
                showLongToast("网络繁忙，请检查网络连接")
                dismiss()
            }) {
                // Reads the "url" field from the response object. This value drives both the
                // direct jump and the tap handler below.
                val url = it.getString("url")
                hideProgress()
                if (type == "首页领金股" || type == "投资主线、粉丝群自定义活动") {
                    //跳转加微信,不显示弹框.直接去
                    urlToWeChat(url)
                    dismiss()
                    return@subscribeBy
                }
                // This label does not jump at once. It waits until the user taps rl_go_wechat, so
                // the link can be opened more than once.
                if (type == "AI诊股、加密文章") {
                    findViewById<LinearLayout>(R.id.ll_go_wechat_dialog)?.show()
                    findViewById<TextView>(R.id.tv_close_go_wechat)?.show()
                    findViewById<RelativeLayout>(R.id.rl_go_wechat)?.setOnClickListener {
                        urlToWeChat(url)
                    }

                }
            }

    }

    /**
     * Fills weChatNum from the sales-contact reply. An empty or null wechat attribute falls back
     * to a fixed ID.
     */
    private fun getWeChatNum() {
        getWeChatNumSubscribe = RetrofitManager.model.getMySales()
            .subscribeBy(onError = {
                hideProgress()
                showLongToast("网络繁忙，请检查网络连接")
                dismiss()
            }) {
                hideProgress()
                weChatNum = if (!TextUtils.isEmpty(it.info?.attrs?.wechat)) {
                    it.info?.attrs?.wechat
                } else {
                    "demo_wechat01"
                }
                // The ID is copied before the panels are updated, so the "copied" text set below
                // is already true when shown.
                copyWeChatNum()
                if (type == "首页领金股") {
                    // Html.fromHtml turns the font tag into colored text, so only the ID appears
                    // red.
                    val wechatNumStr = "助理微信<font color='#DC0909'>${weChatNum}</font>已复制成功"
                    findViewById<TextView>(R.id.tv_wechat_num_1)?.text=Html.fromHtml(wechatNumStr)
                    findViewById<LinearLayout>(R.id.ll_gold_stock_dialog)?.show()
                    findViewById<TextView>(R.id.tv_close_gold_stock)?.show()
                } else if (type == "AI诊股、加密文章") {
                    findViewById<TextView>(R.id.tv_title)?.text="添加微信，开通功能"
                    findViewById<TextView>(R.id.tv_wechat_num_3)?.text= weChatNum
                    findViewById<TextView>(R.id.tv_intro_dialog)?.text="微信搜索，添加好友，开通功能"
                    findViewById<LinearLayout>(R.id.ll_add_wechat_dialog)?.show()
                    findViewById<TextView>(R.id.tv_close_add_wechat)?.show()
                } else if (type == "投资主线、粉丝群自定义活动") {
                    findViewById<TextView>(R.id.tv_title)?.text="添加微信，了解更多"
                    findViewById<TextView>(R.id.tv_wechat_num_3)?.text= weChatNum
                    findViewById<TextView>(R.id.tv_intro_dialog)?.text="微信搜索，添加好友，了解更多"
                    findViewById<LinearLayout>(R.id.ll_add_wechat_dialog)?.show()
                    findViewById<TextView>(R.id.tv_close_add_wechat)?.show()
                }
                // Both views launch the app. The listeners are set only after the ID has arrived
                // and been copied.
                findViewById<TextView>(R.id.tv_add_wechat)?.setOnClickListener {
                    goWeChatApp()
                }
                findViewById<RelativeLayout>(R.id.rl_add_wechat)?.setOnClickListener {
                    goWeChatApp()
                }
            }
    }

    /**
     * Uses an explicit component with the launcher action and category to open the app's main
     * screen. FLAG_ACTIVITY_NEW_TASK lets startActivity work even if the dialog's context is not
     * an Activity.
     */
    internal fun goWeChatApp() {
        if (isWechatAvilible(context)) {
            val intent = Intent()
            val componentName = ComponentName(
                "com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI"
            )
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = componentName
            context.startActivity(intent)
        } else {
            showLongToast("请先安装微信")
        }
    }

    /**
     * Writing the text replaces whatever the clipboard held before.
     */
    internal fun copyWeChatNum() {
        //获取剪贴板管理器：
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.text = weChatNum//设置复制到剪切板的内容
    }

    /**
     * Implicit VIEW intent, so the system picks the handler for the URL's scheme. startActivity
     * throws ActivityNotFoundException if nothing can handle it.
     */
    internal fun urlToWeChat(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = uri
        context.startActivity(intent)
    }

    private fun showProgress(){
        findViewById<ProgressBar>(R.id.pb_add_wechat_dialog).show()
    }
    /**
     * Called from every success and error callback, so the bar is not left spinning once a request
     * ends.
     */
    internal fun hideProgress(){
        findViewById<ProgressBar>(R.id.pb_add_wechat_dialog).hide()
    }
}
