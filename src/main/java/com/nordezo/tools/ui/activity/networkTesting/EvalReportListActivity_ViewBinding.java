/*
 * Binds the report list screen of an EvalReportListActivity: the toolbar, search field, drawer,
 * refreshing list and the filter inputs in the drawer. Five views get click listeners that all
 * call the same onViewClicked with the clicked view. Two of them, the start and end time filters,
 * are also stored as TextView fields on the activity. Every listened view is kept in a field here
 * so that unbind can detach it. Unbind clears all nine activity fields and all five listeners, and
 * it may run only once.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R.id;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshRecyclerView;

public class EvalReportListActivity_ViewBinding implements Unbinder {
  private EvalReportListActivity target;

  /**
   * Each View field below holds one clickable view so unbind can reach it after the activity's
   * references are gone.
   */
  private View view2131296728;

  private View view2131296379;

  private View view2131296628;

  private View view2131296626;

  private View view2131296420;

  @UiThread
  public EvalReportListActivity_ViewBinding(EvalReportListActivity target) {
    // Called before the content view is set, this fails on the first required lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvalReportListActivity_ViewBinding(final EvalReportListActivity target, View source) {
    this.target = target;

    View view;
    target.comToolbar = Utils.findRequiredViewAsType(source, id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.reportListSearchView = Utils.findRequiredViewAsType(source, id.reportListSearchView, "field 'reportListSearchView'", EditText.class);
    target.evalDrawerLayout = Utils.findRequiredViewAsType(source, id.evalDrawerLayout, "field 'evalDrawerLayout'", DrawerLayout.class);
    target.swipeRefreshRecy = Utils.findRequiredViewAsType(source, id.swipeRefreshRecy, "field 'swipeRefreshRecy'", SwipeRefreshRecyclerView.class);
    target.userNameFiltrateEdit = Utils.findRequiredViewAsType(source, id.userNameFiltrateEdit, "field 'userNameFiltrateEdit'", EditText.class);
    // The description string names both the field and the method, so a missing view reports both
    // bindings in its error.
    view = Utils.findRequiredView(source, id.startTimeFiltrate, "field 'startTimeFiltrate' and method 'onViewClicked'");
    // The view found above is cast to TextView and then reused for the click listener, so the
    // field and the listener refer to the same view. castView throws if the view is not a
    // TextView.
    target.startTimeFiltrate = Utils.castView(view, id.startTimeFiltrate, "field 'startTimeFiltrate'", TextView.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves five views, so onViewClicked must branch on the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, id.endTimeFiltrate, "field 'endTimeFiltrate' and method 'onViewClicked'");
    target.endTimeFiltrate = Utils.castView(view, id.endTimeFiltrate, "field 'endTimeFiltrate'", TextView.class);
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound between the click bindings. Lookups are independent, so this order has no effect
    // beyond which missing view is reported first.
    target.sortFiltrateSpinner = Utils.findRequiredViewAsType(source, id.sortFiltrateSpinner, "field 'sortFiltrateSpinner'", Spinner.class);
    // The search and filter buttons only trigger clicks and get no activity field.
    view = Utils.findRequiredView(source, id.reportListSearchBtn, "method 'onViewClicked'");
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, id.reportListFiltrateBtn, "method 'onViewClicked'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ButterKnife's debouncing listener blocks a second click on any of these five views until the
    // main thread has run its re-enable.
    view = Utils.findRequiredView(source, id.filtrateSureBtn, "method 'onViewClicked'");
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvalReportListActivity target = this.target;
    // The check turns a repeated unbind into an IllegalStateException before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.reportListSearchView = null;
    target.evalDrawerLayout = null;
    target.swipeRefreshRecy = null;
    target.userNameFiltrateEdit = null;
    // The two time filter fields are cleared here, and their listeners are removed below through
    // the held views.
    target.startTimeFiltrate = null;
    target.endTimeFiltrate = null;
    target.sortFiltrateSpinner = null;

    // Each listener captures the activity, so detaching all five releases those references.
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
  }
}
