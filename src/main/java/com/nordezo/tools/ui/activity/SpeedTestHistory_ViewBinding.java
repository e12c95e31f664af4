/*
 * Connects SpeedTestHistory's view fields to the views in its layout and clears them again. The
 * constructor looks up each id under the given root and writes the typed view into the activity's
 * fields. unbind nulls the same fields and may run only once. It attaches no listeners, so the
 * activity wires the delete click and the item clicks itself.
 */
package com.nordezo.tools.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class SpeedTestHistory_ViewBinding implements Unbinder {
  private SpeedTestHistory target;

  public SpeedTestHistory_ViewBinding(SpeedTestHistory target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SpeedTestHistory_ViewBinding(SpeedTestHistory target, View source) {
    this.target = target;

    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // Field and id names differ here: headerLayout maps to speed_history_header_layout, and
    // recyclerView further down maps to speed_history_recyclerView.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.speed_history_header_layout, "field 'headerLayout'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_deleAll = Utils.findRequiredViewAsType(source, R.id.tv_deleAll, "field 'tv_deleAll'", TextView.class);
    target.num_total_layout = Utils.findRequiredViewAsType(source, R.id.num_total_layout, "field 'num_total_layout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.speed_history_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpeedTestHistory target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.headerLayout = null;
    target.tv_num = null;
    target.tv_deleAll = null;
    target.num_total_layout = null;
    target.recyclerView = null;
  }
}
