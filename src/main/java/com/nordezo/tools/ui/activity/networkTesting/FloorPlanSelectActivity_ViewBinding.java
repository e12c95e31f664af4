/*
 * Assigns FloorPlanSelectActivity's four view fields from views looked up by id, and unbind sets
 * them back to null. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one searches whatever root view is passed in.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class FloorPlanSelectActivity_ViewBinding implements Unbinder {
  private FloorPlanSelectActivity target;

  public FloorPlanSelectActivity_ViewBinding(FloorPlanSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FloorPlanSelectActivity_ViewBinding(FloorPlanSelectActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's type, and the quoted field name goes into the error
    // message if the view is missing or of the wrong type.
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.floorPlanSelectTabs = Utils.findRequiredViewAsType(source, R.id.floorPlanSelectTabs, "field 'floorPlanSelectTabs'", TabLayout.class);
    target.floorPlanSelectViewPager = Utils.findRequiredViewAsType(source, R.id.floorPlanSelectViewPager, "field 'floorPlanSelectViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FloorPlanSelectActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.floorPlanSelectTabs = null;
    target.floorPlanSelectViewPager = null;
  }
}
