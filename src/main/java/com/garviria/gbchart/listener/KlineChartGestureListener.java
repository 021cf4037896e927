/*
 * Maps gestures on a K-line chart onto a visible window from startIndex to endIndex over dataSize
 * entries, and broadcasts each change to registered GestureObservers. Dragging shifts the window
 * by whole entries, and pinch scaling resizes it within 8 to 88 entries. A long press switches
 * drags into highlight mode until finger-up or a single tap hides it. A double tap goes to the
 * orientation listener. Paging near the start or past the end asks the paging listener for history
 * or future data, and new sizes come back through initDataSize, fixDataSize or
 * fixDataSizeForHistory.
 */
package com.garviria.gbchart.listener;

import android.database.Observable;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * K线图Gesture监听
 */

public class KlineChartGestureListener implements OnChartGestureListener {

    /**
     * Tag sent to observers after a pinch changes the page size; GESTURE_DRAG marks paging by
     * drag, which always sends a page size of 0.
     */
    public static final String GESTURE_SCALE = "scale";

    /**
     * 当前页显示起始数据的索引不大于此值，则触发加载历史数据
     */
    private static final int INDEX_TO_QUERY_HISTORY = 20;

    private static final String TAG = "KlineGestureListener";
    public static final String GESTURE_DRAG = "drag";

    /**
     * Page size used until a pinch changes it; initDataSize restores it.
     */
    public static final int DEFAULT_DATA_NUMBER = 55; //日数据做为缺省数据
    /**
     * Pinch scaling clamps the page size to the range 8..88 entries.
     */
    private static final int MIN_DATA_NUMBER_ONE_PAGE = 8;
    private static final int MAX_DATA_NUMBER_ONE_PAGE = 88;

    private IRequestedOrientationListener requestedOrientationListener;
    private IHighLightListener highLightListener;//高亮线监听

    /**
     * Window bounds read by GestureObservable at broadcast time; limitEndIndex keeps a moved
     * endIndex at or below dataSize.
     */
    private int startIndex; //画图的开始索引
    private int endIndex;//画图的结束索引
    private int dataNumberOnePage = DEFAULT_DATA_NUMBER;//默认缺省值
    private int dataSize; //图表数据个数

    private boolean isLongEnable; //判断是否允许长按高亮线
    /**
     * Set by a double tap and cleared at gesture end; while it is set, a gesture start does not
     * re-enable long press.
     */
    private boolean isDoubleClick; //判断是否为双击事件
    private boolean isDraging; //判断是否正在拖动Kline图表
    /**
     * While true, drags move the highlight instead of paging and pinch scaling is ignored.
     */
    private boolean showingHighlight; //判断是否长按显示高亮线
    /**
     * When true the highlight is hidden on finger-up; when false it stays until a single tap.
     */
    private boolean isHideHighlightWhenTouchUp = true; //是否在抬手时候关闭高亮线

    /**
     * Touch-down position. An x of 0 also means no active gesture, so a drag starting exactly at x
     * 0 never pages.
     */
    private PointF startPoint = new PointF();

    public int getStartIndex() {

        return startIndex;
    }

    public int getEndIndex() {

        return endIndex;
    }

    public int getDataSize() {

        return dataSize;
    }

    public boolean isHideHighlightWhenTouchUp() {
        return isHideHighlightWhenTouchUp;
    }

    private ChartDragListener chartDragListener;

    public void setChartDragListener(ChartDragListener chartDragListener) {
        this.chartDragListener = chartDragListener;
    }

    public KlineChartGestureListener() {
    }

    public void setIsHideHighLightWhenTouchUp(boolean isHideHighlightWhenTouchUp) {
        this.isHideHighlightWhenTouchUp = isHideHighlightWhenTouchUp;
    }

    public void setRequestedOrientationListener(IRequestedOrientationListener requestedOrientationListener) {
        this.requestedOrientationListener = requestedOrientationListener;
    }

