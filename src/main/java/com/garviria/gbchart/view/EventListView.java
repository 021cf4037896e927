package com.garviria.gbchart.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that claims touch events from its parents so it can scroll inside a scrolling
 * container.
 */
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
        // Raw action codes: 0 down and 2 move hold the gesture; 1 up and 3 cancel release it to
        // the parents again.
        switch (motionEvent.getAction()) {
            case 0:
                requestDisallowInterceptTouchEvent(true);
                break;
            case 1:
                requestDisallowInterceptTouchEvent(false);
                break;
            case 2:
                requestDisallowInterceptTouchEvent(true);
                break;
            case 3:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

}
