/*
 * Binds the nine view fields of VideoSpeedTestActivity to the views with matching ids, under
 * either the activity's window decor view or a given root, and clears them again on unbind. Each
 * lookup uses findRequiredViewAsType, so a missing id or a view of the wrong class fails at bind
 * time with a message naming the field. The binding holds the target only until unbind, which
 * nulls every field and refuses a second call.
 */
package com.nordezo.tools.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.SeekBar.PlaySeekBar;
import com.nordezo.tools.ui.component.SegmentedbarView.VideoSegmentedBar;

public class VideoSpeedTestActivity_ViewBinding implements Unbinder {
  private VideoSpeedTestActivity target;

  public VideoSpeedTestActivity_ViewBinding(VideoSpeedTestActivity target) {
    // The decor view is used as the root so that ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSpeedTestActivity_ViewBinding(VideoSpeedTestActivity target, View source) {
    // The target is stored first because unbind uses it both as the object to clear and as the
    // sign that the bindings are still live.
    this.target = target;

    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoTestView, "field 'videoView'", VideoView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.playSeekBar, "field 'seekBar'", PlaySeekBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_source_recy, "field 'recyclerView'", RecyclerView.class);
    target.videoTestBtn = Utils.findRequiredViewAsType(source, R.id.videoTestBtn, "field 'videoTestBtn'", Button.class);
    target.videoTab = Utils.findRequiredViewAsType(source, R.id.videoTab, "field 'videoTab'", VideoSegmentedBar.class);
    target.videoTestInfoList = Utils.findRequiredViewAsType(source, R.id.testResultInfo, "field 'videoTestInfoList'", RecyclerView.class);
    target.bottomView =
        Utils.findRequiredViewAsType(source, R.id.VideoTestbottomView, "field 'bottomView'",
            LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoSpeedTestActivity target = this.target;
    // Clearing this.target before the fields means a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.videoView = null;
    target.seekBar = null;
    target.recyclerView = null;
    target.videoTestBtn = null;
    target.videoTab = null;
    target.videoTestInfoList = null;
    target.bottomView = null;
  }
}
