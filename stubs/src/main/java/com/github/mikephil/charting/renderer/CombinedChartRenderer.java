package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x's combined renderer (with its line, bar and candle
 * renderers), drawing plainly in the chart's draw order: lines as paths (filled with their
 * drawable), bars and candle bodies as rectangles, shadows and highlight lines as lines.
 */
public class CombinedChartRenderer extends DataRenderer {

    /** ColorTemplate.COLOR_NONE: a candle colour that defers to the data set's colour list. */
    private static final int COLOR_NONE = 1122867;

    private final CombinedChart mChart;
    private final ViewPortHandler mViewPortHandler;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CombinedChartRenderer(CombinedChart chart, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mViewPortHandler = viewPortHandler;
    }

    @Override
    public void drawData(Canvas c) {
        CombinedData data = mChart.getData();
        // Only LINE, BAR and CANDLE data are drawn here, and no animation phase or value labels
        // are applied; MPAndroidChart also draws scatter and bubble data in the draw order.
        for (CombinedChart.DrawOrder order : mChart.getDrawOrder()) {
            if (order == CombinedChart.DrawOrder.LINE && data.getLineData() != null) drawLines(c, data.getLineData());
            if (order == CombinedChart.DrawOrder.BAR && data.getBarData() != null) drawBars(c, data.getBarData());
            if (order == CombinedChart.DrawOrder.CANDLE && data.getCandleData() != null) drawCandles(c, data.getCandleData());
        }
    }

    /**
     * Joins entries with straight segments in the set's first colour, and fills only when the set
     * has a drawable, down to the content bottom; MPAndroidChart also honours cubic and stepped
     * modes, draws circles, and fills with the fill colour when there is no drawable.
     */
    private void drawLines(Canvas c, LineData data) {
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float[] pts = new float[set.getEntryCount() * 2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                pts[i * 2] = set.getEntryForIndex(i).getX();
                pts[i * 2 + 1] = set.getEntryForIndex(i).getY();
            }
            trans.pointValuesToPixel(pts);
            Path path = new Path();
            path.moveTo(pts[0], pts[1]);
            for (int i = 2; i < pts.length; i += 2) {
                path.lineTo(pts[i], pts[i + 1]);
            }
            Drawable fill = set.getFillDrawable();
            if (set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(path);
                area.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
                area.lineTo(pts[0], mViewPortHandler.contentBottom());
                area.close();
                int save = c.save();
                c.clipPath(area);
                fill.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                fill.draw(c);
                c.restoreToCount(save);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth());
            mPaint.setColor(set.getColor(0));
            c.drawPath(path, mPaint);
        }
    }

    /**
     * Draws one plain rectangle from zero to each entry's y; MPAndroidChart also splits stacked
     * entries and draws bar shadows and borders.
     */
    private void drawBars(Canvas c, BarData data) {
        float half = data.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] pts = {e.getX() - half, e.getY(), e.getX() + half, 0f};
                trans.pointValuesToPixel(pts);
                mPaint.setColor(set.getColor(i));
                c.drawRect(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]), mPaint);
            }
        }
    }

    private void drawCandles(Canvas c, CandleData data) {
        for (ICandleDataSet set : data.getDataSets()) {
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float half = 0.5f - set.getBarSpace();
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                boolean rising = e.getClose() > e.getOpen(), falling = e.getClose() < e.getOpen();
                int color = rising ? set.getIncreasingColor() : falling ? set.getDecreasingColor() : set.getNeutralColor();
                if (color == COLOR_NONE) color = set.getColor(i);
                float[] pts = {e.getX(), e.getHigh(), e.getX(), e.getLow(),
                        e.getX() - half, e.getOpen(), e.getX() + half, e.getClose()};
                trans.pointValuesToPixel(pts);
                // The shadow is fixed at width 1 and, when not the candle's colour, takes the
                // set's colour; MPAndroidChart uses the set's shadow width and shadow colour.
                mPaint.setStrokeWidth(1f);
                mPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getColor(i));
                c.drawLine(pts[0], pts[1], pts[2], pts[3], mPaint);
                mPaint.setColor(color);
                mPaint.setStyle(rising ? set.getIncreasingPaintStyle() : falling ? set.getDecreasingPaintStyle() : Paint.Style.STROKE);
                c.drawRect(pts[4], Math.min(pts[5], pts[7]), pts[6], Math.max(pts[5], pts[7]) + (falling || rising ? 0f : 1f), mPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        List<BarLineScatterCandleBubbleData> all = mChart.getData().getAllData();
        for (Highlight h : indices) {
            if (h.getDataIndex() < 0 || h.getDataIndex() >= all.size()) continue;
            IBarLineScatterCandleBubbleDataSet<?> set = (IBarLineScatterCandleBubbleDataSet<?>)
                    all.get(h.getDataIndex()).getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) continue;
            float y = e instanceof CandleEntry ? ((CandleEntry) e).getClose() : e.getY();
            float[] pts = {e.getX(), y};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            h.setDraw(pts[0], pts[1]);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(set.getHighlightLineWidth());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mPaint);
            }
        }
    }
}
