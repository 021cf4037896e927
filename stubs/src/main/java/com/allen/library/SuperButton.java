// Stand-in for SuperTextView (com.allen.library, not served): a button whose background is a
// rounded shape with a fill and an outline colour.
// Layout attributes read: sSolidColor, sStrokeColor, sStrokeWidth, sCornersRadius.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import standin.LayoutAttrs;

public class SuperButton extends Button {
    private int solidColor;
    private int strokeColor;
    private final int strokeWidth;
    private final int cornersRadius;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutAttrs a = new LayoutAttrs(context, attrs, "sSolidColor", "sStrokeColor", "sStrokeWidth", "sCornersRadius");
        solidColor = a.color("sSolidColor", 0);
        strokeColor = a.color("sStrokeColor", 0);
        strokeWidth = a.size("sStrokeWidth", (int) getResources().getDisplayMetrics().density);
        cornersRadius = a.size("sCornersRadius", 0);
        boolean shaped = solidColor != 0 || strokeColor != 0;
        a.recycle();
        if (shaped) {
            setUseShape();
        }
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /** Applies the shape's colours set so far as the background. */
    public void setUseShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setStroke(strokeWidth, strokeColor);
        shape.setCornerRadius(cornersRadius);
        setBackground(shape);
    }
}
