/*
 * Connects PingActivity's view fields to its layout through ButterKnife's Unbinder contract. A
 * constructor looks up each widget by resource id under a root view and stores it on the activity.
 * unbind later clears those same fields, after first dropping its own activity reference, so the
 * bindings can be cleared only once.
 */
package com.nordezo.tools.ui.activity.tools;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class PingActivity_ViewBinding implements Unbinder {
	private PingActivity target;

	public PingActivity_ViewBinding(PingActivity target) {
		// Without an explicit root, the window's decor view is searched, so the activity's content
		// view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	public PingActivity_ViewBinding(PingActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view is not of the requested class.
		target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
		target.pingUrl = Utils.findRequiredViewAsType(source, R.id.ping_url, "field 'pingUrl'", TextView.class);
		target.pingIp = Utils.findRequiredViewAsType(source, R.id.ping_ip, "field 'pingIp'", TextView.class);
		target.pingType = Utils.findRequiredViewAsType(source, R.id.ping_type, "field 'pingType'", TextView.class);
		target.pingListView = Utils.findRequiredViewAsType(source, R.id.ping_back_item, "field 'pingListView'", ListView.class);
		target.pingBg = Utils.findRequiredViewAsType(source, R.id.textView_ping_bg, "field 'pingBg'", TextView.class);
		target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		PingActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.comToolbar = null;
		target.toolbarTitle = null;
		target.pingUrl = null;
		target.pingIp = null;
		target.pingType = null;
		target.pingListView = null;
		target.pingBg = null;
		target.frameLayout = null;
	}
}
