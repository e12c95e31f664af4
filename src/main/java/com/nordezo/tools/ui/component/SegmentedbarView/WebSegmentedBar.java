/*
 * Shows WebInfo items as SegmentedBar tabs labelled by their name, and passes tab clicks on to one
 * optional listener.
 */
package com.nordezo.tools.ui.component.SegmentedbarView;

import android.content.Context;
import android.util.AttributeSet;

import com.nordezo.tools.entity.other.WebInfo;

/**
 * Tabs of the web sources chosen for the web-page speed test.
 */
public class WebSegmentedBar extends SegmentedBar<WebInfo> {
    private OnSegItemClickListener onSegItemClickListener;

    public WebSegmentedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getItemName(WebInfo item) {
        return item.getName();
    }

    @Override
    protected void onItemClick(WebInfo item, int position) {
        // SegmentedBar calls this after updating the selection, and only while enabled. Without a
        // listener, the click still moves the selection.
        if (onSegItemClickListener != null) {
            onSegItemClickListener.onSegItemClick(item, position);
        }
    }

    /**
     * A later call replaces the listener; null turns reporting off.
     */
    public void setOnSegItemClickListener(OnSegItemClickListener listener) {
        this.onSegItemClickListener = listener;
    }

    public interface OnSegItemClickListener {
        void onSegItemClick(WebInfo item, int position);
    }
}
