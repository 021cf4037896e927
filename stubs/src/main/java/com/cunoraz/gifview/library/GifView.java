// Stand-in for GifView (com.cunoraz.gifview.library, not served): plays a GIF resource in a loop.
// A resource that does not decode as a GIF is drawn as a plain drawable.
// Layout attribute read: gif (the GIF resource).
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import standin.LayoutAttrs;

public class GifView extends View {
    private Movie movie;
    private Drawable still;
    private long movieStart;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutAttrs a = new LayoutAttrs(context, attrs, "gif");
        int gif = a.resource("gif", 0);
        a.recycle();
        if (gif != 0) {
            setGifResource(gif);
        }
    }

    public void setGifResource(int movieResourceId) {
        movie = Movie.decodeStream(getResources().openRawResource(movieResourceId));
        still = movie == null ? getResources().getDrawable(movieResourceId, getContext().getTheme()) : null;
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = movie != null ? movie.width() : still != null ? still.getIntrinsicWidth() : 0;
        int height = movie != null ? movie.height() : still != null ? still.getIntrinsicHeight() : 0;
        setMeasuredDimension(resolveSize(Math.max(width, 0), widthMeasureSpec), resolveSize(Math.max(height, 0), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((now - movieStart) % duration));
            canvas.save();
            // Width and height are scaled separately, so the frame can be stretched; the library's
            // GifView scales both by one factor and centres the frame.
            canvas.scale(getWidth() / (float) Math.max(movie.width(), 1), getHeight() / (float) Math.max(movie.height(), 1));
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else if (still != null) {
            still.setBounds(0, 0, getWidth(), getHeight());
            still.draw(canvas);
        }
    }
}
