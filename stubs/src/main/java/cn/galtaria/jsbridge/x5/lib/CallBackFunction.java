// Stand-in for the X5 JS bridge library (cn.galtaria.jsbridge.x5.lib, not served): the answer to a
// page's call, handed back to the page.
package cn.galtaria.jsbridge.x5.lib;

public interface CallBackFunction {
    void onCallBack(String data);
}
