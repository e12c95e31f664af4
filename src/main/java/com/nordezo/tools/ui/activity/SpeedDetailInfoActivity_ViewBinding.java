/*
 * Finds the speed detail screen's toolbar, title text and RecyclerView by id and assigns them to
 * the activity's fields; unbind sets those fields back to null, once. The one-argument constructor
 * searches the decor view, so the layout must be inflated first.
 */
package com.nordezo.tools.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class SpeedDetailInfoActivity_ViewBinding implements Unbinder {
  private SpeedDetailInfoActivity target;

  public SpeedDetailInfoActivity_ViewBinding(SpeedDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeedDetailInfoActivity_ViewBinding(SpeedDetailInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the requested class, so a layout change shows up here at bind time.
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpeedDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
  }
}
