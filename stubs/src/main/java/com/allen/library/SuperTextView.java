// Stand-in for SuperTextView (com.allen.library, not served): a settings-style row with a text on
// the left, one in the centre and one on the right, the last with an optional icon after it.
// Layout attributes read: sLeftTextString, sCenterTextString, sRightTextString, sLeftTextColor,
// sRightIconRes.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import standin.LayoutAttrs;

public class SuperTextView extends RelativeLayout {
    private final TextView leftView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutAttrs a = new LayoutAttrs(context, attrs, "sLeftTextString", "sCenterTextString",
                "sRightTextString", "sLeftTextColor", "sRightIconRes");
        int margin = (int) (15 * getResources().getDisplayMetrics().density);
        leftView = addText(a.string("sLeftTextString"), ALIGN_PARENT_LEFT, margin);
        leftView.setTextColor(a.color("sLeftTextColor", 0xFF333333));
        addText(a.string("sCenterTextString"), CENTER_HORIZONTAL, 0);
        TextView rightView = addText(a.string("sRightTextString"), ALIGN_PARENT_RIGHT, margin);
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, a.resource("sRightIconRes", 0), 0);
        a.recycle();
    }

    private TextView addText(String text, int rule, int margin) {
        TextView view = new TextView(getContext());
        view.setText(text);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        params.leftMargin = margin;
        params.rightMargin = margin;
        addView(view, params);
        return view;
    }

    public SuperTextView setLeftString(CharSequence string) {
        leftView.setText(string);
        return this;
    }
}
