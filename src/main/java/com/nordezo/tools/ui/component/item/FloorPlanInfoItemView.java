/*
 * Lays out a horizontal row: a label read from android:text, then a value view from the
 * overridable createRightView, which takes the remaining width. Callers fill the value with
 * setRightText, and subclasses can change the value view's type.
 */
package com.nordezo.tools.ui.component.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One "label: value" row of floor-plan or report information. The label is the layout's
 * android:text; the value is set in code.
 */
public class FloorPlanInfoItemView extends LinearLayout {
    protected TextView leftText;
    protected TextView rightText;

    public FloorPlanInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(10);
        setPadding(padding, padding, padding, padding);
        // The TypedArray is recycled right after the label is read, as obtainStyledAttributes
        // requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        leftText = new TextView(context);
        leftText.setText(a.getText(0));
        a.recycle();
        leftText.setPadding(0, 0, padding, 0);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Called from the constructor, so an override runs before the subclass's own fields are
        // initialised.
        rightText = createRightView(context, attrs);
        // Width 0 with weight 1 gives the value all the space the label leaves.
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** The value view; subclasses may give an editable one. */
    protected TextView createRightView(Context context, AttributeSet attrs) {
        TextView view = new TextView(context);
        // Gravity END aligns the value to the trailing edge, which is the right edge in
        // left-to-right layouts.
        view.setGravity(Gravity.END);
        return view;
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }
}
