package com.nordezo.tools.ui.component.SeekBar;

/**
 * 播放器进度条滑动事件
 */
public interface OnSeekBarDragListener {
    /**
     * 开始拖动进度条
     */
    public void onStart();

    /**
     * 停止拖动进度条
     */
    public void onEnd();
}
