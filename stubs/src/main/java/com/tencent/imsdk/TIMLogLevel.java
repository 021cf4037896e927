// Stand-in for the Tencent IM SDK's log levels (see TIMManager).
package com.tencent.imsdk;

public enum TIMLogLevel {
    DEBUG
}
