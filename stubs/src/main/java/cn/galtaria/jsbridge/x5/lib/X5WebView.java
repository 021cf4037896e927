// Stand-in for the X5 JS bridge library (cn.galtaria.jsbridge.x5.lib, not served), over the TBS
// SDK's WebView. A page calls a handler by loading jsbridge://<handler>?data=<text>&callback=<id>;
// the handler registered under that name (else the default one) gets the data, and its answer goes
// back to the page as JSBridge.onResponse(<id>, <answer>) when the call gave a callback id.
package cn.galtaria.jsbridge.x5.lib;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class X5WebView extends WebView {
    public static final String SCHEME = "jsbridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Runs the handler that a bridge url names; false for any other url. */
    boolean handleBridgeUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        BridgeHandler handler = handlers.get(uri.getHost());
        String data = uri.getQueryParameter("data");
        final String callbackId = uri.getQueryParameter("callback");
        (handler != null ? handler : defaultHandler).handler(data == null ? "" : data, answer -> {
            if (callbackId != null) {
                loadUrl("javascript:JSBridge.onResponse(" + JSONObject.quote(callbackId) + ","
                        + JSONObject.quote(answer) + ")");
            }
        });
        return true;
    }
}
