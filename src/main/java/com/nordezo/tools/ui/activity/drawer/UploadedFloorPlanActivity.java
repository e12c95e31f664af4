/*
 * Shows two pages of floor plans under a tab bar and offers a toolbar button that opens
 * UploadActivity. Each page is an UpLoadedFloorPlanFragment built with this activity and a
 * different number. onCreate sets the shared static flag FloorPlan.isDraw, then builds the
 * toolbar, the tabs from the static tabs list, and the ViewPager. The pager's adapter receives the
 * fragment list and the same tabs list, so the order of entries in tabs and mFragmensts has to
 * match.
 */
package com.nordezo.tools.ui.activity.drawer;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.tools.R;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.adapter.FloorPlanSeclectVPAdapter;
import com.nordezo.tools.ui.fragment.similationTesting.UpLoadedFloorPlanFragment;
import com.nordezo.tools.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadedFloorPlanActivity extends BaseActivity<RequestDataControl> {
    @BindView(R.id.comToolbar)
    Toolbar comToolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.extendBtn)
    ImageView extendBtn;
    @BindView(R.id.floorPlanTabsDraw)
    TabLayout floorPlanTabsDraw;
    @BindView(R.id.floorPlanViewPagerDraw)
    ViewPager floorPlanViewPagerDraw;

    /**
     * The list is static and shared by every instance. Its two titles line up with the two
     * fragments that initFragments adds in the same order.
     */
    private static final List<String> tabs = new ArrayList<String>() {
        {
            add("收藏");
            add("已上传");
        }
    };
    private FragmentManager supportFragmentManager;
    private FloorPlanSeclectVPAdapter adapter;
    private List<Fragment> mFragmensts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        // The flag is set on each creation of this screen, before the toolbar and pages are built.
        FloorPlan.isDraw = true;
        setToolBar();
        initTab();
        initViewPager();
    }

    /**
     * 设置toolbar
     */
    private void setToolBar() {
        // The shared toolbar's action button is shown here with an upload icon; its click is
        // handled in onViewClicked.
        extendBtn.setVisibility(View.VISIBLE);
        extendBtn.setImageResource(R.mipmap.icon_1);
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.floor_plan_collect_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadedFloorPlanActivity.this.finish();
            }
        });
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        for (String tabString : tabs) {
            floorPlanTabsDraw.addTab(floorPlanTabsDraw.newTab()
                    .setText(tabString));
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Fragments must be in mFragmensts before the adapter is created, because the adapter is
        // given that list.
        initFragments();
        floorPlanViewPagerDraw.setOffscreenPageLimit(0);
        supportFragmentManager = getSupportFragmentManager();
        adapter = new FloorPlanSeclectVPAdapter(supportFragmentManager, mFragmensts, tabs);
        floorPlanViewPagerDraw.setAdapter(adapter);
        // Tab selection and page swipes are linked both ways, and the tab titles then come from
        // the adapter.
        floorPlanTabsDraw.setupWithViewPager(floorPlanViewPagerDraw);
        floorPlanTabsDraw.setTabsFromPagerAdapter(adapter);
    }

    /**
     * 初始化Fragments
     */
    private void initFragments() {
        // The two pages differ only in the number passed along with this activity, 2 and 3.
        mFragmensts.add(new UpLoadedFloorPlanFragment(UploadedFloorPlanActivity.this, 2));
        mFragmensts.add(new UpLoadedFloorPlanFragment(UploadedFloorPlanActivity.this, 3));
    }

    @OnClick({R.id.extendBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.extendBtn://上传户型图
                ActivityUtil.Go(UploadedFloorPlanActivity.this, UploadActivity.class);
                break;
            default:
                break;
        }
    }
}
