/*
 * Connects a WifiDevSimulateFragment's view fields to views found under a root view, and
 * disconnects them again. The constructor looks up each view by its required id and casts it to
 * the field's type. It also attaches a click listener to the simulate test button that calls the
 * fragment's onViewClicked. unbind is called once afterwards: it nulls every field it set and
 * removes that one listener.
 */
package com.nordezo.tools.ui.fragment.similationTesting;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.heatmap.FloorPlanHeatMap;

public class WifiDevSimulateFragment_ViewBinding implements Unbinder {
  private WifiDevSimulateFragment target;

  /**
   * Keeps the button view so that unbind can still remove its listener after the fragment's own
   * field has been nulled.
   */
  private View viewSimulateTestBtn;

  public WifiDevSimulateFragment_ViewBinding(final WifiDevSimulateFragment target, View source) {
    this.target = target;

    View view;
    target.floorPlanImage = Utils.findRequiredViewAsType(source, R.id.floorPlanImage, "field 'floorPlanImage'", ImageView.class);
    target.floorPlanHeatMap = Utils.findRequiredViewAsType(source, R.id.floorPlanHeatMap, "field 'floorPlanHeatMap'", FloorPlanHeatMap.class);
    target.devTabs = Utils.findRequiredViewAsType(source, R.id.simulateDevTabs, "field 'devTabs'", BottomNavigationView.class);
    target.simulateDevRecyList = Utils.findRequiredViewAsType(source, R.id.simulateDevRecyList, "field 'simulateDevRecyList'", RecyclerView.class);
    // The view is found as a plain View first, so that the same instance can be cast for the field
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.simulateTestBtn, "field 'simulateTestBtn' and method 'onViewClicked'");
    target.simulateTestBtn = Utils.castView(view, R.id.simulateTestBtn, "field 'simulateTestBtn'", TextView.class);
    viewSimulateTestBtn = view;
    // Butter Knife's debouncing listener ignores a second click that arrives right after one has
    // been handled, so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.wifiDevLinearLayout = Utils.findRequiredViewAsType(source, R.id.wifiDevLinearLayout, "field 'wifiDevLinearLayout'", LinearLayout.class);
    target.pointOk = Utils.findRequiredViewAsType(source, R.id.pointOk, "field 'pointOk'", Button.class);
    target.simulateDevTabslayout = Utils.findRequiredViewAsType(source, R.id.simulateDevTabslayout, "field 'simulateDevTabslayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WifiDevSimulateFragment target = this.target;
    // The first call sets target to null, so a second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floorPlanImage = null;
    target.floorPlanHeatMap = null;
    target.devTabs = null;
    target.simulateDevRecyList = null;
    target.simulateTestBtn = null;
    target.wifiDevLinearLayout = null;
    target.pointOk = null;
    target.simulateDevTabslayout = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    viewSimulateTestBtn.setOnClickListener(null);
    viewSimulateTestBtn = null;
  }
}
