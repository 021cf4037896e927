// Stand-in for ProgressRoundButton (com.xiaochen.progressroundbutton, not served): a rounded
// button whose background fills from the left with the progress while its state is not 0.
// Layout attributes read: progressbtn_backgroud_color, progressbtn_backgroud_second_color,
// progressbtn_radius.
package com.xiaochen.progressroundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import standin.LayoutAttrs;

/**
 * Paints a rounded rectangle behind its text: the progress colour alone while the state is NORMAL,
 * otherwise the second colour with a left-hand share of it, progress over maxProgress clamped to
 * 0–1, painted over in the progress colour.
 */
public class AnimDownloadProgressButton extends TextView {
    public static final int NORMAL = 0;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int buttonRadius;
    private int state = NORMAL;
    private int progress;
    private int maxProgress = 100;

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutAttrs a = new LayoutAttrs(context, attrs, "progressbtn_backgroud_color",
                "progressbtn_backgroud_second_color", "progressbtn_radius");
        progressPaint.setColor(a.color("progressbtn_backgroud_color", 0xFF6699FF));
        backgroundPaint.setColor(a.color("progressbtn_backgroud_second_color", 0xFFE0E0E0));
        buttonRadius = a.size("progressbtn_radius", 0);
        a.recycle();
    }

    public void setButtonRadius(int buttonRadius) {
        this.buttonRadius = buttonRadius;
        invalidate();
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, buttonRadius, buttonRadius, state == NORMAL ? progressPaint : backgroundPaint);
        if (state != NORMAL && maxProgress > 0) {
            float part = Math.max(0f, Math.min(1f, progress / (float) maxProgress));
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * part, getHeight());
            canvas.drawRoundRect(bounds, buttonRadius, buttonRadius, progressPaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
