// Stand-in for the Tencent IM SDK's conversation types (see TIMManager): one-to-one chat.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
