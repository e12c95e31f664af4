/*
 * Attaches an EvaluationTwoActivity to its toolbar, title, tab layout, pager and create report
 * button. Clicks on that button call onViewClicked with no argument. The button is held both on
 * the activity and here, so that unbind can clear the field and detach the listener; unbind may be
 * called once.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R.id;

public class EvaluationTwoActivity_ViewBinding implements Unbinder {
  private EvaluationTwoActivity target;

  private View view2131296386;

  @UiThread
  public EvaluationTwoActivity_ViewBinding(EvaluationTwoActivity target) {
    // The content view must exist before this runs, or the lookups from the decor view fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationTwoActivity_ViewBinding(final EvaluationTwoActivity target, View source) {
    this.target = target;

    View view;
    target.comToolbar = Utils.findRequiredViewAsType(source, id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, id.tablayout, "field 'tablayout'", TabLayout.class);
    // The field viewPager is bound to the layout id viewpager, and errors name the field.
    target.viewPager = Utils.findRequiredViewAsType(source, id.viewpager, "field 'viewPager'", ViewPager.class);
    // The description string covers both the field and the click method, so one missing view
    // reports both.
    view = Utils.findRequiredView(source, id.evalCreatReportBtn, "field 'evalCreatReportBtn' and method 'onViewClicked'");
    target.evalCreatReportBtn = Utils.castView(view, id.evalCreatReportBtn, "field 'evalCreatReportBtn'", Button.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other bindings, the handler takes no arguments, so the clicked view is not
        // passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationTwoActivity target = this.target;
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.tablayout = null;
    target.viewPager = null;
    target.evalCreatReportBtn = null;

    // Removing the listener releases the activity captured by the anonymous class.
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
