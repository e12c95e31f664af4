/*
 * Shows a three-page ViewPager with matching tabs for choosing a floor plan, labelled from the
 * static tabs list. The first page is an AllFloorPlanFragment, and the other two are
 * UpLoadedFloorPlanFragment instances told apart by the numbers 2 and 3. onCreate resets
 * FloorPlan.isDraw and then sets up the toolbar, the tabs and the pager in that order.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.tools.R;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.adapter.FloorPlanSeclectVPAdapter;
import com.nordezo.tools.ui.fragment.similationTesting.AllFloorPlanFragment;
import com.nordezo.tools.ui.fragment.similationTesting.UpLoadedFloorPlanFragment;

import java.util.ArrayList;
import java.util.List;

public class FloorPlanSelectActivity extends BaseActivity<RequestDataControl> {
    private final static String TAG = "FloorPlanImgSelectActiv";

    Toolbar comToolbar;
    TextView toolbarTitle;
    TabLayout floorPlanSelectTabs;
    ViewPager floorPlanSelectViewPager;

    private FragmentManager supportFragmentManager;
    private FloorPlanSeclectVPAdapter adapter;
    /**
     * One static list shared by every instance. It labels the tabs and also goes to the adapter,
     * so its order must match the fragment order in initFragments.
     */
    private static final List<String> tabs = new ArrayList<String>() {{
        add("全部楼盘");
        add("收藏");
        add("已上传");
    }};

    private List<Fragment> mFragmensts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_plan_img_select);

        ButterKnife.bind(this);
        // Resets the shared static FloorPlan.isDraw to false each time this screen is created,
        // before any page is built.
        FloorPlan.isDraw = false;
        setToolBar();
        initTab();
        initViewPager();
    }

    private void setToolBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.simulation_test_activity_3));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloorPlanSelectActivity.this.finish();
            }
        });
    }

    private void initTab() {
        for (String title : tabs) {
            floorPlanSelectTabs.addTab(floorPlanSelectTabs.newTab().setText(title));
        }
    }

    private void initViewPager() {
        initFragments();
        // A limit of 2 with three pages keeps every page alive while the user switches tabs.
        floorPlanSelectViewPager.setOffscreenPageLimit(2);
        supportFragmentManager = getSupportFragmentManager();
        adapter = new FloorPlanSeclectVPAdapter(supportFragmentManager, mFragmensts, tabs);
        floorPlanSelectViewPager.setAdapter(adapter);
        // setupWithViewPager replaces the tabs added in initTab with tabs taken from the adapter.
        floorPlanSelectTabs.setupWithViewPager(floorPlanSelectViewPager);
        floorPlanSelectTabs.setTabsFromPagerAdapter(adapter);
    }

    private void initFragments() {
        // Each fragment receives this activity; the index order here must match the tabs list.
        mFragmensts.add(new AllFloorPlanFragment(this));
        mFragmensts.add(new UpLoadedFloorPlanFragment(this, 2));
        mFragmensts.add(new UpLoadedFloorPlanFragment(this, 3));
    }
}
