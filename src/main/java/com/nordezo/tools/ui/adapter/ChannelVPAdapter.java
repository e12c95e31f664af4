/*
 * Feeds a ViewPager from a list of ChannelVPItem, taking each page's fragment and tab title from
 * the same item so the two stay paired.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordezo.tools.ui.activity.tools.WifiScanAnalyzeActivity;

import java.util.List;

/**
 * One page per ChannelVPItem: the item's fragment, titled with the item's title.
 */
public class ChannelVPAdapter extends FragmentPagerAdapter {
    private List<WifiScanAnalyzeActivity.ChannelVPItem> list;

    public ChannelVPAdapter(FragmentManager fm, Context context, List<WifiScanAnalyzeActivity.ChannelVPItem> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already in the
        // FragmentManager, so the item's fragment instance is reused afterwards.
        return list.get(position).fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).title;
    }
}
