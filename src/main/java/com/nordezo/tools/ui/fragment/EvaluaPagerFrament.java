/*
 * Page that shows one EvaluationPoint in an ExpandableListView. The point is copied into a
 * TestNodeCopy, marked through setTrue and handed to ReportDetailELVAdapter, whose first four
 * groups are then expanded and held open. The view is bound with ButterKnife on each onCreateView
 * and unbound in onDestroyView.
 */
package com.nordezo.tools.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordezo.tools.R;
import com.nordezo.tools.entity.evaluation.EvaluationPoint;
import com.nordezo.tools.entity.other.TestNodeCopy;
import com.nordezo.tools.ui.adapter.ReportDetailELVAdapter;

/**
 * Shows the results of one tested point in the four groups of ReportDetailELVAdapter, all
 * expanded.
 */
public class EvaluaPagerFrament extends BaseFragment {
    ExpandableListView el_evaluation_report;
    Unbinder unbinder;
    private EvaluationPoint point;

    /**
     * The no-argument form, used when the system recreates the fragment, leaves point null, so
     * initEL falls back to an empty TestNodeCopy.
     */
    public EvaluaPagerFrament() {
    }

    @SuppressLint("ValidFragment")
    public EvaluaPagerFrament(EvaluationPoint point) {
        this.point = point;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused when the page's view is created again, so the layout is inflated once
        // per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_evalua_pager, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        initEL();
        return rootView;
    }

    private void initEL() {
        // Every value of the point is shown as done.
        TestNodeCopy testNodeCopy = point == null ? new TestNodeCopy() : new TestNodeCopy(point);
        testNodeCopy.setTrue();
        el_evaluation_report.setAdapter(new ReportDetailELVAdapter(getActivity(), testNodeCopy));
        for (int i = 0; i < 4; i++) {
            el_evaluation_report.expandGroup(i);
        }
        // Groups stay expanded.
        el_evaluation_report.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list never collapses a group.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
