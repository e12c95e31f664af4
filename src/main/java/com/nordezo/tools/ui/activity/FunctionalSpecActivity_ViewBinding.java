/*
 * Finds the four views of FunctionalSpecActivity by id and assigns them to its fields, and unbind
 * sets them back to null. The one-argument constructor searches the activity window's decor view.
 */
package com.nordezo.tools.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class FunctionalSpecActivity_ViewBinding implements Unbinder {
  private FunctionalSpecActivity target;

  public FunctionalSpecActivity_ViewBinding(FunctionalSpecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FunctionalSpecActivity_ViewBinding(FunctionalSpecActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.functionalSpecProgressBar = Utils.findRequiredViewAsType(source, R.id.functionalSpecProgressBar, "field 'functionalSpecProgressBar'", ProgressBar.class);
    target.functionalSpec = Utils.findRequiredViewAsType(source, R.id.functionalSpec, "field 'functionalSpec'", WebView.class);
  }

  @Override
  public void unbind() {
    FunctionalSpecActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.functionalSpecProgressBar = null;
    target.functionalSpec = null;
  }
}
