/*
 * Assigns the fragment's floorPlanRefreshRecyDraw field from the view with that id and sets it
 * back to null on unbind.
 */
package com.nordezo.tools.ui.fragment.similationTesting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshRecyclerView;

public class UpLoadedFloorPlanFragment_ViewBinding implements Unbinder {
  private UpLoadedFloorPlanFragment target;

  @UiThread
  public UpLoadedFloorPlanFragment_ViewBinding(UpLoadedFloorPlanFragment target, View source) {
    this.target = target;

    // ButterKnife throws an error naming the field if the view is missing or has another type.
    target.floorPlanRefreshRecyDraw = Utils.findRequiredViewAsType(source, R.id.floorPlanRefreshRecyDraw, "field 'floorPlanRefreshRecyDraw'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadedFloorPlanFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floorPlanRefreshRecyDraw = null;
  }
}
