/*
 * Builds a horizontal row in code from two layout attributes: a label from android:text and a
 * Spinner filled from android:entries that takes the remaining width. Callers read the current
 * choice as a string through getSelectFloorPlanType.
 */
package com.nordezo.tools.ui.component.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * A "label: choice" row for the floor-plan type. The label is the layout's android:text and the
 * choices its android:entries.
 */
public class FloorPlanSelectSpinnerItem extends LinearLayout {
    private Spinner spinner;

    public FloorPlanSelectSpinnerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp converted to pixels for the screen density, used for the row padding and for the
        // gap after the label.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // Indices below follow this array's order: 0 is entries, 1 is text.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.entries, android.R.attr.text});
        CharSequence[] entries = a.getTextArray(0);
        TextView label = new TextView(context);
        label.setText(a.getText(1));
        // Both attributes are read before recycle, because the TypedArray must not be used after
        // it.
        a.recycle();
        label.setPadding(0, 0, padding, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        spinner = new Spinner(context);
        // Without entries the spinner gets no adapter, so getSelectedItem gives null and the
        // getter returns an empty string.
        if (entries != null) {
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, entries);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
        // Width 0 with weight 1 lets the spinner take all the width left after the label.
        addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** The chosen type, or "" when there is none. */
    public String getSelectFloorPlanType() {
        Object item = spinner.getSelectedItem();
        return item == null ? "" : item.toString();
    }
}
