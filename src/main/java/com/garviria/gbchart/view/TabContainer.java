/*
 * Lays out a horizontal row of equally wide line-type tabs whose labels come from the view's tag,
 * and reports selection changes to an OnItemClickListener as LineType values. Tapping any tab but
 * the last highlights it and resets the last tab to its 分钟 label. Tapping the last tab toggles a
 * TabPopWindow instead, and a choice in that popup comes back through selectKlineMin, which marks
 * the last tab selected with the chosen label. Both paths share currentPosition and oldPosition.
 */
package com.garviria.gbchart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.garviria.gbchart.R;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.model.LineType;

public class TabContainer extends LinearLayout implements TabPopWindow.OnSelectKlineMinListener {
    private OnItemClickListener mOnItemClickListener;
    private String[] tabNames = null;
    private PopupWindow mPopupWindow;

    private int currentPosition;

    /**
     * Last position reported to the listener, and -1 before any report. It keeps a repeated tap on
     * the same ordinary tab from notifying the listener again.
     */
    private int oldPosition = -1;


    public interface OnItemClickListener {
        void onItemClick(TabContainer container, LineType lineType);
    }

    public TabContainer(Context context) {
        this(context, null);
    }

    public TabContainer(Context context, AttributeSet attr) {
        super(context, attr);
        setBackgroundColor(ThemeConfig.themeConfig.lineType.background);
        setOrientation(HORIZONTAL);

        // The tag is the only source of tab labels, so a missing tag stops construction.
        if (getTag() == null) {
            throw new RuntimeException("Please setLoginUser string array!!");
        }

        // tag 可以是字符串数组资源 id,否则按逗号分隔的文本处理
        try {
            // If the tag parses as an integer, it is used as a string-array resource id. Any
            // failure leaves tabNames null, and the tag text is then split on commas, so "A,B,分钟"
            // gives three tabs.
            int array = Integer.valueOf(getTag().toString());
            tabNames = getResources().getStringArray(array);
        } catch (Throwable e) {

        }

        if (tabNames == null) {
            tabNames = getTag().toString().split(",");
        }

        int len = tabNames.length;

        for (int i = 0; i < len; i++) {
            int layout = R.layout.tabbar_item_center;

            // Each tab layout must hold the label TextView at child 0 and the selection indicator
            // at child 1, because onItemClick and selectKlineMin read them by those positions.
            RelativeLayout tabLayout = (RelativeLayout) inflate(getContext(), layout, null);
            tabLayout.setClickable(true);
            final int finalI = i;
            tabLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    onItemClick(finalI);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            TextView tv_tabName = (TextView) tabLayout.getChildAt(0);
            tv_tabName.setText(tabNames[i]);
            if (tabNames[i].equals("分钟")) {
                tv_tabName.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_down_gray), null);
            }
            this.addView(tabLayout);
        }

        setGravity(Gravity.CENTER);

        // The first tab is highlighted here, but no listener is set yet, so nothing is reported
        // and oldPosition stays -1. selectedFirstPos repeats this selection once a listener is
        // given.
        onItemClick(0);

        mPopupWindow = new TabPopWindow(context, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Splits the measured width evenly and drops any remainder: 1003 px over 5 tabs gives 200
        // px each. One LayoutParams instance is shared by all tabs.
        int width = getMeasuredWidth() / tabNames.length;
        LinearLayout.LayoutParams lp = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < tabNames.length; i++) {
            View child = getChildAt(i);
            lp.width = width;
            child.setLayoutParams(lp);
        }
    }

    private void onItemClick(int position) {
        // 最后一个标签用于弹出分钟周期选择
        if (position == getChildCount() - 1) {
            ViewGroup viewGroup = (ViewGroup) getChildAt(getChildCount() - 1);
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                // 显示
                mPopupWindow.showAsDropDown(viewGroup);
            }
            return;
        }
        this.currentPosition = position;

        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup layout = (ViewGroup) getChildAt(i);

            TextView tv_tabName = (TextView) layout.getChildAt(0);
            View indicator = layout.getChildAt(1);

            if (i == position) {
                tv_tabName.setTextColor(ThemeConfig.themeConfig.lineType.selected_text_color);
                indicator.setVisibility(View.VISIBLE);
            } else {
                tv_tabName.setTextColor(ThemeConfig.themeConfig.lineType.text_color);
                indicator.setVisibility(View.GONE);
                // Any ordinary selection resets the last tab to the plain 分钟 label with the gray
                // arrow, undoing a label set by selectKlineMin.
                TextView last_tv_tabName = (TextView) ((ViewGroup) getChildAt(getChildCount() - 1)).getChildAt(0);
                last_tv_tabName.setText("分钟");
                last_tv_tabName.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_down_gray), null);

            }
        }

        // The callback fires only when the position differs from the last reported one, and
        // oldPosition moves only when a listener exists.
        if (mOnItemClickListener != null&&oldPosition!=position) {
            mOnItemClickListener.onItemClick(this, LineType.getByValue(tabNames[position]));
            oldPosition=position;
        }

    }

    public int getPosition() {
        return currentPosition;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void selectedFirstPos(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        onItemClick(0);
    }

    @Override
    public void selectKlineMin(String min) {
        // Unlike onItemClick, this reports every popup choice, even a repeat. It also sets
        // oldPosition to the last index, so a later tap on any ordinary tab is reported again.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, LineType.getByValue(min));
            oldPosition=getChildCount()-1;
        }
        currentPosition=getChildCount() - 1;
            ViewGroup viewGroup = (ViewGroup) getChildAt(getChildCount() - 1);
            TextView tv_tabName = (TextView) viewGroup.getChildAt(0);
            View indicator = viewGroup.getChildAt(1);
            tv_tabName.setText(min);
            tv_tabName.setTextColor(ThemeConfig.themeConfig.lineType.selected_text_color);
            indicator.setVisibility(View.VISIBLE);

            // The chosen label replaces 分钟 and gets the theme's selected arrow, while every other
            // tab is reset to the unselected color with its indicator hidden.
            tv_tabName.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(ThemeConfig.themeConfig.lineType.selected_arrow_drawable), null);

            for(int i=0;i<getChildCount()-1;i++){
                ViewGroup viewGroup1 = (ViewGroup) getChildAt(i);
                TextView tv_tabName1= (TextView) viewGroup1.getChildAt(0);
                View indicator1 = viewGroup1.getChildAt(1);

                tv_tabName1.setTextColor(ThemeConfig.themeConfig.lineType.text_color);
                indicator1.setVisibility(View.GONE);
            }
        mPopupWindow.dismiss();
    }
    public void set4ColorOpenState(){
       // Tabs at indexes 2 to 4 get a left icon, so the row needs at least five tabs. This enabled
       // state shows ico_close_fourcolor.
       for(int i=2;i<5;i++){
           ViewGroup viewGroup = (ViewGroup) getChildAt(i);
           TextView textView = (TextView) viewGroup.getChildAt(0);
           textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_close_fourcolor, 0, 0, 0);

       }
    }

    public void set4ColorcloseState(){
        for(int i=2;i<5;i++){
            ViewGroup viewGroup = (ViewGroup) getChildAt(i);
            TextView textView = (TextView) viewGroup.getChildAt(0);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_open_fourcolor, 0, 0, 0);

        }
    }
    /**
     * Clears every compound drawable of tabs 2 to 4, including any right arrow.
     */
    public void set4ColorNopemissionState(){
        for(int i=2;i<5;i++){
            ViewGroup viewGroup = (ViewGroup) getChildAt(i);
            TextView textView = (TextView) viewGroup.getChildAt(0);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }
    }
    /**
     * Without permission the icons are cleared whatever isfourEnable is. With permission, the flag
     * picks the open or the close icons.
     */
    public void set4ColorState(boolean hasPermission,boolean isfourEnable){
        if(hasPermission==true){
            if(isfourEnable){
                set4ColorOpenState();
            }else{
                set4ColorcloseState();
            }
        }else {
            set4ColorNopemissionState();
        }

    }


}
