/*
 * ButterKnife binding for EvaluationListActivity. The constructor finds the four views by id under
 * the given root view and assigns them to the activity's fields. unbind sets those fields back to
 * null and releases the activity.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class EvaluationListActivity_ViewBinding implements Unbinder {
  private EvaluationListActivity target;

  public EvaluationListActivity_ViewBinding(EvaluationListActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationListActivity_ViewBinding(EvaluationListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.lvEvaluation = Utils.findRequiredViewAsType(source, R.id.lv_evaluation, "field 'lvEvaluation'", ListView.class);
    target.btnCompare = Utils.findRequiredViewAsType(source, R.id.btn_compareevalua, "field 'btnCompare'", Button.class);
  }

  @Override
  public void unbind() {
    EvaluationListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.lvEvaluation = null;
    target.btnCompare = null;
  }
}
