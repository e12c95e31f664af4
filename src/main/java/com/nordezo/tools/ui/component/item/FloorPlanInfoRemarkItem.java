/*
 * Reworks the parent's edit row as a remark row: children are stacked vertically and the
 * right-hand field is stretched to the full width.
 */
package com.nordezo.tools.ui.component.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The remark row: the label above a multi-line field.
 */
public class FloorPlanInfoRemarkItem extends FloorPlanInfoEditedItem {

    public FloorPlanInfoRemarkItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rightText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected TextView createRightView(Context context, AttributeSet attrs) {
        TextView edit = super.createRightView(context, attrs);
        edit.setSingleLine(false);
        // Three lines at minimum, with text pinned to the top start corner so it fills from above
        // instead of centring vertically.
        edit.setMinLines(3);
        edit.setGravity(Gravity.TOP | Gravity.START);
        return edit;
    }
}
