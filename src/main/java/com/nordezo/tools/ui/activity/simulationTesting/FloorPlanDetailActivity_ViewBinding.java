/*
 * Connects FloorPlanDetailActivity's annotated fields to the views in its layout and sends clicks
 * on the three clickable views to onViewClicked. The constructor looks each view up by id in a
 * source view, casts it to the field's type, and keeps the clickable views in its own fields.
 * unbind() reverses this once: it nulls the target's fields, removes the click listeners and drops
 * its own references, so neither side keeps the other's views.
 */
package com.nordezo.tools.ui.activity.simulationTesting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.item.FloorPlanInfoItemView;

public class FloorPlanDetailActivity_ViewBinding implements Unbinder {
  private FloorPlanDetailActivity target;

  private View floorPlanSeclectSureBtnView;

  private View extendBtnView;

  private View floorPlanSelectBtnView;

  public FloorPlanDetailActivity_ViewBinding(FloorPlanDetailActivity target) {
    // The default source is the window's decor view, so setContentView must have run first, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FloorPlanDetailActivity_ViewBinding(final FloorPlanDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not found in the source or the view has another type,
    // so every bound id must exist in the layout.
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.floorPlanDetailInfoRegion = Utils.findRequiredViewAsType(source, R.id.floorPlanDetailInfoRegion, "field 'floorPlanDetailInfoRegion'", FloorPlanInfoItemView.class);
    target.floorPlanDetailInfoBuildings = Utils.findRequiredViewAsType(source, R.id.floorPlanDetailInfoBuildings, "field 'floorPlanDetailInfoBuildings'", FloorPlanInfoItemView.class);
    target.floorPlanDetailInfoType = Utils.findRequiredViewAsType(source, R.id.floorPlanDetailInfoType, "field 'floorPlanDetailInfoType'", FloorPlanInfoItemView.class);
    target.floorPlanDetailInfoArea = Utils.findRequiredViewAsType(source, R.id.floorPlanDetailInfoArea, "field 'floorPlanDetailInfoArea'", FloorPlanInfoItemView.class);
    target.floorPlanDetailInfoImg = Utils.findRequiredViewAsType(source, R.id.floorPlanDetailInfoImg, "field 'floorPlanDetailInfoImg'", ImageView.class);
    // Clickable views are found first and then cast, because the same view also gets a listener
    // and is stored for unbind().
    view = Utils.findRequiredView(source, R.id.floorPlanSeclectSureBtn, "field 'floorPlanSeclectSureBtn' and method 'onViewClicked'");
    target.floorPlanSeclectSureBtn = Utils.castView(view, R.id.floorPlanSeclectSureBtn, "field 'floorPlanSeclectSureBtn'", TextView.class);
    floorPlanSeclectSureBtnView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.extendBtn, "field 'extendBtn' and method 'onViewClicked'");
    target.extendBtn = Utils.castView(view, R.id.extendBtn, "field 'extendBtn'", ImageView.class);
    extendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.floorPlanSelectBtn, "field 'floorPlanSelectBtn' and method 'onViewClicked'");
    target.floorPlanSelectBtn = Utils.castView(view, R.id.floorPlanSelectBtn, "field 'floorPlanSelectBtn'", ImageView.class);
    floorPlanSelectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FloorPlanDetailActivity target = this.target;
    // A second unbind() fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.floorPlanDetailInfoRegion = null;
    target.floorPlanDetailInfoBuildings = null;
    target.floorPlanDetailInfoType = null;
    target.floorPlanDetailInfoArea = null;
    target.floorPlanDetailInfoImg = null;
    target.floorPlanSeclectSureBtn = null;
    target.extendBtn = null;
    target.floorPlanSelectBtn = null;

    // Listeners are removed so the views no longer hold the activity through the target reference.
    floorPlanSeclectSureBtnView.setOnClickListener(null);
    floorPlanSeclectSureBtnView = null;
    extendBtnView.setOnClickListener(null);
    extendBtnView = null;
    floorPlanSelectBtnView.setOnClickListener(null);
    floorPlanSelectBtnView = null;
  }
}
