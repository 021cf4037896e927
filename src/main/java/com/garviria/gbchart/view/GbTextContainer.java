/*
 * Vertical column of five GbTextItemView rows. setDataLsit fills them in order and flashes any row
 * whose right-hand number changed since the previous call for the same center text. It keeps a
 * copy of each list in lastInfos for the next comparison, and setBaseValue sets the value the rows
 * color their center text against.
 */
package com.garviria.gbchart.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garviria.gbchart.model.DCFSInfo;

import java.util.ArrayList;

public class GbTextContainer extends LinearLayout {

    ArrayList<DCFSInfo> lastInfos = new ArrayList<>();
    private float baseValue;
    private int rightNum;
    private int lastRightNum;

    public GbTextContainer(Context context) {
        this(context,null);
    }

    public GbTextContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GbTextContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * infos may hold at most five entries, one per row built in init, since getChildAt returns
     * null past the last child. Rows past the list's end keep their old data.
     */
    public void setDataLsit(ArrayList<DCFSInfo> infos) {


        for (int i = 0; i < infos.size(); i++) {
            GbTextItemView itemView = (GbTextItemView) getChildAt(i);
            DCFSInfo info = infos.get(i);
            itemView.setBaseValue(baseValue);
            itemView.setData(info);

            if(!lastInfos.isEmpty()){
                // Rows are matched by center text, not by position. Example: if last time "10.05"
                // had 300 and now has 500, the row turns red; 200 would turn it green, and an
                // unchanged 300 gives no flash. Right texts must parse as integers.
                for (int j = 0; j < lastInfos.size(); j++) {
                    DCFSInfo lastInfo = lastInfos.get(j);
                    if(lastInfo.getCenterText()!=null&&info.getCenterText()!=null) {
                        if (info.getCenterText().equals(lastInfo.getCenterText())) {
                            // A null text counts as 0, as its row shows it.
                            rightNum = 0;
                            lastRightNum = 0;
                            if(info.getRightText()!=null) {
                                rightNum = Integer.parseInt(info.getRightText());
                            }
                            if(lastInfo.getRightText()!=null) {
                                lastRightNum = Integer.parseInt(lastInfo.getRightText());
                            }
                            if (lastRightNum > rightNum) {
                                itemView.startGreenAnimation();
                            } else if (lastRightNum < rightNum) {
                                itemView.startRedAnimation();
                            }
                        }
                    }
                }
            }
        }
        // The list's entries are copied, not the list itself, so the caller may reuse its list.
        lastInfos.clear();
        lastInfos.addAll(infos);
    }

    private void init() {
        setOrientation(VERTICAL);
        for (int i = 0; i < 5; i++) {
            GbTextItemView gbTextItemView = new GbTextItemView(getContext());
            addView(gbTextItemView);
        }
    }

    /**
     * Applied to the rows only on the next setDataLsit.
     */
    public void setBaseValue(float baseValue) {
        this.baseValue=baseValue;
    }
}
