/*
 * Marker that shows one number, formatted by FormatUtil.unitPointTool, in the layout's marker_tv
 * text view. The value comes from setData, not from the highlighted entry, so callers must set it
 * before the marker redraws.
 */
package com.garviria.gbchart.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.garviria.gbchart.R;
import com.garviria.gbchart.util.FormatUtil;

import java.text.DecimalFormat;

/**
 * Custom implementation of the MarkerView.
 *
 */
public class LeftMarkerView extends MarkerView {

    private TextView markerTv;
    /**
     * Last value passed to setData. It stays 0 until setData is first called.
     */
    private float num;

    private DecimalFormat mFormat = new DecimalFormat("#0.00");

    public LeftMarkerView (Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = (TextView) findViewById(R.id.marker_tv);
        markerTv.setTextSize(10);
    }

    public void setData(float num) {
        this.num = num;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry and highlight arguments are ignored; only the stored num is shown.
        markerTv.setText(FormatUtil.unitPointTool(num,""));

    }
}
