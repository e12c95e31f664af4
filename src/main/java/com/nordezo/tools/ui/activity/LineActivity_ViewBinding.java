/*
 * Fills LineActivity's three bound view fields with views looked up by id, and sets them back to
 * null on unbind.
 */
package com.nordezo.tools.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.nordezo.tools.R;

public class LineActivity_ViewBinding implements Unbinder {
  private LineActivity target;

  public LineActivity_ViewBinding(LineActivity target) {
    // With no root view given, views are looked up under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LineActivity_ViewBinding(LineActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is missing or
    // the view has another type.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line, "field 'lineChart'", LineChart.class);
    target.rssiValues = Utils.findRequiredViewAsType(source, R.id.rssi_values, "field 'rssiValues'", TextView.class);
    target.paintBtn = Utils.findRequiredViewAsType(source, R.id.paint_btn, "field 'paintBtn'", Button.class);
  }

  @Override
  public void unbind() {
    LineActivity target = this.target;
    // Unbinding works only once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.rssiValues = null;
    target.paintBtn = null;
  }
}
