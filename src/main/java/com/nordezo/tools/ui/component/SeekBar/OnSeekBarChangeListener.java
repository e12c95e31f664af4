package com.nordezo.tools.ui.component.SeekBar;

/**
 * 播放器进度条滑动监听
 */
public interface OnSeekBarChangeListener {
    /**
     * 进度滑动监听
     * @param seekBar 进度条自定义view
     * @param progress 进度
     */
    public void onProgressChanged(PlaySeekBar seekBar, int progress);
}
