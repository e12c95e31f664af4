/*
 * Pages through per-point evaluation fragments, taking the page count from fragments and each tab
 * title from the matching EvaluationPoint's name.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordezo.tools.entity.evaluation.EvaluationPoint;
import com.nordezo.tools.ui.fragment.EvaluaPagerFrament;

import java.util.List;

/**
 * One page per tested point, titled with the point's room name. fragments and points must have
 * the same order.
 */
public class MyEvaluaPagerAdapter extends FragmentPagerAdapter {
    private List<EvaluaPagerFrament> fragments;
    private List<EvaluationPoint> points;

    public MyEvaluaPagerAdapter(FragmentManager fm, Context context, List<EvaluaPagerFrament> fragments, List<EvaluationPoint> points) {
        super(fm);
        this.fragments = fragments;
        this.points = points;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps created fragments in the FragmentManager, so this is
        // consulted only for pages it has not created yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Index i of points must describe the fragment at index i; if points is shorter than
        // fragments, this throws.
        return points.get(position).getName();
    }
}
