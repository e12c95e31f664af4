/*
 * Finds the toolbar, title, detail RecyclerView and bottom LinearLayout of an
 * EvalReportDetailActivity and assigns them to its fields. Clicks on the view with id
 * ivEvalBtRight are forwarded to onViewClicked. Unbind reverses both steps once.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R.id;

public class EvalReportDetailActivity_ViewBinding implements Unbinder {
  private EvalReportDetailActivity target;

  private View view2131296512;

  @UiThread
  public EvalReportDetailActivity_ViewBinding(EvalReportDetailActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvalReportDetailActivity_ViewBinding(final EvalReportDetailActivity target, View source) {
    this.target = target;

    View view;
    target.comToolbar = Utils.findRequiredViewAsType(source, id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.evalDetailListRecy = Utils.findRequiredViewAsType(source, id.evalDetailListRecy, "field 'evalDetailListRecy'", RecyclerView.class);
    target.evalDetailBottomView = Utils.findRequiredViewAsType(source, id.evalDetailBottomView, "field 'evalDetailBottomView'", LinearLayout.class);
    // This view is not stored on the activity. It is kept in a field here only so its listener can
    // be detached later.
    view = Utils.findRequiredView(source, id.ivEvalBtRight, "method 'onViewClicked'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded even though only one view uses this handler here.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvalReportDetailActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.evalDetailListRecy = null;
    target.evalDetailBottomView = null;

    // Removing the listener drops the listener's captured reference to the activity.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
  }
}
