// Stand-in for the Tencent IM SDK's message (see TIMManager): its elements, sender and send time
// in seconds.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender = "";
    long timestamp;

    public int addElement(TIMElem element) {
        elements.add(element);
        return 0;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i < elements.size() ? elements.get(i) : null;
    }

    public String getSender() {
        return sender;
    }

    public long timestamp() {
        return timestamp;
    }
}
