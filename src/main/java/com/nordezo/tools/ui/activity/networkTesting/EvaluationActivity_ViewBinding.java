/*
 * Looks up the toolbar, title, list, floor plan image, heat map and fallback layout of an
 * EvaluationActivity and stores them in its fields. Clicks on the select floor plan button and the
 * look over eval result button both call onViewClicked with the clicked view. Those two buttons
 * are held here for unbind, which clears the fields and listeners once.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R.id;
import com.nordezo.tools.ui.component.heatmap.FloorPlanHeatMap;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  private View view2131296679;

  private View view2131296544;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Requires the content view to be set first, since lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    target.comToolbar = Utils.findRequiredViewAsType(source, id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // The field is named rvList but the layout id is rv_homelist. The description string uses the
    // field name, so errors mention rvList.
    target.rvList = Utils.findRequiredViewAsType(source, id.rv_homelist, "field 'rvList'", RecyclerView.class);
    target.evalFloorPlanImage = Utils.findRequiredViewAsType(source, id.evalFloorPlanImage, "field 'evalFloorPlanImage'", ImageView.class);
    // A missing view or a view of the wrong class throws IllegalStateException during
    // construction.
    target.evalFloorPlanHeatMap = Utils.findRequiredViewAsType(source, id.evalFloorPlanHeatMap, "field 'evalFloorPlanHeatMap'", FloorPlanHeatMap.class);
    target.floorPlanDefaultView = Utils.findRequiredViewAsType(source, id.floorPlanDefaultView, "field 'floorPlanDefaultView'", LinearLayout.class);
    // No field is assigned for this button. Only its click is handled.
    view = Utils.findRequiredView(source, id.selectFloorPlanBtn, "method 'onViewClicked'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons reach the same method, which receives the clicked view to decide what to
        // do.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, id.lookOverEvalResultBtn, "method 'onViewClicked'");
    view2131296544 = view;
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
    EvaluationActivity target = this.target;
    // A repeated call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.rvList = null;
    target.evalFloorPlanImage = null;
    target.evalFloorPlanHeatMap = null;
    target.floorPlanDefaultView = null;

    // Detaching the listeners ends their hold on the activity, which they captured as target.
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
  }
}
