/*
 * Binds WifiScanAnalyzeActivity's toolbar, title, tab strip and pager fields to views found by id
 * under a root view, and nulls them on unbind. The one-argument constructor searches the window's
 * decor view, so it must run after setContentView; each required lookup throws on a missing id or
 * wrong view type. Unbind can succeed only once per binding.
 */
package com.nordezo.tools.ui.activity.tools;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.PagerSlidingTabStrip;

public class WifiScanAnalyzeActivity_ViewBinding implements Unbinder {
  private WifiScanAnalyzeActivity target;

  public WifiScanAnalyzeActivity_ViewBinding(WifiScanAnalyzeActivity target) {
    // The decor view covers the whole window, so ids from the content layout are reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public WifiScanAnalyzeActivity_ViewBinding(WifiScanAnalyzeActivity target, View source) {
    this.target = target;

    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.psts_channel = Utils.findRequiredViewAsType(source, R.id.psts_channel, "field 'psts_channel'", PagerSlidingTabStrip.class);
    target.vp_channel = Utils.findRequiredViewAsType(source, R.id.vp_channel, "field 'vp_channel'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WifiScanAnalyzeActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws rather than repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.psts_channel = null;
    target.vp_channel = null;
  }
}
