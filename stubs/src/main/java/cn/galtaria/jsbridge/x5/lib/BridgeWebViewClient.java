// Stand-in for the X5 JS bridge library (cn.galtaria.jsbridge.x5.lib, not served): the page client
// that hands the bridge's calls to its X5WebView instead of loading them.
package cn.galtaria.jsbridge.x5.lib;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final X5WebView webView;

    public BridgeWebViewClient(X5WebView webView) {
        this.webView = webView;
    }

    /** True when [url] was a call of the bridge, which its handler took. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url != null && webView.handleBridgeUrl(url);
    }
}
