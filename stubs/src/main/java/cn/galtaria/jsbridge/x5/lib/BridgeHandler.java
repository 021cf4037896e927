// Stand-in for the X5 JS bridge library (cn.galtaria.jsbridge.x5.lib, not served): a handler that
// a page calls by name through X5WebView.
package cn.galtaria.jsbridge.x5.lib;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
