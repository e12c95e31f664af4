/*
 * Runs a fixed number of ICMP pings against a host entered in a search fragment, adds one list row
 * per attempt and then shows a summary footer. OnSearchClick checks a busy flag and Wi-Fi, resets
 * the previous run and starts a worker thread. The worker checks the host, pings it once per loop
 * pass and posts every result to the main-thread handler. Message 1 after the loop fills the
 * footer and merges the run into pingRes. The counters and pingTimeList are written on the worker
 * and read by the handler, and a row's popup menu either pings its IP again or hands it to
 * TracerouteActivity.
 */
package com.nordezo.tools.ui.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.imp.ping.bean.PingItemBean;
import com.nordezo.imp.ping.bean.PingResBean;
import com.nordezo.imp.ping.manage.PingManage2;
import com.nordezo.imp.util.FloatUtil;
import com.nordezo.imp.util.IpUtil;
import com.nordezo.tools.R;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.adapter.PingListAdapter;
import com.nordezo.tools.ui.component.MySearchView.SearchFragment;
import com.nordezo.tools.ui.component.MySearchView.myinterface.IOnSearchClickListener;
import com.nordezo.tools.utils.KeyBoradUtil;
import com.nordezo.tools.utils.NetUtils;
import com.nordezo.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PingActivity extends BaseActivity implements IOnSearchClickListener {

    TextView pingUrl;
    TextView pingType;
    TextView pingIp;
    ListView pingListView;
    FrameLayout frameLayout;
    Toolbar comToolbar;
    TextView toolbarTitle;
    TextView pingBg;
    private PingListAdapter adapter;
    private List<PingItemBean> listItems = new ArrayList<>();
    private LinearLayout pingBottomLayout;
    private TextView pingTransmitted;
    private TextView pingReceived;
    private TextView pingPacketLoss;
    private TextView pingTime;
    private TextView pingMinTime;
    private TextView pingAvgTime;
    private TextView pingMaxTime;
    private TextView pingMdevTime;
    /**
     * isPinging is set at the start of OnSearchClick and cleared on every exit path, both early
     * ones and the worker's; while it is true, a new search only shows a toast.
     */
    private boolean isPinging = false;
    //当前搜索内容
    private String searchContent;
    /**
     * Number of pings per run; it is also shown as the sent count and is the divisor for packet
     * loss.
     */
    private final int PINT_COUNT = 10;
    /**
     * Sum of getReceivedNum over non-null replies, reset to 0 by clearView.
     */
    private int receiveCount = 0;
    /**
     * minTime and maxTime are written only by savePingTime2 and clearView; the footer takes its
     * min and max from pingTimeList instead.
     */
    private float minTime = 0f;
    private float maxTime = 0;
    /**
     * Wall time of the whole loop, including the sleeps; 10 passes with 800 ms pauses give at
     * least 8000 ms.
     */
    private long statisticsTime = 0;
    float timeSum = 0;
    /**
     * Reply times kept sorted ascending, so index 0 is the minimum and the last entry the maximum.
     */
    private List<Float> pingTimeList = new ArrayList<Float>();
    /**
     * One entry per reply of the current run, in arrival order.
     */
    private List<PingResBean> pingOverResList = new ArrayList<PingResBean>();
    /**
     * Summary of the finished run built by allDataCombine and passed to commitData in onDestroy.
     */
    private PingResBean pingRes = new PingResBean();
    /**
     * Most recent pingForResult value, written by the worker thread; each message carries its own
     * reference to it.
     */
    private PingResBean pingResBean;
    private SearchFragment pingSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping);
        ButterKnife.bind(this);
        initView();
        setSearchFragment();
    }

    private void setSearchFragment() {
        // The fragment gets the history key, the tool type and any host passed over from
        // traceroute, and it reports searches back through OnSearchClick.
        pingSearchFragment = SearchFragment.newInstance("PINGHISTORY", "PING", getFromTraceToPing());
        pingSearchFragment.setOnSearchClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame, pingSearchFragment);
        transaction.commit();
    }

    /**
     * The "TraceToPing" extra may be null; when it is non-empty, the placeholder background is
     * hidden at once.
     */
    private String getFromTraceToPing() {
        String traceToPing = getIntent().getStringExtra("TraceToPing");
        if (null != traceToPing && !traceToPing.isEmpty()) {
            pingBg.setVisibility(View.GONE);
        }
        return traceToPing;
    }

    private void initView() {
        // The footer is inflated without a parent, and its summary views are looked up on it
        // before it is added to the list.
        pingBottomLayout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.ping_bottom_view, null);
        pingTransmitted = pingBottomLayout.findViewById(R.id.ping_transmitted);
        pingReceived = pingBottomLayout.findViewById(R.id.ping_received);
        pingPacketLoss = pingBottomLayout.findViewById(R.id.ping_packet_loss);
        pingTime = pingBottomLayout.findViewById(R.id.ping_time);
        pingMinTime = pingBottomLayout.findViewById(R.id.ping_min_time);
        pingAvgTime = pingBottomLayout.findViewById(R.id.ping_avg_time);
        pingMaxTime = pingBottomLayout.findViewById(R.id.ping_max_time);
        pingMdevTime = pingBottomLayout.findViewById(R.id.ping_mdev_time);
        setTopBar();
        setPingBackItem();
    }


    private void setPingBackItem() {
        adapter = new PingListAdapter(this, listItems);
        // The footer is added before setAdapter, which older ListView versions require.
        pingListView.addFooterView(pingBottomLayout);
        pingListView.setAdapter(adapter);
        setItemPopupMenu();
    }

    /**
     * 设置item菜单
     */
    private void setItemPopupMenu() {
        pingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The footer occupies position listItems.size(), so this check keeps a tap on it
                // from opening the menu.
                if (position < listItems.size()) {
                    final PingItemBean pingItemBean = listItems.get(position);
                    PopupMenu popupMenu = new PopupMenu(PingActivity.this, view);
                    //获取导航栏菜单的填充器。
                    popupMenu.getMenuInflater().inflate(R.menu.main_menu_pop, popupMenu.getMenu());
                    //设置菜单显示的位置为右边。
                    popupMenu.setGravity(Gravity.RIGHT);
                    //显示菜单
                    popupMenu.show();
                    //菜单的点击事件
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // 导航栏菜单点击后的事件。
                            String url = pingItemBean.getIp();
                            switch (item.getItemId()) {
                                // Re-pings the row's IP through the fragment, which runs the same
                                // search path as a typed query.
                                case R.id.ping_:
                                    if (!TextUtils.isEmpty(url)) {
                                        pingSearchFragment.startPerformClick(url);
                                    }
                                    break;
                                // Hands the row's IP to traceroute in the "PingToTrace" extra and
                                // closes this screen.
                                case R.id.trace_:
                                    if (!TextUtils.isEmpty(url)) {
                                        Intent intent = new Intent(PingActivity.this, TracerouteActivity.class);
                                        intent.putExtra("PingToTrace", url);
                                        startActivity(intent);
                                        finish();
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the main thread before the worker starts, so each run begins with zero counts, empty
     * lists and a hidden footer.
     */
    private void clearView() {
        pingTimeList.clear();
        pingOverResList.clear();
        receiveCount = 0;
        minTime = 0;
        maxTime = 0;
        pingUrl.setText("");
        pingIp.setText("");
        pingType.setText("");
        listItems.clear();
        adapter.notifyDataSetChanged();
        pingBottomLayout.setVisibility(View.GONE);

        pingTransmitted.setText("");
        pingReceived.setText("");
        pingPacketLoss.setText("");
        pingTime.setText("");
        pingMinTime.setText("");
        pingAvgTime.setText("");
        pingMaxTime.setText("");
        pingMdevTime.setText("");
    }


    /**
     * Called once per ping. A null result still adds an empty PingItemBean, so a lost ping gets
     * its own row.
     */
    private void setView(String ipurl, PingResBean result) {
        pingUrl.setText(getString(R.string.ping) + " " + ipurl);
        pingType.setText(R.string.ping_icmp);
        if (result != null) {
            if (ipurl.split("\\.").length == 4) {
                pingIp.setVisibility(View.GONE);
            } else {
                pingIp.setVisibility(View.VISIBLE);
                pingIp.setText(result.getIp());
            }
            listItems.addAll(result.getItems());
            adapter.notifyDataSetChanged();
        } else {
            PingItemBean bean = new PingItemBean();
            listItems.add(bean);
            adapter.notifyDataSetChanged();
        }

    }

    private void setTopBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("Ping");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //为toolbar上的返回按钮添加监听
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no option items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only when receiveCount is not 0, which means at least one non-null reply added a time,
     * so the get(0) calls below find an entry.
     */
    private void setBottomView() {
        pingBottomLayout.setVisibility(View.VISIBLE);
        pingTransmitted.setTextColor(getResources().getColor(R.color.black));
        pingReceived.setTextColor(getResources().getColor(R.color.black));
        pingPacketLoss.setTextColor(getResources().getColor(R.color.black));
        pingTime.setTextColor(getResources().getColor(R.color.black));
        pingMinTime.setTextColor(getResources().getColor(R.color.black));
        pingAvgTime.setTextColor(getResources().getColor(R.color.black));
        pingMaxTime.setTextColor(getResources().getColor(R.color.black));
        pingMdevTime.setTextColor(getResources().getColor(R.color.black));

        pingTransmitted.setText(getString(R.string.ping_transmitted) + PINT_COUNT + ",");
        pingReceived.setText(getString(R.string.ping_received) + receiveCount + ",");
        // Shows the share of missing replies. For example, 10 sent and 8 received gives "20%".
        pingPacketLoss.setText((PINT_COUNT - receiveCount) * 100 / PINT_COUNT + "%" + getString(R.string.ping_packed_loss) + ",");
        pingTime.setText(getString(R.string.ping_time) + statisticsTime + getString(R.string.ping_ms));

        Log.i("zyy", "pingTimeList打印：" + pingTimeList.toString());
        // With sorted times [12.0, 15.5, 30.1], the minimum shown is 12.0 and the maximum 30.1.
        pingMinTime.setText(getString(R.string.time_min) + pingTimeList.get(0) + "\\");
        pingMaxTime.setText(getString(R.string.time_max) + pingTimeList.get(pingTimeList.size() - 1) + "\\");
        // The average is taken over the replies received, not over PINT_COUNT.
        float avgTime = avgTime(pingTimeList);

        pingAvgTime.setText(getString(R.string.time_avg) + FloatUtil.changeFloatTwo(avgTime) + "\\");
        pingMdevTime.setText(getString(R.string.time_mdev) + FloatUtil.changeFloatTwo(avgOffset(pingTimeList, avgTime)) + getString(R.string.ping_ms));
        // Passes the same figures as display strings so that pingRes matches the footer.
        allDataCombine(PINT_COUNT, receiveCount, (PINT_COUNT - receiveCount) * 100 / PINT_COUNT + "%", statisticsTime + "ms", pingTimeList.get(0) + getString(R.string.ping_ms), pingTimeList.get(pingTimeList.size() - 1) + getString(R.string.ping_ms),
                FloatUtil.changeFloatTwo(avgTime) + getString(R.string.ping_ms), FloatUtil.changeFloatTwo(avgOffset(pingTimeList, avgTime)) + getString(R.string.ping_ms));
    }

    private void allDataCombine(int pintCount, int receiveCount, String lossPacket, String time, String minTime, String maxTime,
                                String avgTime, String mdev) {
        // pingRes is filled only when at least one reply was stored; the IP and address flag come
        // from the first reply.
        if (pingOverResList.size() > 0) {
            pingRes.setIp(pingOverResList.get(0).getIp());
            pingRes.setIP(pingOverResList.get(0).isIP());
            List<PingItemBean> list = new ArrayList<PingItemBean>();
            for (PingResBean bean : pingOverResList) {
                // Each pingForResult call asks for one packet, so only the first item of each
                // reply is kept, giving one item per answered ping.
                list.add(bean.getItems().get(0));
            }
            pingRes.setItems(list);
            pingRes.setTransmittedNum(pintCount + "");
            pingRes.setReceivedNum(receiveCount + "");
            pingRes.setLossPacket(lossPacket);
            pingRes.setTime(time);
            pingRes.setMinTime(minTime);
            pingRes.setMaxTime(maxTime);
            pingRes.setAvgTime(avgTime);
            pingRes.setMdev(mdev);
        }
    }

    /**
     * Mean absolute deviation from avgTime: times 10, 20 and 30 with average 20 give deviations
     * 10, 0 and 10, so 20/3, about 6.67.
     */
    private float avgOffset(List<Float> timeList, float avgTime) {
        float avgOffsetTime = 0f;
        for (int i = 0; i < timeList.size(); i++) {
            float itemTime = timeList.get(i);
            avgOffsetTime += Math.abs(itemTime - avgTime);
        }
        return avgOffsetTime / timeList.size();
    }

    /**
     * Compares timeSum with avgTime times PINT_COUNT and divides by the fixed count: timeSum 100
     * with average 10 gives 0.
     */
    private float avgOffset2(float avgTime) {
        float avgOffsetTime = Math.abs((timeSum - (avgTime * PINT_COUNT))) / PINT_COUNT;
        return avgOffsetTime;
    }

    /**
     * Divides by PINT_COUNT whatever the number of replies: timeSum 80 from 8 replies gives 8.0
     * rather than 10.0.
     */
    private float avgTime2() {
        return timeSum / PINT_COUNT;
    }

    /**
     * Float sum divided by size; an empty list gives 0/0, which is NaN.
     */
    private float avgTime(List<Float> timeList) {
        float avgTime = 0;
        for (int i = 0; i < timeList.size(); i++) {
            float itemTime = timeList.get(i);
            avgTime += itemTime;
        }
        return avgTime / timeList.size();
    }

    /**
     * Stamps the loop index, from 1 to PINT_COUNT, as a string on every item, so rows show their
     * place in the run.
     */
    private void setSeq(int i, PingResBean res) {
        List<PingItemBean> listItems = res.getItems();
        for (int j = 0; j < listItems.size(); j++) {
            listItems.get(j).setSeq(i + "");
        }
    }

    private void savePingTime(PingResBean res) {
        // A non-numeric getMinTime throws NumberFormatException, which the worker's catch turns
        // into the end of the run.
        float time = Float.parseFloat(res.getMinTime());
        pingTimeList.add(time);
        // Sorting after each insert keeps the list ordered, which setBottomView relies on.
        Collections.sort(pingTimeList);
    }

    private void savePingTime2(PingResBean res) {
        float time = Float.parseFloat(res.getMinTime());
        timeSum += time;
        // Both values start at 0, so a first time of 12.5 exceeds both and becomes maxTime;
        // minTime changes only for a time below both.
        if (time > minTime && time > maxTime) {
            maxTime = time;

        } else if (time < minTime && time < maxTime) {
            minTime = time;

        }
        Log.i("zyy", "minTime:" + minTime);
        Log.i("zyy", "maxTime:" + maxTime);
    }

    private void totalReceiveCount(PingResBean res) {
        // A non-numeric received count ends the run through the worker's catch, just as a bad time
        // does.
        int count = Integer.parseInt(res.getReceivedNum());
        receiveCount += count;
    }

    //处理ping事件
    @Override
    public void OnSearchClick(String search) {
        // A second search while a run is active is refused here rather than starting another
        // worker.
        if (isPinging) {
            ToastUtil.showShort(getApplicationContext(), "正在PING " + search + " ，请稍等");
            return;
        }
        isPinging = true;
        // Without Wi-Fi no run starts and the flag is cleared again.
        boolean isWifiOnline = NetUtils.isWifiOnline(getApplicationContext());
        if (isWifiOnline) {
            pingBg.setVisibility(View.GONE);
            // Clearing happens before the worker starts, so no leftover row or count from the last
            // run mixes into the new one.
            clearView();
            KeyBoradUtil.hintInputMethodKey(this);
            searchContent = search;
            if (!TextUtils.isEmpty(search)) {
                pingThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // If this check fails, message 2 shows the host-not-found toast and no
                        // ping is sent.
                        boolean isReachableHost = IpUtil.resolveHost(searchContent, 80, 6000);
                        if (isReachableHost) {
                            try {
                                long startTime = System.currentTimeMillis();
                                for (int i = 1; i <= PINT_COUNT; i++) {
                                    pingResBean = PingManage2.getIntance().pingForResult(searchContent, 1);
                                    // A null result counts as lost: nothing is added to the
                                    // counts, but a message is still sent so setView adds an empty
                                    // row.
                                    if (pingResBean != null) {
                                        totalReceiveCount(pingResBean);
                                        setSeq(i, pingResBean);
                                        savePingTime(pingResBean);
                                    }
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    // The message holds its own reference, so the next pass
                                    // overwriting pingResBean does not change what the handler
                                    // receives.
                                    msg.obj = pingResBean;
                                    handler.sendMessage(msg);
                                    // An interrupt from onDestroy makes this sleep throw
                                    // InterruptedException, which ends the loop through the catch.
                                    Thread.sleep(800);
                                }

                                long endTime = System.currentTimeMillis();
                                statisticsTime = endTime - startTime;
                                // With nothing received, message 1 is skipped and the footer stays
                                // hidden.
                                if (receiveCount != 0) {
                                    handler.sendEmptyMessage(1);
                                }
                                isPinging = false;
                            } catch (Exception e) {
                                Log.i("zyy", "ping捕获异常：" + e.toString());
                                e.printStackTrace();
                                isPinging = false;
                            }
                        } else {
                            handler.sendEmptyMessage(2);
                            isPinging = false;
                        }
                    }
                });
                pingThread.start();
            } else {
                ToastUtil.showShort(getApplicationContext(), getString(R.string.ping_content_null));

                isPinging = false;
            }
        } else {
            ToastUtil.showLong(getApplicationContext(), getString(R.string.wifi_not_online));

            isPinging = false;
        }
    }

    /**
     * The worker of the current run; interruptThread sets it to null after interrupting it.
     */
    private Thread pingThread = null;

    private void interruptThread() {
        // Only a live thread that is not yet interrupted is interrupted; otherwise the reference
        // is left as it is.
        if (pingThread != null && pingThread.isAlive() && !pingThread.isInterrupted()) {
            pingThread.interrupt();
            pingThread = null;
        }
    }

    @Override
    protected void onPause() {
        // A run goes on while the screen is paused and shows its rows on return; onDestroy stops
        // it.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The worker is interrupted before the activity is torn down, so its sleep ends the loop.
        interruptThread();
        super.onDestroy();
        commitData(pingRes);
    }

    private void commitData(PingResBean pingRes) {

    }

    /**
     * Created on the main thread with the no-argument constructor, so messages run on the main
     * looper. Code 0 adds a row, 1 shows the footer and 2 reports an unreachable host.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    PingResBean pingRes = (PingResBean) msg.obj;
                    setView(searchContent, pingRes);
                    // Message 1 is queued after all message 0s on the same handler, so
                    // allDataCombine sees every reply of the run; a lost ping (null) is left out.
                    if (pingRes != null) {
                        pingOverResList.add(pingRes);
                    }
                    break;
                case 1:
                    setBottomView();
                    break;
                case 2:
                    ToastUtil.showLong(getApplicationContext(), getString(R.string.ping_not_found_host));
                    break;
            }
        }
    };
}
