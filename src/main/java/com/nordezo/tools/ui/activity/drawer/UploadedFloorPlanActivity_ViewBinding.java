/*
 * Binds UploadedFloorPlanActivity's toolbar, title, action button, tab bar and pager fields to
 * their views by id, and routes clicks on the action button to onViewClicked. A lookup fails at
 * bind time if a view is missing or of the wrong class. unbind clears the fields and detaches the
 * click listener, and it throws if called twice.
 */
package com.nordezo.tools.ui.activity.drawer;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class UploadedFloorPlanActivity_ViewBinding implements Unbinder {
  private UploadedFloorPlanActivity target;

  /**
   * The button view is kept apart from the target's field so that unbind can still remove the
   * listener after nulling target.extendBtn.
   */
  private View extendBtnView;

  public UploadedFloorPlanActivity_ViewBinding(UploadedFloorPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadedFloorPlanActivity_ViewBinding(final UploadedFloorPlanActivity target,
      View source) {
    this.target = target;

    View view;
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // The lookup message names both the field and the method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.extendBtn, "field 'extendBtn' and method 'onViewClicked'");
    target.extendBtn = Utils.castView(view, R.id.extendBtn, "field 'extendBtn'", ImageView.class);
    extendBtnView = view;
    // DebouncingOnClickListener ignores a quick second click, so a fast double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.floorPlanTabsDraw = Utils.findRequiredViewAsType(source, R.id.floorPlanTabsDraw, "field 'floorPlanTabsDraw'", TabLayout.class);
    target.floorPlanViewPagerDraw = Utils.findRequiredViewAsType(source, R.id.floorPlanViewPagerDraw, "field 'floorPlanViewPagerDraw'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UploadedFloorPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.extendBtn = null;
    target.floorPlanTabsDraw = null;
    target.floorPlanViewPagerDraw = null;

    // Removing the listener drops its reference to the activity, which it holds through the final
    // target parameter.
    extendBtnView.setOnClickListener(null);
    extendBtnView = null;
  }
}
