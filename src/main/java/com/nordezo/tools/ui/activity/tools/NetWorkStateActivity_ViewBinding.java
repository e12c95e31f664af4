/*
 * Binds the NetWorkStateActivity view fields to views in its layout and clears them again. Both
 * constructors end in the two-argument form; the one-argument form uses the window's decor view as
 * the root to search.
 */
package com.nordezo.tools.ui.activity.tools;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.recyclerview.RecyclerViewHeader;

public class NetWorkStateActivity_ViewBinding implements Unbinder {
  private NetWorkStateActivity target;

  public NetWorkStateActivity_ViewBinding(NetWorkStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing or the view has a different type, and the
   * quoted description names the field in that error.
   */
  public NetWorkStateActivity_ViewBinding(NetWorkStateActivity target, View source) {
    this.target = target;

    target.netStateRecy = Utils.findRequiredViewAsType(source, R.id.net_state_recy, "field 'netStateRecy'", RecyclerView.class);
    target.netStateHeaderIp = Utils.findRequiredViewAsType(source, R.id.net_state_header_ip, "field 'netStateHeaderIp'", TextView.class);
    target.netStateHeaderGateway = Utils.findRequiredViewAsType(source, R.id.net_state_header_gateway, "field 'netStateHeaderGateway'", TextView.class);
    target.netStateHeaderPubIP = Utils.findRequiredViewAsType(source, R.id.net_state_header_pubIP, "field 'netStateHeaderPubIP'", TextView.class);
    target.netStateHrader = Utils.findRequiredViewAsType(source, R.id.net_state_header, "field 'netStateHrader'", RecyclerViewHeader.class);
    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  /**
   * A second unbind finds target already null and throws IllegalStateException, so the bindings
   * must be cleared exactly once.
   */
  @Override
  public void unbind() {
    NetWorkStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.netStateRecy = null;
    target.netStateHeaderIp = null;
    target.netStateHeaderGateway = null;
    target.netStateHeaderPubIP = null;
    target.netStateHrader = null;
    target.comToolbar = null;
    target.toolbarTitle = null;
  }
}
