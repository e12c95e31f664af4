/*
 * Fills BandChart2Fragment's chart and two unit-label fields from views found by id in the source
 * view, failing if a view is missing or of the wrong type. unbind sets those fields back to null
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.nordezo.tools.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.nordezo.tools.R;

public class BandChart2Fragment_ViewBinding implements Unbinder {
  private BandChart2Fragment target;

  public BandChart2Fragment_ViewBinding(BandChart2Fragment target, View source) {
    this.target = target;

    target.lineChart2 = Utils.findRequiredViewAsType(source, R.id.linechart2, "field 'lineChart2'", LineChart.class);
    target.tv_signal_unit = Utils.findRequiredViewAsType(source, R.id.tv_signal_unit, "field 'tv_signal_unit'", TextView.class);
    target.tv_channel_unit = Utils.findRequiredViewAsType(source, R.id.tv_channel_unit, "field 'tv_channel_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    BandChart2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart2 = null;
    target.tv_signal_unit = null;
    target.tv_channel_unit = null;
  }
}
