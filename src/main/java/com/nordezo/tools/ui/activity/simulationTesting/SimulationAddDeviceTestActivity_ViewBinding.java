/*
 * Binds the simulation test screen's toolbar, title text and tab strip into the activity's fields,
 * and clears them on unbind. ButterKnife.bind in the activity's onCreate runs after
 * setContentView, so the layout is present when these lookups run.
 */
package com.nordezo.tools.ui.activity.simulationTesting;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class SimulationAddDeviceTestActivity_ViewBinding implements Unbinder {
  private SimulationAddDeviceTestActivity target;

  public SimulationAddDeviceTestActivity_ViewBinding(SimulationAddDeviceTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimulationAddDeviceTestActivity_ViewBinding(SimulationAddDeviceTestActivity target, View source) {
    this.target = target;

    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // The view with this id must be a TabLayout, or binding throws.
    target.simulateTabs = Utils.findRequiredViewAsType(source, R.id.simulateTabs, "field 'simulateTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SimulationAddDeviceTestActivity target = this.target;
    // unbind can run only once; a second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.simulateTabs = null;
  }
}
