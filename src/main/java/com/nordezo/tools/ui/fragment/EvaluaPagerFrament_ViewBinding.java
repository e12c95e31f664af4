/*
 * Finds the ExpandableListView by id in the given view and stores it in the fragment's
 * el_evaluation_report field; unbind nulls that field and the fragment reference, and throws if
 * called again.
 */
package com.nordezo.tools.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class EvaluaPagerFrament_ViewBinding implements Unbinder {
  private EvaluaPagerFrament target;

  public EvaluaPagerFrament_ViewBinding(EvaluaPagerFrament target, View source) {
    this.target = target;

    target.el_evaluation_report = Utils.findRequiredViewAsType(source, R.id.el_evaluation_report, "field 'el_evaluation_report'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    EvaluaPagerFrament target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.el_evaluation_report = null;
  }
}
