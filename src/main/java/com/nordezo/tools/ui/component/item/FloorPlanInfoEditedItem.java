/*
 * Swaps the value TextView of FloorPlanInfoItemView for a single-line EditText and reads back the
 * typed text.
 */
package com.nordezo.tools.ui.component.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A "label: value" row whose value the user types. The layout's android:hint is the field's
 * hint.
 */
public class FloorPlanInfoEditedItem extends FloorPlanInfoItemView {

    public FloorPlanInfoEditedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the superclass constructor, before this class's constructor finishes, so it may
     * use only its arguments.
     */
    @Override
    protected TextView createRightView(Context context, AttributeSet attrs) {
        EditText edit = new EditText(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        edit.setHint(a.getText(0));
        a.recycle();
        edit.setSingleLine(true);
        return edit;
    }

    public String getRightText() {
        // Trims spaces, so input of only spaces reads as an empty string.
        return rightText.getText().toString().trim();
    }
}
