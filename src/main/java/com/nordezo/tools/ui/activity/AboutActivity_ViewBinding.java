/*
 * Looks up the About screen's toolbar and text views from a root view and stores them in
 * AboutActivity's fields, and unbind clears them again.
 */
package com.nordezo.tools.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

/**
 * Binds the fields AboutActivity reads; imgEr is never read and stays unbound.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root the window's decor view is searched, which covers the whole
    // Activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here rather than later.
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.mVersionName, "field 'mVersionName'", TextView.class);
    target.aboutUrl = Utils.findRequiredViewAsType(source, R.id.aboutUrl, "field 'aboutUrl'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.mVersionName = null;
    target.aboutUrl = null;
  }
}
