/*
 * Shows a centred dialog with a progress bar while a link is fetched for a department district.
 * The result goes to a registered WeChatLinkView: the url string on success or the error text on
 * failure. The dialog then dismisses itself either way. setOnclickListener must be called before
 * getWeChatLink, because a null listener silently drops the result. The request's Disposable is
 * kept so that dismiss can dispose it.
 */
package com.garviria.ejc.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar

import com.dx168.ktx.view.hide
import com.dx168.ktx.view.show
import com.garviria.ejc.R
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.network.RetrofitManager

import io.reactivex.disposables.Disposable

class WeChatLinkDialog(context: Context) : Dialog(context){

    private var wechatLinkView: WeChatLinkView? = null
    /**
     * This holds the in-flight request and is replaced on each getWeChatLink call.
     */
    private var linkRequest: Disposable? = null

    init {
        setContentView(R.layout.dialog_wechat_link)
        // The width wraps the content, and a transparent background lets the layout's own shape
        // show; taps outside do not close the dialog.
        window?.apply {
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            attributes = lp
            setBackgroundDrawableResource(android.R.color.transparent)
            setCanceledOnTouchOutside(false)
        }
    }

    fun getWeChatLink(departmentDistrict: String) {
        findViewById<ProgressBar>(R.id.pb_dialog)?.show()
        // Both callbacks hide the progress bar and dismiss. The success path reads the "url" key
        // from the response object.
        linkRequest = RetrofitManager.model.getWechatLink(departmentDistrict).subscribeBy(
                onError = {
                    wechatLinkView?.onError(it.toString())
                    findViewById<ProgressBar>(R.id.pb_dialog).hide()
                    dismiss()
                },
                onNext = {
                    wechatLinkView?.apply {
                        onSuccess(it.getString("url"))
                    }
                    findViewById<ProgressBar>(R.id.pb_dialog).hide()
                    dismiss()
                }
        )
    }

    interface WeChatLinkView {
        fun onSuccess(data: String)
        fun onError(error: String)
    }

    fun setOnclickListener(wechatLinkView: WeChatLinkView?) {
        this.wechatLinkView = wechatLinkView
    }

    /**
     * Disposing after super.dismiss stops a pending request from calling the listener once the
     * dialog is closed. When dismiss is reached from a callback, the request has already delivered
     * its result.
     */
    override fun dismiss() {
        super.dismiss()
        linkRequest?.dispose()
    }

}
