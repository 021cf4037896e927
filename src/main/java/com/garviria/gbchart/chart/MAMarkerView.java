/*
 * Marker that shows three moving-average values as one colored line of text. Callers store the
 * values through setMa5Data, setMa10Data and setMa15Data. Each redraw formats them with two
 * decimals, fills them into the ma_data string resource, and colors each part with a theme color.
 */
package com.garviria.gbchart.chart;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.garviria.gbchart.R;
import com.garviria.gbchart.config.ThemeConfig;

import java.text.DecimalFormat;

/**
 * Custom implementation of the MarkerView.
 *
 */
public class MAMarkerView extends MarkerView {

    private TextView markerTv;

    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    private float ma5;
    private float ma10;
    private float ma15;

    public MAMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = (TextView) findViewById(R.id.marker_tv);
        markerTv.setTextSize(10);
        // The background color is read from the theme once, when the marker is built.
        markerTv.setBackgroundColor(ThemeConfig.themeConfig.markerView.background);
    }

    public void setMa5Data(float ma5) {
        this.ma5 = ma5;
    }
    public void setMa10Data(float ma10) {
        this.ma10 = ma10;
    }
    public void setMa15Data(float ma15) {
        this.ma15 = ma15;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Values that were never set default to 0 and show as "0.00".
        markerTv.setText(getMaText(mFormat.format(ma5),mFormat.format(ma10),mFormat.format(ma15)));

    }
    /**
     * Colors three parts of the text using offsets computed from the value lengths, so the fixed
     * text around the values in the string resource must keep the lengths these constants assume.
     * With ma5 = "12.34" and ma10 = "5.00", the yellow span covers 0 to 9, blue covers 10 to 19,
     * and red runs from 20 to the end. The colors are read from the theme on every call.
     */
    private SpannableStringBuilder getMaText(String ma5,String ma10,String ma15) {
        String result = String.format(getContext().getString(R.string.ma_data),ma5,ma10,ma15);
        SpannableStringBuilder str = new SpannableStringBuilder(result);
        str.setSpan(new ForegroundColorSpan(ThemeConfig.themeConfig.kline.ma_yellow_color),0, (4 + ma5.length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(ThemeConfig.themeConfig.kline.ma_blue_color),5 + ma5.length(),10 + ma5.length() + ma10.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(ThemeConfig.themeConfig.kline.ma_red_color),11 + ma5.length() + ma10.length(),result.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
