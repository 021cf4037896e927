// Stand-in for the Tencent IM SDK's listener of new messages (see TIMManager): true stops the
// messages from reaching the listeners added after it.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
