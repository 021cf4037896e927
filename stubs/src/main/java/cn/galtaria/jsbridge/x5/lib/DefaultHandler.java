// Stand-in for the X5 JS bridge library (cn.galtaria.jsbridge.x5.lib, not served): takes the calls
// that no registered handler takes, and answers them with no data.
package cn.galtaria.jsbridge.x5.lib;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack("");
    }
}
