/*
 * Screen that shows a channel-chart page inside a ViewPager, with a tab strip linked to that
 * pager. onCreate sets the layout, binds the view fields, then initView styles and hides the strip
 * and sets up the toolbar, then initData builds the page list, attaches the adapter and links the
 * strip. Binding must come before both init steps, since the view fields are null until then. At
 * the end of setup, a toast warns when the current connection is not Wi-Fi, but the screen still
 * loads.
 */
package com.nordezo.tools.ui.activity.tools;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.adapter.ChannelVPAdapter;
import com.nordezo.tools.ui.component.PagerSlidingTabStrip;
import com.nordezo.tools.ui.fragment.BaseFragment;
import com.nordezo.tools.ui.fragment.ChannelChartFragment;
import com.nordezo.tools.utils.DeviceUtil;
import com.nordezo.tools.utils.NetUtils;
import com.nordezo.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiScanAnalyzeActivity extends BaseActivity {
    private static final String TAG = "WifiScanAnalyzeActivity";

    /**
     * Package-private so the generated view binding can assign them; they are null until
     * ButterKnife.bind runs in onCreate.
     */
    Toolbar comToolbar;
    TextView toolbarTitle;

    PagerSlidingTabStrip psts_channel;
    ViewPager vp_channel;

    private ChannelVPAdapter adapter;//频道分析

    /**
     * Pages for the pager, each pairing a tab title with its fragment; the adapter is given this
     * same list, and initData adds exactly one page.
     */
    private List<ChannelVPItem> list = new ArrayList<ChannelVPItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_scan_analyze);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        psts_channel.setTextColorResource(R.color.pstsTextColor_channel);
        // The size is converted from sp to pixels with DeviceUtil before it is passed to the
        // strip.
        psts_channel.setTextSize(DeviceUtil.sp2px(getApplicationContext(), 16));
        // The strip stays linked to the pager but is not shown, so only the single page's content
        // is visible.
        psts_channel.setVisibility(View.GONE);
        // Asks the pager's parents not to intercept touch events, so touches on the page go to the
        // pager and its content.
        vp_channel.requestDisallowInterceptTouchEvent(true);
        setToolBar();
    }

    private void initData() {
        list.add(new ChannelVPItem(getString(R.string.channel_chart), new ChannelChartFragment(this)));
        // The adapter is built once and keeps a reference to list, so a later page added to list
        // reaches it only after the pager is notified.
        if (adapter == null) {
            adapter = new ChannelVPAdapter(getSupportFragmentManager(), this, list);
        }
        vp_channel.setAdapter(adapter);
        // Linking happens after setAdapter, so the strip is attached to a pager that already has
        // its pages.
        psts_channel.setViewPager(vp_channel);
        checkWifiState();
    }

    private void checkWifiState() {
        // Anything NetUtils reports other than TYPE_WIFI triggers the toast; nothing else is
        // blocked.
        if (NetUtils.getConnectedType(getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
            ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.prompt_no_wifi));
        }
    }

    private void setToolBar() {
        //去掉工具栏的标题
        setSupportActionBar(comToolbar);
        // An empty action bar title leaves toolbarTitle as the only visible title text.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.title_wifianalyze_toolbar));
        //显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow closes this activity directly through finish().
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Non-static inner class, so each item holds a reference to the enclosing activity as well as
     * its fragment.
     */
    public class ChannelVPItem {
        public String title;
        public BaseFragment fragment;

        public ChannelVPItem(String title, BaseFragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items lets the menu be created but leaves it empty.
        return true;
    }
}
