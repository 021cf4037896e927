/*
 * Draws the X axis from GbXAxis's label map instead of from computed steps. renderAxisLabels turns
 * each keyed index into a screen x through the transformer and draws its text when it falls inside
 * the content. renderGridLines draws one vertical line per key. While the chart has a highlight,
 * the label pass also draws the entry formatter's text for the first highlighted entry in a box
 * along the bottom edge, using theme colors chosen by whether the chart is an AvgChartView.
 */
package com.garviria.gbchart.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.garviria.gbchart.config.ThemeConfig;

/**
 * 渲染X轴: labels and grid lines at the indexes the axis' label map names, and while a value is
 * highlighted, the entry formatter's text for it in a box under the highlight line.
 */
public class GbXAxisRenderer extends XAxisRenderer {
    protected GbXAxis mGbXAxis;
    private BarLineChartBase mChart;
    private Paint boxPaint = new Paint();

    public GbXAxisRenderer(ViewPortHandler viewPortHandler, GbXAxis xAxis, Transformer trans, BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        mGbXAxis = xAxis;
        mChart = chart;
    }

    /**
     * Only the x of the pair is converted and returned; the y of 0 is ignored by callers.
     */
    private float pixelX(float x) {
        float[] pts = {x, 0f};
        mTrans.pointValuesToPixel(pts);
        return pts[0];
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mGbXAxis.isEnabled() || !mGbXAxis.isDrawLabelsEnabled()) return;
        float y = labelBaseline();
        SparseArray<String> labels = mGbXAxis.getXLabels();
        for (int i = 0; i < labels.size(); i++) {
            float x = pixelX(labels.keyAt(i));
            // labels of indexes scrolled out of view are left out
            if (x >= mViewPortHandler.contentLeft() - 1f && x <= mViewPortHandler.contentRight() + 1f) {
                drawLabel(c, labels.valueAt(i), x, y);
            }
        }
        if (mGbXAxis.getEntryFormatter() == null || !mChart.valuesToHighlight()) return;
        // valuesToHighlight has already confirmed that a highlight exists, so index 0 is present;
        // any further highlights are not drawn.
        Highlight h = mChart.getHighlighted()[0];
        Entry entry = mChart.getData().getEntryForHighlight(h);
        if (entry == null) return;
        String text = mGbXAxis.getEntryFormatter().getFormattedValue(entry, mGbXAxis);
        boolean avg = mChart instanceof AvgChartView;
        // The box is half the text width plus 4px padding on each side. Its center is clamped into
        // the content, so for text 40px wide (half 24) and contentLeft 10, a highlight at x 15 is
        // centered at 34.
        float half = mAxisLabelPaint.measureText(text) / 2f + 4f;
        float x = Math.max(mViewPortHandler.contentLeft() + half, Math.min(pixelX(entry.getX()), mViewPortHandler.contentRight() - half));
        boxPaint.setColor(avg ? ThemeConfig.themeConfig.avg.high_light_label_bg_color : ThemeConfig.themeConfig.kline.high_light_label_bg_color);
        c.drawRect(x - half, mViewPortHandler.contentBottom(), x + half,
                y + Utils.calcTextHeight(mAxisLabelPaint, text) / 2f, boxPaint);
        mAxisLabelPaint.setColor(avg ? ThemeConfig.themeConfig.avg.high_light_label_color : ThemeConfig.themeConfig.kline.high_light_label_color);
        drawLabel(c, text, x, y);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mGbXAxis.isEnabled() || !mGbXAxis.isDrawGridLinesEnabled()) return;
        SparseArray<String> labels = mGbXAxis.getXLabels();
        for (int i = 0; i < labels.size(); i++) {
            // Grid lines go only at labelled indexes, so an axis with an empty label map draws
            // none.
            drawVertical(c, labels.keyAt(i), mGbXAxis.getGridColor(), 1f);
        }
    }
}
