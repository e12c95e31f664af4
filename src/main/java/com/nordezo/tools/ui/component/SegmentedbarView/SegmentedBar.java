package com.nordezo.tools.ui.component.SegmentedbarView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs, one per item, with one tab selected. A click on a tab selects it and
 * reports the item; a disabled bar ignores clicks.
 */
public abstract class SegmentedBar<T> extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#1E90FF");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private List<T> items = new ArrayList<>();
    private int select = 0;

    public SegmentedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Name shown on the tab of an item. */
    protected abstract String getItemName(T item);

    /** Reports a click on the tab of an item. */
    protected abstract void onItemClick(T item, int position);

    /**
     * Rebuilds the tabs from a copy of the list. The selection is kept while it is still in range,
     * else it goes back to the first tab.
     */
    public void addSegmentedBars(List<T> list) {
        items = new ArrayList<>(list);
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(getItemName(items.get(i)));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled()) {
                        return;
                    }
                    setSelect(position);
                    onItemClick(items.get(position), position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (select >= items.size()) {
            select = 0;
        }
        showSelect();
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        showSelect();
    }

    private void showSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == select ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setSelected(i == select);
        }
    }
}
