/*
 * Hosts an X5 web view in a fragment that loads the "url" argument and exposes bridge handlers to
 * the page. initView clears cookies first, then installs the default bridge handler, a chrome
 * client that passes page titles to setTitle, and a bridge-aware client that hands non-http
 * schemes to the system. Only after registerHandler does it load the URL. Subclasses may override
 * registerHandler, setTitle and loadUrl, and every access looks the view up again by R.id.web_x5,
 * so these work only once the fragment's view exists.
 */
package com.garviria.ejc.base

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import cn.galtaria.jsbridge.x5.lib.BridgeHandler
import cn.galtaria.jsbridge.x5.lib.BridgeWebViewClient
import cn.galtaria.jsbridge.x5.lib.CallBackFunction
import cn.galtaria.jsbridge.x5.lib.DefaultHandler
import cn.galtaria.jsbridge.x5.lib.X5WebView
import com.blankj.utilcode.util.LogUtils
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.garviria.ejc.R
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.business.reportUserActivities
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.ui.activity.SchemeFilterActivity
import com.garviria.ejc.ui.dialog.AddWeChatDialog
import com.garviria.ejc.utils.SensorsUtils
import com.garviria.ejc.utils.parseJSONObject

open class WebFragment: BaseFragment() {

    /**
     * Receives each page title through setTitle. The default does nothing, so a host must assign
     * it before the page loads for titles to be used.
     */
    var titleBlock: (String?)->Unit = {}

    override fun getLayoutId(): Int {
        return R.layout.activity_webview_no_title
    }

    override fun initView() {
        super.initView()
        val url = arguments?.getString("url")
        LogUtils.d("url: $url")

        // Cookies are removed before anything loads, so the page starts without earlier cookies.
        clearCookiesAndCache()
        requireView().findViewById<X5WebView>(R.id.web_x5).setDefaultHandler(DefaultHandler())
        requireView().findViewById<X5WebView>(R.id.web_x5).setWebChromeClient(object : WebChromeClient(){
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                setTitle(title)
            }
        })

        requireView().findViewById<X5WebView>(R.id.web_x5).setWebViewClient(object : BridgeWebViewClient(requireView().findViewById<X5WebView>(R.id.web_x5)) {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The bridge client gets the first chance at each URL, and only URLs it leaves
                // unhandled reach the scheme check below.
                val handled: Boolean = super.shouldOverrideUrlLoading(view, url)
                return if (!handled) {
                    //自定义scheme
                    try {
                        val uri = Uri.parse(url)
                        val scheme = uri.scheme
                        // http and https URLs return the unhandled false and stay in the web view.
                        // Any other scheme, e.g. tel:123, becomes an ACTION_VIEW intent and
                        // returns true.
                        if (scheme == "http" || scheme == "https") {
                            return handled
                        }
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                        true
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        handled
                    }
                } else {
                    handled
                }
            }
        })

        // Handlers are registered before loadUrl so the page can call them as soon as it runs.
        registerHandler()

        url?.let {
            loadUrl(it)
            // For a URL ending in ".pdf", context.finish is posted 1500 ms after the load starts.
            if (it.endsWith(".pdf")) {
                handler.postDelayed({
                    context.finish()
                }, 1500)
            }
        }
    }

    open fun registerHandler() {
        // "finish" closes the hosting activity. It ignores its data and never calls the callback.
        requireView().findViewById<X5WebView>(R.id.web_x5).registerHandler("finish", object : BridgeHandler{
            override fun handler(data: String, function: CallBackFunction) {
                mActivity.finish()
            }
        })

        //打开指定页面
        requireView().findViewById<X5WebView>(R.id.web_x5).registerHandler("nav", object : BridgeHandler{
            override fun handler(data: String, function: CallBackFunction) {
                // "nav" expects a JSON object with a url field. Unparseable data or an empty url
                // does nothing; otherwise the parsed Uri goes to SchemeFilterActivity as the
                // "scheme_uri" extra.
                val valueJson = parseJSONObject(data)
                if(valueJson != null) {
                    val url = valueJson.optString("url")
                    if(!TextUtils.isEmpty(url)){
                        val intent = Intent(context, SchemeFilterActivity::class.java)
                        val uri = Uri.parse(url)
                        intent.putExtra("scheme_uri", uri)
                        startActivity(intent)
                    }
                }
            }
        })

        requireView().findViewById<X5WebView>(R.id.web_x5).registerHandler("open-wechat", object : BridgeHandler{
            override fun handler(data: String, function: CallBackFunction) {
                LogUtils.d(TAG, data)
                User.currentUser?.reportUserActivities("LJG_ACTIVITY")
                // 神策打点统计
                SensorsUtils.trackClick("ClickAddwxInGetstock")
                // The dialog is built once and reused on later "open-wechat" calls. Each call
                // still reports the activity and tracks the click before showing it.
                if(addWeChatDialog == null){
                    addWeChatDialog = AddWeChatDialog(context, "首页领金股")
                }
                addWeChatDialog?.show()
                addWeChatDialog?.getScheme()
            }
        })
    }

    private fun clearCookiesAndCache() {

        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()

        // 清理WebView的Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 使用新的API来清理Cookie
            cookieManager.removeAllCookies(null)
        } else {
            // 使用已废弃的API来清理Cookie
            cookieManager.removeAllCookie()
        }
    }

    private var addWeChatDialog: AddWeChatDialog? = null

    open fun setTitle(title: String?) {
        titleBlock(title)
    }

    open fun loadUrl(url: String) {
        // An empty url loads nothing, but the attempt is logged either way.
        requireView().findViewById<X5WebView>(R.id.web_x5)?.let {

            if(!TextUtils.isEmpty(url)) {
                requireView().findViewById<X5WebView>(R.id.web_x5).loadUrl(url)
            }
            LogUtils.d("load url: $url")
        }
    }

    /**
     * Gives callers the same view through a fresh lookup on each read, which throws if the
     * fragment has no view yet.
     */
    val x5WebView: X5WebView
        get() {
        return requireView().findViewById(R.id.web_x5)
    }
}
