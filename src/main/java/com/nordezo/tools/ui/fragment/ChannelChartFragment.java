/*
 * Shows three band pages in a ViewPager kept in step with a RadioGroup of tabs: checking a tab
 * moves the pager, and swiping the pager checks the matching tab. The child pages and their
 * adapter are created once and reused when the view is recreated. ButterKnife fills the view
 * fields in onCreateView and clears them in onDestroyView.
 */
package com.nordezo.tools.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.adapter.BandVPAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelChartFragment extends BaseFragment {
    /**
     * These view fields are set by ChannelChartFragment_ViewBinding and are null again after
     * unbind.
     */
    RadioButton rb_bandlist;
    RadioButton rb_bandchart2;
    RadioButton rb_bandchart5;
    RadioGroup rg_tabs;
    ViewPager vp_band;
    Unbinder unbinder;
    private BandVPAdapter adapter;
    private List<BaseFragment> list = new ArrayList<>();
    /**
     * Handed unchanged to each child page and to the adapter.
     */
    private Context context;

    /**
     * The framework re-creates fragments through this constructor. context then stays null and is
     * passed to the child pages as null; they take their activity instead.
     */
    public ChannelChartFragment() {
    }

    public ChannelChartFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept after onDestroyView, so a recreated view reuses it, but
        // binding still runs each time because unbind cleared the fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_channelchart, container, false);
        }
        // Binding must come before initView, which reads every bound field.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // setBackground exists from API 16 (JELLY_BEAN); older devices use setBackgroundDrawable
        // with the same selector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rb_bandlist.setBackground(getResources().getDrawable(R.drawable.selector_background_tab_band));
            rb_bandchart2.setBackground(getResources().getDrawable(R.drawable.selector_background_tab_band));
            rb_bandchart5.setBackground(getResources().getDrawable(R.drawable.selector_background_tab_band));
        } else {
            rb_bandlist.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_background_tab_band));
            rb_bandchart2.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_background_tab_band));
            rb_bandchart5.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_background_tab_band));
        }
        initVPData();
        // Listeners are attached before the initial check, so checking rb_bandlist also runs
        // onCheckedChanged and moves the pager to page 0.
        rg_tabs.setOnCheckedChangeListener(checkedChangeListener);
        vp_band.setOnPageChangeListener(pageChangeListener);
        // A tab tap moves the pager, whose onPageSelected then checks that same tab again, so both
        // widgets end up agreeing.
        rg_tabs.check(rb_bandlist.getId());
        vp_band.setCurrentItem(0);
    }

    private void initVPData() {
        // Page order must match the indices in both listeners: 0 rb_bandlist, 1 rb_bandchart2, 2
        // rb_bandchart5.
        // The pages are made once; a recreated view reuses them with the adapter.
        if (list.isEmpty()) {
            list.add(new BandListFragment(context));
            list.add(new BandChart2Fragment(context));
            list.add(new BandChart5Fragment(context));
        }
        if (adapter == null) {
            // Built with the child fragment manager so the pages live under this fragment; a new
            // view gets this same adapter.
            adapter = new BandVPAdapter(getChildFragmentManager(), context, list);
        }
        vp_band.setAdapter(adapter);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each id maps to one fixed page index; an id outside the three leaves the pager where
            // it is.
            if (checkedId == R.id.rb_bandlist) {
                vp_band.setCurrentItem(0);
            }
            if (checkedId == R.id.rb_bandchart2) {
                vp_band.setCurrentItem(1);
            }
            if (checkedId == R.id.rb_bandchart5) {
                vp_band.setCurrentItem(2);
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    rg_tabs.check(rb_bandlist.getId());
                    break;
                case 1:
                    rg_tabs.check(rb_bandchart2.getId());
                    break;
                case 2:
                    rg_tabs.check(rb_bandchart5.getId());
                    break;
                // Only positions 0 to 2 exist, so any other value changes no tab.
                default:
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields; rootView, the pages and the adapter stay for the next
        // onCreateView.
        unbinder.unbind();
    }
}
