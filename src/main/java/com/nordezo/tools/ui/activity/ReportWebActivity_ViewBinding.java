/*
 * Connects ReportWebActivity's view fields to the views in its layout and the share button's
 * clicks to onViewClicked, then undoes both. The constructor looks up each id under a root view
 * and writes the typed view into the activity's package-private fields. unbind clears those fields
 * and the click listener, and it can run only once.
 */
package com.nordezo.tools.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class ReportWebActivity_ViewBinding implements Unbinder {
  private ReportWebActivity target;

  private View extendBtnView;

  public ReportWebActivity_ViewBinding(ReportWebActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ReportWebActivity_ViewBinding(final ReportWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.reportWeb = Utils.findRequiredViewAsType(source, R.id.reportWeb, "field 'reportWeb'", WebView.class);
    target.reportWebProgressBar = Utils.findRequiredViewAsType(source, R.id.reportWebProgressBar, "field 'reportWebProgressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.extendBtn, "field 'extendBtn' and method 'onViewClicked'");
    target.extendBtn = Utils.castView(view, R.id.extendBtn, "field 'extendBtn'", ImageView.class);
    // Kept so that unbind can remove the listener again.
    extendBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap opens the share
    // board once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportWebActivity target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.reportWeb = null;
    target.reportWebProgressBar = null;
    target.extendBtn = null;

    extendBtnView.setOnClickListener(null);
    extendBtnView = null;
  }
}
