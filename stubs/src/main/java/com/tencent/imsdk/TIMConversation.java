// Stand-in for the Tencent IM SDK's conversation (see TIMManager): a message sent in it is
// stamped with its sender and time, handed to the peer, if the peer is online, and its text
// reported to the app's server (see TIMManager.report).
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMManager manager;
    private final String peer;

    TIMConversation(TIMManager manager, String peer) {
        this.manager = manager;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.MAIN.post(() -> {
            if (manager.getLoginUser().isEmpty()) {
                callBack.onError(6014, "not logged in");
                return;
            }
            message.sender = manager.getLoginUser();
            message.timestamp = System.currentTimeMillis() / 1000;
            manager.deliver(peer, message);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < message.getElementCount(); i++) {
                if (message.getElement(i) instanceof TIMTextElem) {
                    text.append(((TIMTextElem) message.getElement(i)).getText());
                }
            }
            TIMManager.report("message", message.sender, peer, text.toString());
            callBack.onSuccess(message);
        });
    }
}
