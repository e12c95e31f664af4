package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordezo.tools.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the channel chart: AP list, 2.4 GHz chart, 5 GHz chart. FragmentPagerAdapter calls
 * setUserVisibleHint on the pages, which starts and stops their refresh timers.
 */
public class BandVPAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> list;

    public BandVPAdapter(FragmentManager fm, Context context, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
