package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart 3.0.x: a highlighted entry, named by its x and y, its data set
 * and (in combined data) its data index, with the pixel position it was last drawn at. The
 * fork adds the close price: a candle's close, any other entry's y.
 */
public class Highlight {

    private final float mX;
    private final float mY;
    private float mCloseY;
    private int mDataIndex = -1;
    private final int mDataSetIndex;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mCloseY = y;
        mDataSetIndex = dataSetIndex;
    }

    public Highlight(float x, float y, float closeY, int dataSetIndex) {
        this(x, y, dataSetIndex);
        mCloseY = closeY;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public float getCloseY() { return mCloseY; }
    public int getDataIndex() { return mDataIndex; }
    public void setDataIndex(int dataIndex) { mDataIndex = dataIndex; }
    public int getDataSetIndex() { return mDataSetIndex; }

    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() { return mDrawX; }
    public float getDrawY() { return mDrawY; }

    public boolean equalTo(Highlight h) {
        return h != null && mDataIndex == h.mDataIndex && mDataSetIndex == h.mDataSetIndex && mX == h.mX;
    }
}
