/*
 * Shows the Wi-Fi scan results as a list, refreshed every 3 seconds while the fragment is visible.
 * onFragmentVisibleChange starts a Timer whose MyTask reads the scan list on the timer thread.
 * MyTask passes non-empty lists to notifyChangeList, which posts to the UI thread and either
 * creates the BandListRVAdapter or swaps in the new list. Hiding or destroying the fragment
 * cancels the timer.
 */
package com.nordezo.tools.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordezo.imp.wifi.bean.ScanWifiArrInfo;
import com.nordezo.imp.wifi.bean.ScanWifiInfo;
import com.nordezo.imp.wifi.manage.WifiManage;
import com.nordezo.tools.R;
import com.nordezo.tools.ui.adapter.BandListRVAdapter;
import com.nordezo.tools.utils.WifiUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BandListFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView, so the
     * UI-thread update checks it first.
     */
    RecyclerView rv_bandlist;

    private Timer timer;
    private TimerTask timerTask;

    private ScanWifiArrInfo scanWifiArrInfo;

    private List<ScanWifiInfo> list;
    /**
     * Created on the first non-empty scan and reused for later ones.
     */
    private BandListRVAdapter adapter;
    private Context context;
    Unbinder unbinder;

    /**
     * The framework re-creates fragments through this constructor; context is then taken from the
     * activity in onCreateView.
     */
    public BandListFragment() {
    }

    public BandListFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        // The inflated view is kept in rootView and reused if onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bandlist, container, false);
        }
        // Binding is redone each time because unbind in onDestroyView cleared rv_bandlist.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        rv_bandlist.setLayoutManager(new LinearLayoutManager(context));
        // The reused root view keeps its divider from the first time.
        if (rv_bandlist.getItemDecorationCount() == 0) {
            rv_bandlist.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
    }

    private void initData() {
        // Records the SSID of the currently connected network, read through WifiUtil.
        scanWifiArrInfo = new ScanWifiArrInfo();
        scanWifiArrInfo.setSsid(WifiUtil.getWifiSsid(getActivity()));
    }

    private void notifyChangeList(List<ScanWifiInfo> list) {
        // The fragment may have been detached or its view destroyed meanwhile.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the update when onDestroyView has already unbound the list.
                if (rv_bandlist == null) {
                    return;
                }
                if (adapter == null) {
                    adapter = new BandListRVAdapter(context, list);
                    rv_bandlist.setAdapter(adapter);
                } else {
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // Each time the fragment becomes visible, a new MyTask runs at once and then every
            // 3000 ms.
            if (timer == null) {
                timer = new Timer();
            }
            timerTask = new MyTask();
            timer.schedule(timerTask, 0, 3000);
        } else {
            // A cancelled java.util.Timer cannot schedule again, so it is dropped and recreated on
            // the next show.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        commitData();
    }

    private class MyTask extends TimerTask {
        @Override
        public void run() {
            list = WifiManage.getIntance(context).getScanWifiInfo().getScanWifiInfos();
            // Null or empty scans post nothing, so the list keeps showing the last non-empty
            // result.
            if (list != null && list.size() > 0) {
                notifyChangeList(list);
            }
        }
    }

    private void commitData() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
