/*
 * Shows the device's local IP, gateway and public IP in a list header, and the remaining network
 * state in a RecyclerView below it. onCreate binds the view fields through ButterKnife and then
 * runs three steps in a fixed order. First the toolbar is set up. Then a NetStateInfo is created,
 * seeded with the device UUID and Wi-Fi SSID, and handed to the adapter. Finally WifiManage fills
 * that object and setView pushes it to the header and the adapter, so the last step depends on the
 * object and adapter made in the step before.
 */
package com.nordezo.tools.ui.activity.tools;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.imp.wifi.bean.NetStateInfo;
import com.nordezo.imp.wifi.manage.WifiManage;
import com.nordezo.tools.R;
import com.nordezo.tools.common.DeviceInfos;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.adapter.NetStateRecyclerAdapter;
import com.nordezo.tools.ui.component.recyclerview.RecyclerViewHeader;
import com.nordezo.tools.utils.ToastUtil;
import com.nordezo.tools.utils.WifiUtil;

public class NetWorkStateActivity extends BaseActivity<RequestDataControl> {

    private static final String TAG = "NetWorkStateActivity";
    /**
     * These view fields have no access modifier so that the binding class in the same package can
     * assign them during ButterKnife.bind.
     */
    RecyclerView netStateRecy;
    TextView netStateHeaderIp;
    TextView netStateHeaderGateway;
    TextView netStateHeaderPubIP;
    RecyclerViewHeader netStateHrader;
    Toolbar comToolbar;
    TextView toolbarTitle;
    private NetStateInfo netStateInfo;
    private NetStateRecyclerAdapter netStateRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_state);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * setRecyclerView has to run before getNetStateInfo, because it creates netStateInfo and
     * netStateRecyclerAdapter, and setView dereferences both.
     */
    private void initView() {
        setBar();
        setRecyclerView();
        getNetStateInfo();
    }

    private void getNetStateInfo() {
        // The object passed in already carries the UUID and SSID from setRecyclerView, and the
        // returned object replaces the field that setView then reads.
        netStateInfo = WifiManage.getIntance(this).setWifiStateInfo(netStateInfo);
        setView();
    }

    public void serverErr() {
        ToastUtil.showShort(this,"服务器错误");
    }

    /**
     * The header text views and the list are refreshed from the same NetStateInfo instance, so the
     * two stay consistent.
     */
    private void setView() {
        netStateHeaderIp.setText(netStateInfo.getLocalIP());
        netStateHeaderGateway.setText(netStateInfo.getGeteway());
        netStateHeaderPubIP.setText(netStateInfo.getPublicNetIP());
        netStateRecyclerAdapter.refreshRecycler(netStateInfo);
    }

    private void setRecyclerView() {
        netStateInfo = new NetStateInfo();
        netStateInfo.setUuid(DeviceInfos.UUID);
        netStateInfo.setSsid(WifiUtil.getWifiSsid(this));
        netStateRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The header view is attached to the RecyclerView before the adapter is set.
        netStateHrader.attachTo(netStateRecy);
        netStateRecy.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        netStateRecyclerAdapter = new NetStateRecyclerAdapter(this, netStateInfo);
        netStateRecy.setAdapter(netStateRecyclerAdapter);
    }

    /**
     * The ActionBar title is blanked and the title is shown in a separate TextView; the navigation
     * arrow closes the screen.
     */
    private void setBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.net_state_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        commitData();
    }

    private void commitData() {

    }

}
