/*
 * Connects SelectPointActivity's annotated fields to views found under a root view and routes
 * clicks on the next button to onViewClicked. unbind clears those fields and the click listener
 * again.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.heatmap.FloorPlanHeatMap;

public class SelectPointActivity_ViewBinding implements Unbinder {
  private SelectPointActivity target;

  private View btNextView;

  @UiThread
  public SelectPointActivity_ViewBinding(SelectPointActivity target) {
    // Uses the activity window's decor view as the root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPointActivity_ViewBinding(final SelectPointActivity target, View source) {
    this.target = target;

    View view;
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.iv_process = Utils.findRequiredViewAsType(source, R.id.iv_process, "field 'iv_process'", ImageView.class);
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onViewClicked'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    btNextView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens at most one
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.evalFloorPlanImage = Utils.findRequiredViewAsType(source, R.id.evalFloorPlanImage, "field 'evalFloorPlanImage'", ImageView.class);
    target.evalFloorPlanHeatMap = Utils.findRequiredViewAsType(source, R.id.evalFloorPlanHeatMap, "field 'evalFloorPlanHeatMap'", FloorPlanHeatMap.class);
  }

  @Override
  public void unbind() {
    SelectPointActivity target = this.target;
    // A second call to unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.iv_process = null;
    target.bt_next = null;
    target.evalFloorPlanImage = null;
    target.evalFloorPlanHeatMap = null;

    // The listener is removed so the button no longer holds a reference back to the activity.
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
