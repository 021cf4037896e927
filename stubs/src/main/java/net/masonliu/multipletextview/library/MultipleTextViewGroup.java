// Stand-in for MultipleTextView (net.masonliu.multipletextview.library, not served): shows a list
// of words as tags, left to right, wrapping onto a new line where the width runs out.
// Layout attributes read: textColor, textSize, textBackground, textWordMargin, textLineMargin.
package net.masonliu.multipletextview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import standin.LayoutAttrs;

/**
 * Makes one single-line TextView per word in setTextViews, and flow puts them in rows, starting a
 * new row when the next tag would pass the inner width; onMeasure runs flow without placing
 * anything to get the height and the widest row, and onLayout runs it again to place the tags.
 */
public class MultipleTextViewGroup extends ViewGroup {
    private final int textColor;
    private final int textSize;
    private final int textBackground;
    private final int wordMargin;
    private final int lineMargin;
    private int widest;

    public MultipleTextViewGroup(Context context) {
        this(context, null);
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LayoutAttrs a = new LayoutAttrs(context, attrs, "textColor", "textSize", "textBackground",
                "textWordMargin", "textLineMargin");
        textColor = a.color("textColor", 0xFF333333);
        textSize = a.size("textSize", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textBackground = a.resource("textBackground", 0);
        wordMargin = a.size("textWordMargin", (int) (8 * density));
        lineMargin = a.size("textLineMargin", (int) (6 * density));
        a.recycle();
    }

    public void setTextViews(List<String> texts) {
        removeAllViews();
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (String text : texts) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setSingleLine(true);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            if (textBackground != 0) {
                view.setBackgroundResource(textBackground);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = flow(maxWidth, false);
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Walks the tags line by line, placing them when layout is true; returns the height they take. */
    private int flow(int maxWidth, boolean layout) {
        int x = 0;
        int lineTop = 0;
        int lineHeight = 0;
        widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                lineTop += lineHeight + lineMargin;
                lineHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + lineTop;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth();
            widest = Math.max(widest, x);
            x += wordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        return lineTop + lineHeight;
    }
}
