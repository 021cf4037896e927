// Stand-in for the Tencent IM SDK's message element (see TIMManager).
package com.tencent.imsdk;

public class TIMElem {
}
