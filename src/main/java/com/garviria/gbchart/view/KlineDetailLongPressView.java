/*
 * Shows the open, close, high, low, change, turnover value, volume and turnover rate of one chart
 * entry picked by a long press, and colors prices against a reference previous close. The
 * constructor inflates the row layout, caches its text views and loads the up, down and flat theme
 * colors. setData then finds the bar for the pressed entry, picks the reference close, fills every
 * field and colors each one through setColor, while unitTool scales value and volume into readable
 * units.
 */
package com.garviria.gbchart.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.garviria.gbchart.R;
import com.garviria.gbchart.config.ThemeConfig;
import com.garviria.gbchart.model.KlineDataParse;
import com.garviria.gbchart.model.MinQuote;
import com.garviria.gbchart.util.ChartUtil;
import com.garviria.gbchart.util.FormatUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class KlineDetailLongPressView extends LinearLayout {
    TextView tv_openPx;
    TextView tv_closePx;
    TextView tv_highPx;
    TextView tv_lowPx;
    TextView tv_shake;
    TextView tv_value;
    TextView tv_volume;
    TextView tv_turnValue;
    /**
     * Theme colors in a fixed order: 0 is up, 1 is down, 2 is flat. Both setData and setColor
     * index into this order.
     */
    List<Integer> colors = new ArrayList<>();

    public KlineDetailLongPressView(Context context) {
        this(context, null);
    }

    public KlineDetailLongPressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KlineDetailLongPressView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.item_klinedetail_longpress, this, true);
        tv_openPx = ((TextView) view.findViewById(R.id.openPx));
        tv_closePx = ((TextView) view.findViewById(R.id.closePx));
        tv_highPx = ((TextView) view.findViewById(R.id.highPx));
        tv_lowPx = ((TextView) view.findViewById(R.id.lowPx));
        tv_shake = (TextView) view.findViewById(R.id.shake);
        tv_value = (TextView) view.findViewById(R.id.value);
        tv_volume = (TextView) view.findViewById(R.id.volume);
        tv_turnValue = (TextView) view.findViewById(R.id.turnValue);

        colors.add(ThemeConfig.themeConfig.common.up_color);
        colors.add(ThemeConfig.themeConfig.common.down_color);
        colors.add(ThemeConfig.themeConfig.common.eq_color);

        this.setBackgroundColor(ThemeConfig.themeConfig.common.background);

        tv_value.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
        tv_volume.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
        tv_turnValue.setTextColor(ThemeConfig.themeConfig.common.gridtext_color);
    }

    /**
     * The entry index from the data set is used directly as an index into data.getDatas(), so both
     * lists must be in the same order and have the same length.
     */
    public void setData(KlineDataParse data,IDataSet dataSet, Entry e) {
        float yesterdayClosePrice = 0;
        // Minute-line types compare against the previous bar's close, and the first bar falls back
        // to the minute previous close. Other line types use the bar's own previous close.
        if (ChartUtil.isMinuteLineType(data.getLineType())) {
            int index = dataSet.getEntryIndex(e);
            if (index == 0) {
                yesterdayClosePrice = data.getMinPrevClose();
            } else {
                yesterdayClosePrice = data.getDatas().get(index - 1).getClosePx();
            }
        } else {
            yesterdayClosePrice = data.getDatas().get(dataSet.getEntryIndex(e)).getPrevClosePx();
        }

        MinQuote minQuote = data.getDatas().get(dataSet.getEntryIndex(e));
        float closePrice = minQuote.getClosePx();
        float openPrice = minQuote.getOpenPx();
        float highPrice = minQuote.getHighPx();
        float lowPrice = minQuote.getLowPx();
        float value = minQuote.getValue();
        // 股转手
        float vol = minQuote.getVolume() / 100L;
        float turnoverRate = data.getDatas().get(dataSet.getEntryIndex(e)).getTurnOverRate();

        tv_openPx.setText(FormatUtil.float2Str(openPrice,"0.00",null));//开
        tv_closePx.setText(FormatUtil.float2Str(closePrice,"0.00",null));//收
        tv_highPx.setText(FormatUtil.float2Str(highPrice,"0.00",null));//高
        tv_lowPx.setText(FormatUtil.float2Str(lowPrice,"0.00",null));//低
        // Change is relative to the reference close: a close of 10.5 against 10.0 gives 0.05. Only
        // a positive change uses the pattern with an explicit plus sign.
        float change =(closePrice - yesterdayClosePrice) / yesterdayClosePrice;
        tv_shake.setText(FormatUtil.float2Str(change,change >0 ? "+0.00%" : "0.00%",null));//涨跌幅

        tv_value.setText(unitTool(value, ""));
        tv_volume.setText(unitTool(vol, "手"));
        tv_turnValue.setText(FormatUtil.float2Str(turnoverRate,"0.00%",null));//换手率
        if (closePrice > yesterdayClosePrice) { // 高于昨收 涨
            tv_closePx.setTextColor(colors.get(0));
            tv_shake.setTextColor(colors.get(0));
        } else if (closePrice < yesterdayClosePrice) {//跌
            tv_closePx.setTextColor(colors.get(1));
            tv_shake.setTextColor(colors.get(1));
        }else{//平
            tv_closePx.setTextColor(colors.get(2));
            tv_shake.setTextColor(colors.get(2));
        }

        // Open, high and low are each colored against the same reference close, not against the
        // bar's own open.
        setColor(openPrice, yesterdayClosePrice, tv_openPx);

        setColor(highPrice, yesterdayClosePrice, tv_highPx);

        setColor(lowPrice, yesterdayClosePrice, tv_lowPx);
    }

    /**
     * Colors tv up when price1 is above price2, down when it is below, and flat when they are
     * equal.
     */
    public void setColor(float price1,float price2,TextView tv){
        if (price1 > price2) {
            tv.setTextColor(colors.get(0));
        } else if (price1 < price2) {
            tv.setTextColor(colors.get(1));
        }else{
            tv.setTextColor(colors.get(2));
        }
    }


    //量、成交额单位转换
    public String unitTool(float result, String unitString) {
        // Picks a scale from the unit FormatUtil returns: 10^4 for 万, 10^8 for 亿, and otherwise 1
        // with no unit and no decimals. For example, if the unit is 万, then 123456 with unitString
        // 手 becomes 12.3456 and is printed with two decimals as 12.35万手.
        int multi = 0;
        String unit = FormatUtil.getVolUnit(result);
        if ("万".equals(unit)) {
            multi = 4;
        } else if ("亿".equals(unit)) {
            multi = 8;
        }
        int unitPrice = (int) Math.pow(10, multi);
        DecimalFormat decimalFormat;
        if (unitPrice==1) {
            decimalFormat = new DecimalFormat("#0" + unitString);//无需保留小数,取整
        } else {
            decimalFormat = new DecimalFormat("#0.00" + unit + unitString);//保留小数点后两位
        }
        return decimalFormat.format(result / unitPrice);//format 返回的是字符串
    }
}
