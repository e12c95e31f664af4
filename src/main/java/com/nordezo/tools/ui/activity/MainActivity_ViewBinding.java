/*
 * Connects the home layout to MainActivity by filling thirteen view fields from a root view and
 * attaching click listeners to four more views that are not stored on the Activity. Every listener
 * forwards to the same onViewClicked(View) through a debouncing wrapper. The binding keeps each
 * clicked view so unbind can detach its listener after nulling the fields. A second unbind throws
 * because the first one clears target.
 */
package com.nordezo.tools.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.RoundIndicatorView;

/**
 * Binds the home screen's views, the speed button and the speed dial included, and routes the four
 * entry buttons to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can clear this view's listener, and the same holds for the other three
   * view fields below.
   */
  private View checkSimulationReportView;

  private View simulationTestView;

  private View networkingTestView;

  private View checkMeasuredReportView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is used as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws when the id is absent or the view is of another type, and
    // names the field in the message, so a layout edit that drops or changes a view fails at
    // binding time.
    target.locationSwitchover = Utils.findRequiredViewAsType(source, R.id.locationSwitchover, "field 'locationSwitchover'", TextView.class);
    target.mainToolbar = Utils.findRequiredViewAsType(source, R.id.mainToolbar, "field 'mainToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.recyclerViewTool = Utils.findRequiredViewAsType(source, R.id.recyclerViewTool, "field 'recyclerViewTool'", RecyclerView.class);
    // The field is spelled SpeedImageButton while the id is speedImageButton, so renaming either
    // one means changing this line too.
    target.SpeedImageButton = Utils.findRequiredViewAsType(source, R.id.speedImageButton, "field 'SpeedImageButton'", Button.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tv_max = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tv_max'", TextView.class);
    target.tv_curr = Utils.findRequiredViewAsType(source, R.id.tv_curr, "field 'tv_curr'", TextView.class);
    target.tv_average = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'tv_average'", TextView.class);
    target.time_delay = Utils.findRequiredViewAsType(source, R.id.time_delay, "field 'time_delay'", TextView.class);
    target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayoutMain, "field 'drawerLayoutMain'", DrawerLayout.class);
    target.navigationviewMain = Utils.findRequiredViewAsType(source, R.id.navigationviewMain, "field 'navigationviewMain'", NavigationView.class);
    // The dial is the custom RoundIndicatorView, so the layout must declare that class for the
    // cast to succeed.
    target.roundIndicatorView = Utils.findRequiredViewAsType(source, R.id.roundIndicatorView, "field 'roundIndicatorView'", RoundIndicatorView.class);
    // The four entry buttons share onViewClicked(View), which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.checkSimulationReport, "method 'onViewClicked'");
    checkSimulationReportView = view;
    // Wrapping in DebouncingOnClickListener drops a click that comes too soon after another, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.simulationTest, "method 'onViewClicked'");
    simulationTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.networkingTest, "method 'onViewClicked'");
    networkingTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkMeasuredReport, "method 'onViewClicked'");
    checkMeasuredReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target first lets the check and the clearing use one reference while the field is
    // nulled early.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationSwitchover = null;
    target.mainToolbar = null;
    target.toolbarTitle = null;
    target.recyclerViewTool = null;
    target.SpeedImageButton = null;
    target.tv_min = null;
    target.tv_max = null;
    target.tv_curr = null;
    target.tv_average = null;
    target.time_delay = null;
    target.drawerLayoutMain = null;
    target.navigationviewMain = null;
    target.roundIndicatorView = null;

    // Listeners are removed so the views no longer point back to the Activity through target.
    checkSimulationReportView.setOnClickListener(null);
    checkSimulationReportView = null;
    simulationTestView.setOnClickListener(null);
    simulationTestView = null;
    networkingTestView.setOnClickListener(null);
    networkingTestView = null;
    checkMeasuredReportView.setOnClickListener(null);
    checkMeasuredReportView = null;
  }
}
