/*
 * Assigns the floor-plan selection screen's toolbar, title text and the FrameLayout that holds its
 * content to the activity's fields, and unbind clears them. The one-argument constructor looks the
 * views up under the window's decor view, so setContentView must have run first.
 */
package com.nordezo.tools.ui.activity.simulationTesting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class SimulateFloorPlanSelectActivity_ViewBinding implements Unbinder {
  private SimulateFloorPlanSelectActivity target;

  public SimulateFloorPlanSelectActivity_ViewBinding(SimulateFloorPlanSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimulateFloorPlanSelectActivity_ViewBinding(SimulateFloorPlanSelectActivity target, View source) {
    this.target = target;

    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // The view with this id must be a FrameLayout; any other class makes the lookup throw.
    target.simulateFloorPlanFrame = Utils.findRequiredViewAsType(source, R.id.simulateFloorPlanFrame, "field 'simulateFloorPlanFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SimulateFloorPlanSelectActivity target = this.target;
    // Only one unbind is allowed; target is nulled below, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.simulateFloorPlanFrame = null;
  }
}