    public void setHighLightListener(IHighLightListener highLightListener) {
        this.highLightListener = highLightListener;
    }


    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture, View v) {
        Log.i("TAG", "----TouchEvent onChartGestureStart "+me.getAction());
        // After a double tap, long press stays disabled until onChartGestureEnd clears
        // isDoubleClick.
        if (isDoubleClick == false) {
            isLongEnable = true;
        }
        isDraging = false;
        startPoint.set(me.getX(), me.getY());
        movedPx = 0;
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture, View v, boolean isAnimateFinsh) {
        Log.i("TAG", "----TouchEvent onChartGestureEnd "+me.getAction());
        isLongEnable = false;
        isDoubleClick = false;
        // Zeroing x makes later onChartDrag calls return early until the next gesture starts.
        startPoint.set(0, 0);
        movedPx = 0;
        if (isHideHighlightWhenTouchUp) {
            hideHighlight();
        }
        // The drag-end callback fires only if this gesture paged at least once.
        if (isDraging) {
            isDraging = false;
            if (chartDragListener != null) {
                chartDragListener.onChartDragEnd();
            }
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

        // Shows the highlight only once per display. showingHighlight is set first because
        // performHighlight returns early without it.
        if (isLongEnable && !showingHighlight) {//不是双击事件，则显示高亮线
            showingHighlight = true;
            Log.i("TAG", "----TouchEvent performHighlight "+me.getAction());
            performHighlight(me);
            if(highLightListener != null){
                highLightListener.onShowHighLight();
            }

        }
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

        isLongEnable = false;
        isDoubleClick = true;
        Log.i("TAG", "----TouchEvent onChartDoubleTapped "+me.getAction());
        if (requestedOrientationListener != null) {

            requestedOrientationListener.onRequestedOrientation(me);//进行双击后的操作
        }
    }


    /**
     * Drag distance in unscaled pixels already consumed by earlier page steps of this gesture, so
     * each step counts only new movement.
     */
    private float movedPx;

    /**
     * 根据K线图滑动距离翻页
     */
    @Override
    public void onChartDrag(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> barLineChartBase) {

        if (showingHighlight) {//高亮线
            performHighlight(me);
            return;
        }

        if (startPoint.x == 0) return;
        float xDistanceBetweenData = barLineChartBase.getDistanceBetweenData();
        Log.d(TAG, "===onChartDragging, xDistanceBetweenData:" + xDistanceBetweenData);

        // Example with distance 10 and scaleX 2, finger moving from 300 to 273. The drag is 27 and
        // the offset is 54, which pages. movedPx becomes 27 - (54 % 10) / 2 = 25, so the leftover
        // 2 pixels carry over, and moved is -5.
        float dragXDistance = startPoint.x - me.getX() - movedPx;//拖拽的X延伸距离(ScaleX前)
        float offsetX = dragXDistance * barLineChartBase.getScaleX();//拖拽的X延伸距离(ScaleX后)

        if (Math.abs(offsetX) >= xDistanceBetweenData) {//拖动距离至少达到一根数据的间距才翻页
            isDraging = true;
            movedPx = movedPx + dragXDistance - (offsetX % xDistanceBetweenData) / barLineChartBase.getScaleX();
            int moved = (int) (-offsetX / xDistanceBetweenData);
            onDrag(moved, barLineChartBase);

            // Fires on every paging step of the drag, not only the first.
            if (chartDragListener != null) {
                chartDragListener.onChartDragStart();
            }
        }
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        // With hide-on-finger-up turned off, a single tap dismisses the highlight.
        if (!isHideHighlightWhenTouchUp) {
            hideHighlight();
        }
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        Log.d(TAG, "===onChartFling, me:" + me1);
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY, BarLineChartBase barLineChartBase) {
        Log.d(TAG, "===onChartFling, me:" + me);
        if (showingHighlight) {
            return;
        }
        int oldNumberOfPages = barLineChartBase.getRendererXAxis().getTransformer().getPerScreenNumber();
        // Only a fifth of the scale change is applied. For example, 55 entries at scaleX 1.5 gives
        // 55 / 1.1 = 50, and at scaleX 0.5 gives 55 / 0.9 = 61.1, rounded up to 62.
        float numberOfPages = oldNumberOfPages / (1.0f + (scaleX - 1.0f) / 5.0f);
        dataNumberOnePage = (int) Math.ceil(Math.min(Math.max(numberOfPages, MIN_DATA_NUMBER_ONE_PAGE), MAX_DATA_NUMBER_ONE_PAGE));
        Log.d(TAG, "dataNumberOnePage: " + dataNumberOnePage);
        if (dataNumberOnePage != oldNumberOfPages) {
            // A window anchored at index 0 keeps its start and resizes at the right end; otherwise
            // the end stays and the start moves, floored at 0.
            if (startIndex == 0) {
                endIndex = limitEndIndex(startIndex + dataNumberOnePage);
            } else {
                startIndex = limitStartIndex(endIndex - dataNumberOnePage);
            }
            updateChart(dataNumberOnePage, GESTURE_SCALE);
        }
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Log.d(TAG, "onChartTranslate: " + me);
    }


    /**
     * 限制画线的结束point，避免超出kline数据，引发数组越界
     */
    private int limitEndIndex(int endIndex) {
        // Caps the end at dataSize so the window cannot reach past the data.
        return Math.min(endIndex, dataSize);
    }

    private int limitStartIndex(int startIndex) {
        return Math.max(startIndex, 0);
    }

    /**
     * 加载数据尺寸
     */
    public void initDataSize(int dataSize) {

        // Resets to the default page size and shows the newest entries, e.g. dataSize 100 gives
        // 45..100 and dataSize 30 gives 0..30.
        this.dataNumberOnePage = DEFAULT_DATA_NUMBER;
        this.dataSize = dataSize;
        this.endIndex = this.dataSize;
        this.startIndex = limitStartIndex(endIndex - dataNumberOnePage);
    }

    /**
     * 修正K线数据的尺寸
     */
    public void fixDataSize(int dataSize) {

        // Only a window pinned to the right edge follows a size change. For example, 100 to 105
        // turns 45..100 into 50..105, while a window scrolled back stays where it is.
        if (endIndex == this.dataSize) {
            int step = dataSize - this.dataSize;
            startIndex = Math.max(0, startIndex + step);
            endIndex = Math.max(0, endIndex + step);
        }
        this.dataSize = dataSize;
    }

    public void fixDataSizeForHistory(int dataSize) {

        // Treats the growth as older entries added in front and shifts the start by that amount,
        // e.g. size 100 to 150 moves start 10 to 60. The end becomes start plus the page size,
        // capped at dataSize.
        int step = dataSize - this.dataSize;
        this.dataSize = dataSize;
        startIndex += step;
        endIndex = limitEndIndex(startIndex + dataNumberOnePage);
    }

    /**
     * Inner, non-static observable, so each broadcast reads this listener's current startIndex and
     * endIndex.
     */
    private final GestureObservable observable = new GestureObservable();

    public void registerObserver(GestureObserver gestureObserver) {
        observable.registerObserver(gestureObserver);
    }

    public void unregisterObserver(GestureObserver gestureObserver) {
        observable.unregisterObserver(gestureObserver);
    }

    /**
     * 根据滑动方向，翻页
     *
     * @param moved 翻页数
     */
    private void onDrag(int moved, BarLineChartBase barLineChartBase) {

        float[] pts = new float[]{0f, 0f};
        pts[0] = barLineChartBase.getViewPortHandler().contentRight();
        barLineChartBase.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        // Maps the content's right pixel edge to an x value and computes ((int) x + 1) / 2, e.g. x
        // 109.6 gives 55. The result serves as the minimum window width at the right edge.
        int currentPageDisplay = ((int) (pts[0]) + 1) / 2;
        // A negative moved, from a finger moving left, raises the start and shows newer entries.
        int startTepmp = startIndex - moved;
        int endTemp = startTepmp + dataNumberOnePage;
        Log.d(TAG, String.format("===onDrag, startIndex:%d, endIndex:%d, moved:%d, start:%d, end:%d", startIndex, endIndex, moved, startTepmp, endTemp));

        // Checked before clamping, so history is requested on every step that lands within 20
        // entries of the start.
        if (startTepmp <= INDEX_TO_QUERY_HISTORY) { //接近最左侧时，请求加载历史数据
            if (pagingListener != null) {
                pagingListener.onQueryHistory();
            }

        }
        // At the left edge the start is held at 0 and the page size is kept as far as the data
        // allows.
        if (startTepmp < 0) { //到达最左侧，则不再左移
            startTepmp = 0;
            endTemp = limitEndIndex(startTepmp + dataNumberOnePage);
        }
        // Reaching the right edge asks for newer data and cuts the end at dataSize, which can
        // narrow the window.
        if (endTemp > dataSize) { //到达最右侧，则不再右移
            endTemp = dataSize;

            if (pagingListener != null) {
                pagingListener.onQueryFuture();
            }

        }

        // A right-edge window narrower than what fits on screen is widened leftward, e.g. dataSize
        // 100, start 60 and currentPageDisplay 55 give start 45.
        if (endTemp == dataSize && endTemp - startTepmp < currentPageDisplay) {
            startTepmp = limitStartIndex(endTemp - currentPageDisplay);
        }

        startIndex = startTepmp;
        endIndex = endTemp;
        Log.d(TAG, "===onDrag complete, startIndex: " + startIndex + ", endIndex: " + endIndex);

        updateChart(0, GESTURE_DRAG);
    }

    private void updateChart(int dataNumberOnePage, String gesture) {
        observable.updateChart(dataNumberOnePage, gesture);
    }

    private void performHighlight(MotionEvent e) {
        // Ignored unless a long press has turned highlight mode on.
        if (!showingHighlight) {
            return;
        }
        observable.performHighlight(e);
    }

    public void hideHighlight() {
        // Clears highlight mode, then notifies observers and the highlight listener; this runs
        // even when no highlight is showing.
        if (observable != null) {
            showingHighlight = false;
            observable.hideHighlight();
            if(highLightListener != null ){
                highLightListener.onHideHighLight(); //隐藏高亮线
            }
        }
    }

    /**
     * Receives window changes and highlight events. updateChartOfGesture gets the current
     * startIndex and endIndex together with the gesture tag.
     */
    public interface GestureObserver {
        void updateChartOfGesture(int dataNumberOnePage,
                                  int startIndex,
                                  int endIndex,
                                  String gesture);

        void showHighlight(MotionEvent me);

        void hideHighlight();
    }

    /**
     * Starts as the no-op EMPTY listener; removePagingListener sets it to null, which onDrag
     * checks for.
     */
    private OnPagingListener pagingListener = OnPagingListener.EMPTY;

    public void setPagingListener(OnPagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    public void removePagingListener() {
        pagingListener = null;
    }

    public interface OnPagingListener {
        OnPagingListener EMPTY = new OnPagingListener() {
            @Override
            public void onQueryFuture() {

            }

            @Override
            public void onQueryHistory() {

            }
        };

        void onQueryFuture();
        void onQueryHistory();
    }

    public final class GestureObservable extends Observable<GestureObserver> {
        public void updateChart(int dataNumberOnePage, String mGesture) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).updateChartOfGesture(dataNumberOnePage, startIndex, endIndex, mGesture);
            }
        }

        public void performHighlight(MotionEvent e) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).showHighlight(e);
            }
        }

        public void hideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }

        /**
         * Unlike the base android.database.Observable, which throws, this silently ignores a null
         * or unregistered observer.
         */
        @Override
        public void unregisterObserver(GestureObserver observer) {
            if (observer == null) return;

            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index == -1) {
                    return;
                }
                mObservers.remove(index);
            }
        }
    }
}
