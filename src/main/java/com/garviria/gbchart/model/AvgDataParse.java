/*
 * Builds the intraday minute chart model. parseQuote takes the quote list and derives the close,
 * average-price and volume series, in that fixed order at indices 0, 1 and 2.
 * fixVolmaxAndPermaxmin then measures the largest distance of any close from baseValue. append
 * extends the same lists in place, replacing the last point first. getMin, getMax and the
 * getPercent methods turn that distance into a range symmetric about baseValue, with a floor of
 * ±0.5%. baseValue should be set before parseQuote, because each quote's percent is computed
 * against it.
 */
package com.garviria.gbchart.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.garviria.gbchart.R;
import com.garviria.gbchart.config.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

public class AvgDataParse extends DataParse {

    /**
     * Defaults to 1. Every percent and range method divides by it, so it must stay non-zero.
     */
    protected float baseValue = 1;
    protected float permaxmin;//当前股价距离分时中心点（即昨收）的最大距离（主图最大范围的一半）；eg：50，则主图最大显示值=中轴+50，主图最小显示值=中轴-50

    public AvgDataParse(Context mContext) {
        super(mContext);
    }

    @Override
    public void parseQuote(ArrayList<MinQuote> datas) {
        // Both maxima only ever grow inside fixVolmaxAndPermaxmin, so they are zeroed here before
        // a full rebuild.
        permaxmin = 0;
        volmax = 0;
        mIndexLineData = newIndexLineDatas(datas);
        // Must be assigned before fixVolmaxAndPermaxmin, which walks this.datas rather than the
        // argument.
        this.datas = datas;
        fixVolmaxAndPermaxmin();
        setXlables(datas);
    }

    /**
     * 分时图请注意第个index，与kline不同。分时是累加一个size，根据IndexLineData的index来获取的数据,所以appand的时候要特殊处理
     */
    public ArrayList<IndexLineData> newIndexLineDatas(ArrayList<MinQuote> datas) {
        ArrayList<IndexLineData> indexLineDatas = new ArrayList<>();
        ArrayList<Float> dat0 = new ArrayList<>();
        ArrayList<Float> dat1 = new ArrayList<>();
        ArrayList<Float> dat2 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int down_color = ThemeConfig.themeConfig.common.down_color;
        int up_color = ThemeConfig.themeConfig.common.up_color;
        // Each quote adds one entry to every list, so all three series and the colour list stay
        // index-aligned with datas.
        for (int i = 0; i < datas.size(); i++) {
            MinQuote quote = datas.get(i);
            dat0.add(quote.getClosePx());
            dat1.add(quote.getAvgPx());
            dat2.add((float) (quote.getVolume() / 100));
            // A red/green flag of 0 selects the down colour; any other value selects the up
            // colour.
            colors.add(quote.getRedGreenFlag() == 0 ? down_color : up_color);
        }
        IndexLineData closePX = new IndexLineData("收盘价", dat0, ThemeConfig.themeConfig.avg.close_line_color, false);
        closePX.setFillDrawble(ContextCompat.getDrawable(mContext, R.drawable.fillpath_shape));
        IndexLineData avgpx = new IndexLineData("均价", dat1, ThemeConfig.themeConfig.avg.avg_line_color, false);
        // The volume series uses per-bar colours and the bar flag; the two price series are plain
        // lines with one colour each.
        IndexLineData volume = new IndexLineData("成交量", dat2, colors, true);
        indexLineDatas.add(closePX);
        indexLineDatas.add(avgpx);
        indexLineDatas.add(volume);
        return indexLineDatas;
    }

