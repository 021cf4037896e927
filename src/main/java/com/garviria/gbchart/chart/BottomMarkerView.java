/*
 * Marker showing one caller-supplied time string: setData stores it and refreshContent writes it
 * into the text view, whatever entry is highlighted.
 */
package com.garviria.gbchart.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.garviria.gbchart.R;

public class BottomMarkerView extends MarkerView {

    private String time;

    /**
     * This initializer runs after the MarkerView constructor has inflated the layout, so the
     * lookup finds the view.
     */
    private TextView markerTv = findViewById(R.id.marker_tv);

    public BottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv.setTextSize(10);
    }

    public void setData(String time) {
        this.time = time;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        markerTv.setText(time);
    }

}
