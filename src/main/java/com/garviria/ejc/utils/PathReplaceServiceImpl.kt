/*
 * Rewrites ARouter paths and URIs before navigation, and opens a web page when a route cannot be
 * found. Both forString and forUri go through ensumePath, which maps old /communities/ and
 * /diagnosis-stock/ paths to newer ones and adds a trailing slash to single-segment paths; forUri
 * then passes the rebuilt Uri to ArouterPathVariableUtil. When a route is lost, onLost turns the
 * postcard into an absolute web URI, adds the current user's token for the web host, and starts
 * WebActivity.
 */
package com.garviria.ejc.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import arouter.plugin.ArouterPathVariableUtil
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.garviria.ejc.EJCApp
import com.garviria.ejc.base.WebActivity
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.model.bean.User

/**
 * 路由跳转的扩展，自动替换路由path
 */
@Route(path = "/xxx/xxx")
class PathReplaceServiceImpl : PathReplaceService, DegradeService {

    override fun init(context: Context) {
        ArouterPathVariableUtil.init(context)
    }

    override fun forString(path: String?): String =
            ensumePath(path)

    override fun forUri(uri: Uri?): Uri? =
            ArouterPathVariableUtil.forUri(ensumeUri(uri))

    /**
     * 观点频道
     * 老版本 /communities
     * 新版本 /fans_group/live
     */
    private fun ensumeUri(uri: Uri?): Uri? {
        // The Uri is rebuilt only when the path changed, so an untouched Uri is returned as the
        // same instance; buildUpon keeps the scheme, host and query while only the path is
        // swapped.
        val pathNew = ensumePath(uri?.path)
        if (pathNew != uri?.path) {
            return uri?.buildUpon()
                    ?.encodedPath(pathNew)
                    ?.build()
        }
        return uri
    }

    private fun ensumePath(path: String?): String {
        // A null path becomes "/null" here, because Kotlin string concatenation renders null as
        // "null".
        var str: String = if (path != null && path.startsWith("/")) path else "/" + path
        // Example: "/communities/123" becomes "/fans_group/live/123", while
        // "/communities/article/9" is left as is; replace changes every occurrence, not only the
        // prefix.
        if (str.startsWith("/communities/") && !str.startsWith("/communities/article")) {
            str = str.replace("/communities/", "/fans_group/live/")
        }

        //老版本 AI诊股 老版本的 /diagnosis-stock
        if (str.contains("/diagnosis-stock/")) {
            // Any path containing this segment anywhere collapses to the fixed path, and its other
            // segments are dropped.
            str = "/aidiagnosisstock/"
        }

        //只有开头一个 / 时在末尾补上 /
        if (!TextUtils.isEmpty(str) && str.indexOf("/", 1) == -1) {
            return str + "/"
        }

        return str
    }

    override fun onLost(context: Context?, postcard: Postcard?) {
        if (postcard == null) {
            return
        }

        // a route built from a path (the bull-stocks tab) carries no URI: its path stands for it
        var uri = postcard.uri ?: Uri.parse(postcard.path)
        if (uri == null) {
            return
        }

        var urlStr = StringBuilder(uri.toString())
        // A relative URI such as "/stocks/1" or "stocks/1" gets the web host prefixed with exactly
        // one slash between host and path.
        if (uri.scheme == null && uri.host == null) {
            if (urlStr.startsWith("/")) {
                urlStr.insert(0, "https://web.example")
            } else {
                urlStr.insert(0, "https://web.example/")
            }
            uri = Uri.parse(urlStr.toString())
        }
        val user: User? = User.currentUser
        var token: String? = user?.token
        val title: String? = postcard.extras?.getString("__title")
        // The token is added only for the web host and only when a user with a token is present;
        // when the caller's context is null, the app context is used.
        if (uri.host == "web.example" && token != null) {
            WebActivity.start(context ?: EJCApp.context, addQuery(uri, "token", token).toString(), title)
        } else {
            WebActivity.start(context ?: EJCApp.context, uri.toString(), title)
        }
    }

    /**
     * Any existing parameter with the same key is overwritten in the map, not duplicated, and the
     * whole query is then written back as the encoded query.
     */
    private fun addQuery(uri: Uri, key: String, value: String): Uri {
        val queryStr = uri.encodedQuery
        val map = queryStr?.let { it.parseQueryString() } ?: HashMap<String, String>()
        map[key] = value
        val newQuery = joinQueryString(map)
        return uri.buildUpon().encodedQuery(newQuery).build()
    }

    private fun joinQueryString(map: Map<String, String>): String {
        // Each pair is followed by "&", so {a=1, token=x} yields "a=1&token=x&", in the map's
        // iteration order.
        val sb = StringBuilder()
        for ((key, value) in map) {
            sb.append(key + "=" + value)
            sb.append("&")
        }
        return sb.toString()
    }
}
