/*
 * Links TracerouteActivity's toolbar, title, trace list and trace_bg fields to views found by id
 * under a root view; the one-argument constructor uses the window's decor view. unbind nulls the
 * same fields after dropping its activity reference, so a second call throws
 * IllegalStateException.
 */
package com.nordezo.tools.ui.activity.tools;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class TracerouteActivity_ViewBinding implements Unbinder {
	private TracerouteActivity target;

	public TracerouteActivity_ViewBinding(TracerouteActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TracerouteActivity_ViewBinding(TracerouteActivity target, View source) {
		this.target = target;

		target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
		// findRequiredViewAsType throws if an id is missing or the view has another class, so the
		// content view set before binding must hold all four ids.
		target.traceListView = Utils.findRequiredViewAsType(source, R.id.trace_listview, "field 'traceListView'", ListView.class);
		target.trace_bg = Utils.findRequiredViewAsType(source, R.id.textView_trace_bg, "field 'trace_bg'", TextView.class);
	}

	@Override
	public void unbind() {
		TracerouteActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.comToolbar = null;
		target.toolbarTitle = null;
		target.traceListView = null;
		target.trace_bg = null;
	}
}
