/*
 * Abstract base for chart data models, holding the quote list, the per-index x-axis labels, the
 * drawable series list and the largest volume. Subclasses rebuild everything in parseQuote, extend
 * it in append and fill xLabels in setXlables. The getters hand out the live lists, so callers see
 * later changes.
 */
package com.garviria.gbchart.model;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public abstract class DataParse {
    protected float volmax;//成交量值中的最大值

    //====================Data==================
    //数据
    protected ArrayList<MinQuote> datas = new ArrayList<>();
    //设置X轴的刻度文本数据
    protected SparseArray<String> xLabels = new SparseArray<>();
    /**
     * Set only by the two-argument constructor or by setLineType; otherwise it stays null.
     */
    protected LineType mLineType;

    protected ArrayList<IndexLineData> mIndexLineData;
    protected Context mContext;

    public DataParse(Context context) {
        mContext = context;
    }

    public DataParse(Context context, LineType lineType) {
        mContext = context;
        this.mLineType = lineType;
    }

    public abstract void parseQuote(ArrayList<MinQuote> datas);


    /**
     * 追加分时数据
     * 追加后会改变
     * 1.volmax:成交量的最高量
     */
    public abstract void append(List<MinQuote> ds);


    private boolean isDatalistEnable() {
        return !(datas.size()<=0);
    }

    public float getVolmax() {
        return volmax;
    }

    public ArrayList<MinQuote> getDatas() {
        return datas;
    }

    public ArrayList<IndexLineData> getIndexLineData() {
        return mIndexLineData;
    }

    public void setIndexLineData(ArrayList<IndexLineData> indexLineData) {
        mIndexLineData = indexLineData;
    }

    public abstract void setXlables(List<MinQuote> datas);

    public LineType getLineType() {
        return mLineType;
    }

    public void setLineType(LineType lineType) {
        this.mLineType = lineType;
    }

    public SparseArray<String> getxLabels() {
        return xLabels;
    }

    public void setxLabels(SparseArray<String> xLabels) {
        this.xLabels = xLabels;
    }
}
