package com.nordezo.tools.ui.adapter;

import android.content.Context;

import com.nordezo.tools.entity.other.VideoInfo;

import java.util.List;

/**
 * Video test sources as check boxes, shown like the web test's sources.
 */
public class VideoSrcRecyclerViewAdapter extends WebSrcRecyAdapter {

    public VideoSrcRecyclerViewAdapter(Context context, List<VideoInfo> videoInfos) {
        super(context, videoInfos);
    }
}
