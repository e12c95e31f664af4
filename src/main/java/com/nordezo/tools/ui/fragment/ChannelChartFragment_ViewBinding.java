/*
 * Binds ChannelChartFragment's views: the constructor finds the three tab buttons, the RadioGroup
 * and the ViewPager by id in the given view and stores them in the fragment's fields. unbind sets
 * those fields to null and drops the fragment reference, so a second unbind throws.
 */
package com.nordezo.tools.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class ChannelChartFragment_ViewBinding implements Unbinder {
    private ChannelChartFragment target;

    public ChannelChartFragment_ViewBinding(ChannelChartFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted field name is used
        // in that error's message.
        target.rb_bandlist = Utils.findRequiredViewAsType(source, R.id.rb_bandlist, "field 'rb_bandlist'", RadioButton.class);
        target.rb_bandchart2 = Utils.findRequiredViewAsType(source, R.id.rb_bandchart2, "field 'rb_bandchart2'", RadioButton.class);
        target.rb_bandchart5 = Utils.findRequiredViewAsType(source, R.id.rb_bandchart5, "field 'rb_bandchart5'", RadioButton.class);
        target.rg_tabs = Utils.findRequiredViewAsType(source, R.id.rg_tabs, "field 'rg_tabs'", RadioGroup.class);
        target.vp_band = Utils.findRequiredViewAsType(source, R.id.vp_band, "field 'vp_band'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ChannelChartFragment target = this.target;
        // target is cleared right after this check, which is what makes a repeated unbind fail
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb_bandlist = null;
        target.rb_bandchart2 = null;
        target.rb_bandchart5 = null;
        target.rg_tabs = null;
        target.vp_band = null;
    }
}
