/*
 * ListView that asks its parents not to intercept touches while a finger is down or moving, and
 * lets them intercept again on up or cancel. This lets the list scroll inside a scrolling parent.
 * The event is then handled by the normal ListView code.
 */
package com.garviria.gbchart.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class EventListView extends ListView {

    public EventListView(Context context) {
        super(context);
    }

    public EventListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EventListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

}
