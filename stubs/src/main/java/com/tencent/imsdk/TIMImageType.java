// Stand-in for the Tencent IM SDK's image sizes (see TIMManager).
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb
}
