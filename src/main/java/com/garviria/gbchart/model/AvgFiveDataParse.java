/*
 * Adapts the intraday model to a five-day chart. parseQuote records the highest and lowest close,
 * and the range methods use those extremes instead of a range symmetric about baseValue. When the
 * extremes lie within 0.01 of each other, ±1% of baseValue is used instead. append reuses the
 * parent's in-place extension and then widens the extremes.
 */
package com.garviria.gbchart.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AvgFiveDataParse extends AvgDataParse {

    private float closeMax;
    private float closeMin;

    public AvgFiveDataParse(Context mContext) {
        super(mContext);
    }

    @Override
    public void parseQuote(ArrayList<MinQuote> datas) {
        volmax = 0;
        closeMax = 0;
        // Starts high so that the first close always becomes the minimum.
        closeMin = Integer.MAX_VALUE;
        for (int i = 0; i < datas.size(); i++) {
            MinQuote quote = datas.get(i);
            closeMax = Math.max(closeMax, quote.getClosePx());
            closeMin = Math.min(closeMin, quote.getClosePx());
            // Percent is computed against baseValue as it stands now, so setBaseValue must come
            // first.
            float change = quote.getClosePx() - baseValue;
            float baifenbi = change / baseValue;
            quote.setPercent(baifenbi);
            volmax = Math.max(quote.getVolume(), volmax);
        }
        mIndexLineData = newIndexLineDatas(datas);
        this.datas = datas;
        // Unlike the parent, parseQuote does not call fixVolmaxAndPermaxmin; the range comes from
        // closeMax and closeMin, which the append below keeps up.
        setXlables(datas);
    }

    @Override
    public void setXlables(List<MinQuote> datas) {
        // Labels are spaced 240 positions apart starting at 120. Each shows the time of the quote
        // at index 0, 242, 483, 724 or 965, and a label is added only once the list is longer than
        // its source index. Example: 500 quotes give labels at 120, 360 and 600.
        if (datas.size() <= 0) return;
        xLabels.put(120, datas.get(0).getFiveAvgTime());
        if (datas.size() <= 242) return;
        xLabels.put(360, datas.get(242).getFiveAvgTime());
        if (datas.size() <= 483) return;
        xLabels.put(600, datas.get(483).getFiveAvgTime());
        if (datas.size() <= 724) return;
        xLabels.put(840, datas.get(724).getFiveAvgTime());
        if (datas.size() <= 965) return;
        xLabels.put(1080, datas.get(965).getFiveAvgTime());
    }


    /**
     * The appended closes widen closeMax and closeMin too.
     */
    @Override
    public void append(List<MinQuote> ds) {
        // The parent replaces the last point and rescans permaxmin and volmax. The extremes here
        // only ever widen, even when the replaced point held one of them.
        super.append(ds);
        if (mIndexLineData != null) {
            for (MinQuote quote : ds) {
                closeMax = Math.max(closeMax, quote.getClosePx());
                closeMin = Math.min(closeMin, quote.getClosePx());
            }
        }
    }

    @Override
    public float getMin() {
        if (datas.size() == 0) return baseValue - (baseValue * 0.01f);
        // Example: baseValue 10 and closes from 9.8 to 10.3 give min 9.8 and max 10.3. If every
        // close is 10.00, the spread is 0 and the range becomes 9.9 to 10.1.
        return closeMax - closeMin < 0.01f ? baseValue - (baseValue * 0.01f) : closeMin;
    }

    @Override
    public float getMax() {
        if (datas.size() == 0) return baseValue + (baseValue * 0.01f);
        return closeMax - closeMin < 0.01f ? baseValue + (baseValue * 0.01f) : closeMax;
    }

    @Override
    public float getPercentMax() {
        if (datas.size() == 0) return 0.01f;
        // In the 9.8 to 10.3 example this returns 0.03, and getPercentMin returns −0.02; the flat
        // case gives ±0.01.
        return closeMax - closeMin < 0.01f ? 0.01f : (closeMax - baseValue) / baseValue;
    }

    @Override
    public float getPercentMin() {
        if (datas.size() == 0) return -0.01f;
        return closeMax - closeMin < 0.01f ? -0.01f : (closeMin - baseValue) / baseValue;
    }

    @Override
    public float getVolmax() {
        return volmax;
    }

    @Override
    public ArrayList<MinQuote> getDatas() {
        return this.datas;
    }

    @Override
    public float getBaseValue() {
        return baseValue;
    }

    @Override
    public void setBaseValue(float baseValue) {
        // Unlike the parent, this leaves permaxmin as it is; this class's range depends only on
        // closeMax and closeMin.
        this.baseValue = baseValue;
    }
}
