/*
 * Binds AllFloorPlanFragment's grid, city spinner and search box by id, and connects the search
 * button's clicks to onViewClicked. The button is kept so that unbind can remove its listener
 * after nulling the fragment's fields; a second unbind throws.
 */
package com.nordezo.tools.ui.fragment.similationTesting;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshRecyclerView;

public class AllFloorPlanFragment_ViewBinding implements Unbinder {
  private AllFloorPlanFragment target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View searchBtnView;

  public AllFloorPlanFragment_ViewBinding(final AllFloorPlanFragment target, View source) {
    this.target = target;

    View view;
    target.allFloorPlanRecy = Utils.findRequiredViewAsType(source, R.id.allFloorPlanRecy, "field 'allFloorPlanRecy'", SwipeRefreshRecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.floorPlanSpinCity, "field 'spinner'", Spinner.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.floorPlanSearchView, "field 'searchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cfloorPlanSearchBtn, "method 'onViewClicked'");
    searchBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another one
    // immediately, so a double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AllFloorPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allFloorPlanRecy = null;
    target.spinner = null;
    target.searchView = null;

    // Removing the listener drops its hold on the fragment, which the anonymous listener captured
    // as target.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
