// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served): the container
// of a list that pages by pulling. A plain container here, with no pull gesture and no footer of
// its own: the calls that end a load-more have nothing to end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout finishLoadmore() {
        return this;
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return this;
    }

    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        return this;
    }
}
