/*
 * Shows VideoInfo items as SegmentedBar tabs labelled by their name, and passes tab clicks on to
 * one optional listener.
 */
package com.nordezo.tools.ui.component.SegmentedbarView;

import android.content.Context;
import android.util.AttributeSet;

import com.nordezo.tools.entity.other.VideoInfo;

/**
 * Tabs of the video sources chosen for the video speed test.
 */
public class VideoSegmentedBar extends SegmentedBar<VideoInfo> {
    private OnSegItemClickListener onSegItemClickListener;

    public VideoSegmentedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getItemName(VideoInfo item) {
        return item.getName();
    }

    @Override
    protected void onItemClick(VideoInfo item, int position) {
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
        void onSegItemClick(VideoInfo item, int position);
    }
}
