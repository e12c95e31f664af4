/*
 * Stores the report conclusion screen's toolbar, title text and container layout, found by id, in
 * the activity's fields, and unbind nulls them. The one-argument constructor searches the window's
 * decor view, so the content view must already be set.
 */
package com.nordezo.tools.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class ReportConclusionActivity_ViewBinding implements Unbinder {
  private ReportConclusionActivity target;

  public ReportConclusionActivity_ViewBinding(ReportConclusionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportConclusionActivity_ViewBinding(ReportConclusionActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view found is not a Toolbar.
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.com_toolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportConclusionActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.ll = null;
  }
}
