/*
 * Fills BandChart5Fragment's lineChart5, tv_signal_unit and tv_channel_unit fields by id from the
 * source view. The label fields are looked up under the ids tv_signal_unit5 and tv_channel_unit5.
 * unbind nulls them and throws IllegalStateException if the bindings were already cleared.
 */
package com.nordezo.tools.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.nordezo.tools.R;

public class BandChart5Fragment_ViewBinding implements Unbinder {
  private BandChart5Fragment target;

  public BandChart5Fragment_ViewBinding(BandChart5Fragment target, View source) {
    this.target = target;

    target.lineChart5 = Utils.findRequiredViewAsType(source, R.id.linechart5, "field 'lineChart5'", LineChart.class);
    target.tv_signal_unit = Utils.findRequiredViewAsType(source, R.id.tv_signal_unit5, "field 'tv_signal_unit'", TextView.class);
    target.tv_channel_unit = Utils.findRequiredViewAsType(source, R.id.tv_channel_unit5, "field 'tv_channel_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    BandChart5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart5 = null;
    target.tv_signal_unit = null;
    target.tv_channel_unit = null;
  }
}
