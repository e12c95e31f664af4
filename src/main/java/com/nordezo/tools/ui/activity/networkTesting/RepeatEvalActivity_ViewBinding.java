/*
 * Connects RepeatEvalActivity's annotated fields and its continue-button handler to views in a
 * layout. The one-argument constructor binds against the window's decor view. The two-argument
 * constructor looks up each view by id, casts it to the field's type, stores it in the activity,
 * and routes bt_continue clicks to onViewClicked. unbind reverses all of this exactly once: it
 * nulls the bound fields and detaches the click listener.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.MyExpandableListView;
import com.nordezo.tools.ui.component.heatmap.FloorPlanHeatMap;

public class RepeatEvalActivity_ViewBinding implements Unbinder {
    private RepeatEvalActivity target;

    /**
     * Kept so unbind can remove the listener that was attached to the continue button.
     */
    private View viewBtContinue;

    @UiThread
    public RepeatEvalActivity_ViewBinding(RepeatEvalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepeatEvalActivity_ViewBinding(final RepeatEvalActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time if the id is missing or the view has the wrong type. The
        // description string names the field in that error.
        target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.pb_process = Utils.findRequiredViewAsType(source, R.id.pb_process, "field 'pb_process'", ProgressBar.class);
        target.tv_process = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tv_process'", TextView.class);
        target.el_evaluation = Utils.findRequiredViewAsType(source, R.id.el_evaluation, "field 'el_evaluation'", MyExpandableListView.class);
        target.iv_process = Utils.findRequiredViewAsType(source, R.id.iv_process, "field 'iv_process'", ImageView.class);
        target.evalFloorPlanImage = Utils.findRequiredViewAsType(source, R.id.evalFloorPlanImage, "field 'evalFloorPlanImage'", ImageView.class);
        target.evalFloorPlanHeatMap = Utils.findRequiredViewAsType(source, R.id.evalFloorPlanHeatMap, "field 'evalFloorPlanHeatMap'", FloorPlanHeatMap.class);
        target.evalFloorPlanView = Utils.findRequiredViewAsType(source, R.id.evalFloorPlanView, "field 'evalFloorPlanView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_continue, "method 'onViewClicked'");
        viewBtContinue = view;
        // The debouncing listener ignores a click that comes too soon after the previous one, so
        // one tap triggers onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RepeatEvalActivity target = this.target;
        // The target is cleared right after this check, so a second call throws instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.comToolbar = null;
        target.toolbarTitle = null;
        target.pb_process = null;
        target.tv_process = null;
        target.el_evaluation = null;
        target.iv_process = null;
        target.evalFloorPlanImage = null;
        target.evalFloorPlanHeatMap = null;
        target.evalFloorPlanView = null;

        // The stored view is used here because the activity holds no field for the continue
        // button.
        viewBtContinue.setOnClickListener(null);
        viewBtContinue = null;
    }
}
