/*
 * Popup listing five minute periods, where a click hands the tapped label text to an
 * OnSelectKlineMinListener. The constructor wires every label to the shared onClick and sizes the
 * window to its content. TabContainer passes itself as the listener, so the label becomes both the
 * LineType lookup key and the new text of its last tab.
 */
package com.garviria.gbchart.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garviria.gbchart.R;
import com.garviria.gbchart.config.ThemeConfig;

@NBSInstrumented
public class TabPopWindow extends PopupWindow implements View.OnClickListener {

    private OnSelectKlineMinListener mOnSelectKlineMinListener;

    public TabPopWindow(Context context, OnSelectKlineMinListener listener) {
        super(context);
        this.mOnSelectKlineMinListener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popitemview, null);
        contentView.setBackgroundColor(ThemeConfig.themeConfig.common.background);
        TextView one = (TextView) contentView.findViewById(R.id.one);
        one.setOnClickListener(this);
        one.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);

        TextView five = (TextView) contentView.findViewById(R.id.five);
        five.setOnClickListener(this);
        five.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);

        TextView fifteen = (TextView) contentView.findViewById(R.id.fifteen);
        fifteen.setOnClickListener(this);
        fifteen.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);


        TextView thirty = (TextView) contentView.findViewById(R.id.thirty);
        thirty.setOnClickListener(this);
        thirty.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);


        TextView hour = (TextView) contentView.findViewById(R.id.hour);
        hour.setOnClickListener(this);
        hour.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);

        // Width and height wrap the inflated content, so the window is just large enough for the
        // five labels.
        setContentView(contentView);
        // 设置宽度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Because the window is focusable and allows outside touches, a tap outside the content
        // dismisses it.
        setOutsideTouchable(true);

        setFocusable(true);
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every view registered with this listener is a TextView, so the cast holds. The label
        // text is passed as-is, with no mapping to a period value.
        TextView tv_tabName = (TextView) v;
        if (mOnSelectKlineMinListener != null) {
            mOnSelectKlineMinListener.selectKlineMin((String) tv_tabName.getText());
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    public interface OnSelectKlineMinListener {
        void selectKlineMin(String min);
    }
}
