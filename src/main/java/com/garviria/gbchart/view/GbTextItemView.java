/*
 * Shows one row of three texts for a DCFSInfo. The center price is colored by comparing it with
 * baseValue, and the right-hand number is divided by 100 and formatted by FormatUtil.
 * startRedAnimation and startGreenAnimation fade the right text's background to transparent over
 * 500 ms to flag a change.
 */
package com.garviria.gbchart.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviria.gbchart.R;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.model.DCFSInfo;
import com.garviria.gbchart.util.FormatUtil;

public class GbTextItemView extends LinearLayout {

    TextView left_text, center_text, right_text;

    /**
     * Last parsed right-hand number, kept from setData.
     */
    int rightNum=0;
    private float baseValue;

    public GbTextItemView(Context context) {
        this(context,null);
    }

    public GbTextItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GbTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //将view进行inflate
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_detail_content, this, true);
        left_text = (TextView) inflate.findViewById(R.id.left_text);
        center_text = (TextView) inflate.findViewById(R.id.center_text);
        right_text = (TextView) inflate.findViewById(R.id.right_text);

    }

    /**
     * A null info leaves the row unchanged. The center text must parse as a float, and a non-empty
     * right text must parse as an integer.
     */
    public void setData(DCFSInfo info) {
        if (info == null) return;
        left_text.setText(info.getLeftText());
        center_text.setText(info.getCenterText());

        // An empty right text shows 0.
        rightNum = TextUtils.isEmpty(info.getRightText()) ? 0 : Integer.parseInt(info.getRightText());

        // Integer division drops the remainder: 250 shows as 2 and 99 as 0.
        right_text.setText(FormatUtil.unitTool(rightNum/100,""));

        // Above baseValue is up and below is down. Equal, including baseValue 0 with a zero price,
        // is neutral.
        if(Float.parseFloat(info.getCenterText())>baseValue){
            center_text.setTextColor(ThemeConfig.themeConfig.common.up_color);
        }else if(Float.parseFloat(info.getCenterText())<baseValue){
            center_text.setTextColor(ThemeConfig.themeConfig.common.down_color);
        }else {
            center_text.setTextColor(ThemeConfig.themeConfig.common.eq_color);
        }
    }
    public void setBaseValue(float baseValue){
        this.baseValue=baseValue;
    }

    /**
     * The listener is added after start() but within the same call, so it still gets every frame.
     * Each call makes a new animator, and animators that overlap all write the same background.
     */
    public void startRedAnimation(){
        // fade the background from translucent red to transparent
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(),
                0x88F53E31,0x00F53E31);
        colorAnim.setDuration(500);
        colorAnim.start();
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                right_text.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
    }

    public void startGreenAnimation(){
        // fade the background from translucent green to transparent
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(),
                0x8825DF82,0x0025DF82);
        colorAnim.setDuration(500);
        colorAnim.start();
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                right_text.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
    }

}
