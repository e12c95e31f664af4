/*
 * Runs a two-tab simulation screen. onCreate binds the views and clears the heat-map results and
 * device lists shared through FloorPlan's static fields. It then sets up the toolbar, adds two
 * WifiDevSimulateFragment instances to one container, and wires the tabs to switch which one is
 * visible. Switching uses show and hide rather than replace, so neither fragment is removed and
 * each keeps its state while the other tab is showing.
 */
package com.nordezo.tools.ui.activity.simulationTesting;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.tools.R;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.fragment.similationTesting.WifiDevSimulateFragment;

/**
 * Simulation test on the chosen floor plan, in two tabs: the current network (fragment tag 4) and
 * the optimised one (tag 5). Both fragments stay added, only one is shown, so the optimised tab
 * can commit the report with both heat maps.
 */
public class SimulationAddDeviceTestActivity extends BaseActivity {

    Toolbar comToolbar;
    TextView toolbarTitle;
    TabLayout simulateTabs;

    private WifiDevSimulateFragment currentFragment;
    private WifiDevSimulateFragment optimisedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulation_add_device_test);
        // Must come before setToolBar and initTabs, which use the bound comToolbar, toolbarTitle
        // and simulateTabs fields.
        ButterKnife.bind(this);
        // Results of an earlier simulation must not be committed with this one.
        FloorPlan.heatMapResponse1 = null;
        FloorPlan.heatMapResponse2 = null;
        FloorPlan.wifiDevices1 = null;
        FloorPlan.wifiDevices2 = null;
        setToolBar();
        initFragments();
        initTabs();
    }

    private void setToolBar() {
        setSupportActionBar(comToolbar);
        // The action bar's own title is blanked so the screen name appears only in toolbarTitle.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.simulation_test_activity_2));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFragments() {
        currentFragment = new WifiDevSimulateFragment(this, 4);
        optimisedFragment = new WifiDevSimulateFragment(this, 5);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Both fragments go into the same simulateFrame container in one transaction; hiding the
        // optimised one leaves the current-network fragment visible first, matching tab 0.
        fragmentManager.beginTransaction()
                .add(R.id.simulateFrame, currentFragment)
                .add(R.id.simulateFrame, optimisedFragment)
                .hide(optimisedFragment)
                .commit();
    }

    private void initTabs() {
        simulateTabs.addTab(simulateTabs.newTab().setText("现状模拟"));
        simulateTabs.addTab(simulateTabs.newTab().setText("优化模拟"));
        // The listener is registered after both tabs are added, so the first tab's automatic
        // selection fires no transaction and the visible fragment stays the one initFragments left
        // shown.
        simulateTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    getSupportFragmentManager().beginTransaction().show(currentFragment).hide(optimisedFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(optimisedFragment).hide(currentFragment).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
