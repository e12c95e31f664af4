/*
 * Hosts the floor plan list: the screen sets a toolbar title with a back arrow and places one
 * AllFloorPlanFragment in its frame. It also sets FloorPlan.isDraw to false on every creation.
 * FloorPlanDetailActivity reads that flag to decide whether to show its confirm button.
 */
package com.nordezo.tools.ui.activity.simulationTesting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordezo.tools.R;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.fragment.similationTesting.AllFloorPlanFragment;

public class SimulateFloorPlanSelectActivity extends BaseActivity {


    @BindView(R.id.comToolbar)
    Toolbar comToolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.simulateFloorPlanFrame)
    FrameLayout simulateFloorPlanFrame;

    /**
     * These fields are set only in initFragment, so they stay null when the activity is recreated
     * from saved state.
     */
    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulate_floor_plan_select);
        ButterKnife.bind(this);
        // The flag is reset on each creation, including recreation, before the fragment is added.
        FloorPlan.isDraw = false;
        setToolBar();
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) initFragment();
    }

    private void setToolBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.simulation_test_activity_3));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);   //开启左侧返回箭头
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFragment() {
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // The fragment receives this activity through its constructor.
        fragment = new AllFloorPlanFragment(this);
        // commit() schedules the add rather than performing it at once, so the fragment is not yet
        // attached when onCreate returns.
        fragmentTransaction.add(R.id.simulateFloorPlanFrame, fragment).commit();
    }
}
