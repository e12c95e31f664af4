/*
 * Fills BandListFragment's rv_bandlist field with the RecyclerView found by id in the source view.
 * unbind nulls it again and throws IllegalStateException if called a second time.
 */
package com.nordezo.tools.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

public class BandListFragment_ViewBinding implements Unbinder {
  private BandListFragment target;

  public BandListFragment_ViewBinding(BandListFragment target, View source) {
    this.target = target;

    target.rv_bandlist = Utils.findRequiredViewAsType(source, R.id.rv_bandlist, "field 'rv_bandlist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BandListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_bandlist = null;
  }
}