    /**
     * The first incoming quote overwrites the current last point, and later quotes are added after
     * it. For example, 100 stored points plus 3 appended gives 102. Nothing happens while
     * mIndexLineData is null, that is, before parseQuote.
     */
    @Override
    public void append(List<MinQuote> ds) {
        if (mIndexLineData != null) {
            IndexLineData closePX = mIndexLineData.get(0);
            IndexLineData avgpx = mIndexLineData.get(1);
            IndexLineData volume = mIndexLineData.get(2);
            int down_color = ThemeConfig.themeConfig.common.down_color;
            int up_color = ThemeConfig.themeConfig.common.up_color;
            for (int i = 0; i < ds.size(); i++) {
                MinQuote quote = ds.get(i);
                //分时由于是新增点数据所以要做处理。
                if (datas.size() != 0 && i == 0) {
                    // Removal runs once, at i == 0, and is skipped on an empty list. The same last
                    // entry is dropped from datas and from each series so their indices stay
                    // aligned.
                    datas.remove(datas.size() - 1);

                    closePX.data.remove(closePX.data.size() - 1);
                    avgpx.data.remove(avgpx.data.size() - 1);

                    volume.data.remove(volume.data.size() - 1);
                    volume.colors.remove(volume.colors.size() - 1);
                }
                datas.add(quote);

                closePX.data.add(quote.getClosePx());
                avgpx.data.add(quote.getAvgPx());

                volume.data.add((float) (quote.getVolume() / 100));
                volume.colors.add(quote.getRedGreenFlag() == 0 ? down_color : up_color);
            }
            // Rescans the whole list. Because permaxmin and volmax are not reset here, values from
            // the removed point still count toward them.
            fixVolmaxAndPermaxmin();
        }
    }

    @Override
    public void setXlables(List<MinQuote> datas) {
        // Fixed positions 0, 120 and 240 get these labels whatever the number of quotes; the
        // argument is ignored.
        xLabels.put(0, "09:30");
        xLabels.put(120, "11:30");
        xLabels.put(240, "15:00");
    }

    private boolean isDatalistEnable() {
        return !(datas.size() <= 0);
    }


    public float getMin() {
        // With no data, or when the largest move is under 0.5% of baseValue, the range is
        // baseValue ±0.5%. Example: baseValue 17.5 and permaxmin 0.05 give a ratio of about
        // 0.0029, so min = 17.5 − 0.0875 = 17.4125. With permaxmin 0.3 the ratio is about 0.0171
        // and min = 17.2.
        if (datas.size() == 0) return baseValue - (baseValue * 0.005f);
        return permaxmin / baseValue < 0.005f ? baseValue - (baseValue * 0.005f) : (baseValue - permaxmin);
    }

    /**
     * Mirrors getMin: baseValue 17.5 with permaxmin 0.3 gives 17.8.
     */
    public float getMax() {
        if (datas.size() == 0) return baseValue+(baseValue*0.005f);
        return permaxmin / baseValue < 0.005f ? baseValue + (baseValue * 0.005f) : (baseValue + permaxmin);
    }

    /**
     * Applies the same threshold as a ratio: permaxmin 0.3 on 17.5 gives about 0.0171, and
     * getPercentMin returns its negative.
     */
    public float getPercentMax() {
        if (datas.size() == 0) return 0.005f;
        return permaxmin / baseValue < 0.005f ? 0.005f : (permaxmin / baseValue);
    }

    public float getPercentMin() {
        if (datas.size() == 0) return -0.005f;
        return permaxmin / baseValue < 0.005f ? -0.005f : (-permaxmin / baseValue);
    }

    @Override
    public float getVolmax() {
        return volmax;
    }

    @Override
    public ArrayList<MinQuote> getDatas() {
        return this.datas;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(float baseValue) {
        // Resetting permaxmin here does not recompute it or the quotes' percents; that happens on
        // the next parseQuote or append.
        permaxmin = 0;
        this.baseValue = baseValue;
    }
    /**
     * Stores each quote's change ratio against baseValue, for example 0.3 / 17.5 ≈ 0.0171. It also
     * keeps running maxima of the absolute change and of volume.
     */
    public void fixVolmaxAndPermaxmin() {
        for (int i = 0; i < datas.size(); i++) {
            MinQuote quote = datas.get(i);
            float change = quote.getClosePx() - baseValue;//分时价格的涨跌幅 eg：涨跌>0,price--17.8，baseValue(昨收)--17.5, change=0.3
            quote.setPercent(change / baseValue);//分时价格的涨跌幅百分比 eg：涨跌比例
            if (Math.abs(change) > permaxmin) permaxmin = Math.abs(change);//整个分时图表涨跌幅绝对值的最大值
            volmax = Math.max(quote.getVolume(), volmax);//成交量最大值
        }
    }
}
