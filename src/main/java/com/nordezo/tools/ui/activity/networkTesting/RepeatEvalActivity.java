/*
 * Runs one Wi-Fi evaluation at a single test point and shows each result as soon as it is
 * measured. On create it loads the stored report item and, depending on the position extra, either
 * inserts a new point at index 0 or reuses the existing point at that index. A background thread
 * then runs the measurement steps in a fixed order. Each step writes its value both to that point
 * and to a TestNodeCopy shown by the expandable list adapter, and UI work from worker threads is
 * posted through the main-thread Handler. The download-speed callback sets isOver; only after that
 * do back, up and continue write the whole report item back to shared preferences.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.imp.evaluation.manage.TestPointManage;
import com.nordezo.imp.ping.bean.PingItemBean;
import com.nordezo.imp.ping.bean.PingResBean;
import com.nordezo.tools.R;
import com.nordezo.tools.entity.evaluation.EvaluationPoint;
import com.nordezo.tools.entity.evaluation.ReportItem;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.entity.other.SpeedBean;
import com.nordezo.tools.entity.other.TestNodeCopy;
import com.nordezo.tools.manage.speed.SpeedBeanManager;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.adapter.ReportDetailELVAdapter;
import com.nordezo.tools.ui.adapter.RvAdapter;
import com.nordezo.tools.ui.component.MyExpandableListView;
import com.nordezo.tools.ui.component.heatmap.FloorPlanHeatMap;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RepeatEvalActivity extends BaseActivity {
    private static final String TAG = "RepeatEvalActivity";
    @BindView(R.id.comToolbar)
    Toolbar comToolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.pb_process)
    ProgressBar pb_process;
    @BindView(R.id.tv_process)
    TextView tv_process;
    @BindView(R.id.el_evaluation)
    MyExpandableListView el_evaluation;
    @BindView(R.id.iv_process)
    ImageView iv_process;
    @BindView(R.id.evalFloorPlanImage)    //户型图片
            ImageView evalFloorPlanImage;
    @BindView(R.id.evalFloorPlanHeatMap)
    FloorPlanHeatMap evalFloorPlanHeatMap;  //热图
    @BindView(R.id.evalFloorPlanView)
    LinearLayout evalFloorPlanView;     //户型视图

    private ReportDetailELVAdapter adapter;

    private boolean hasFloorPlan = false;

    private TestPointManage testPointManage;
    /**
     * Display model given to the adapter; each step sets a value and its matching underscore flag
     * to true together so the adapter can tell measured fields from pending ones.
     */
    private TestNodeCopy currentTestNodeCopy;

    private Thread testTask;//测试网络质量的线程
    /**
     * Written by the progress thread and read by runnables posted to the handler. Each runnable
     * reads the field when it runs, not when it was posted, so a redraw can show a later step than
     * the one that queued it.
     */
    private int currentProgress = 0;

    private SpeedBeanManager speedBeanManager;

    private int position;//-1单次测试  -2户型图测试   >-1报告测试
    private String name;//用于单次测试的时候传入对应测试点的名称，大于-1时需要根据position在reportItem中取值

    private ReportItem reportItem = null;
    /**
     * point is the same object as an entry in reportItem's point list, so every setter call on it
     * changes what savePoint serializes.
     */
    private EvaluationPoint point = null;

    /**
     * Set on the main thread only when the download-speed result arrives; until then none of the
     * exit paths saves anything.
     */
    private boolean isOver = false;
    /**
     * Checked only at the start of each test step, so a step that is already running finishes
     * before the sequence stops.
     */
    private boolean exit = false;

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler();
    private long preTime = 0;
    private FloorPlanInfo floorPlanInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_eval);
        ButterKnife.bind(this);
        // init must run before initView because setToolBar shows name, which
        // getLocalReportItemInfo replaces for an existing point. It must also run before initData
        // because the test steps write into point.
        init();
        initView();
        initData();
    }

    private void init() {
        // An absent extra defaults to -1 and is treated as a single test.
        position = getIntent().getIntExtra("position", -1);
        name = getIntent().getStringExtra("name");
        L.i(TAG, "position=" + position);
        //显示户型图
        if (position == -2) {
            hasFloorPlan = true;
        } else {
            evalFloorPlanView.setVisibility(View.GONE);
        }
        // The report item is loaded before the floor plan because both read the same preferences
        // file and the new point needs its coordinates set first.
        getLocalReportItemInfo();
        setFloorPlanView();
    }

    private void setFloorPlanView() {
        String json = SharedPreferencesHelp.getInstance("evaluat_file").getString("floorPlan");
        // When nothing is stored under "floorPlan", floorPlanInfo stays null and no image or
        // marker is shown.
        if (!json.isEmpty()) {
            floorPlanInfo = GsonUtil.getInstance().fromJson(json, FloorPlanInfo.class);
            if (position == -2) {
                evalFloorPlanImage.setVisibility(View.VISIBLE);
                Picasso.with(this).load(floorPlanInfo.getPics()).into(evalFloorPlanImage);

                // The heat map has no size until it is laid out, so the marker is placed in the
                // first global-layout callback. The listener then removes itself so later layouts
                // don't repeat the call.
                evalFloorPlanHeatMap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        evalFloorPlanHeatMap.createNewPoint(SelectPointActivity.pointX, SelectPointActivity.pointY);
                        evalFloorPlanHeatMap.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

            }
        }
    }

    private void initView() {
        setToolBar();
        el_evaluation.setFocusable(false);
        iv_process.setBackgroundResource(R.mipmap.process_3);
    }

    private void setToolBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving before the tests finish skips saving, so the stored item stays as it was
                // and a newly inserted point is dropped.
                if (isOver) {
                    savePoint();
                }
                finish();
            }
        });
    }

    private void initData() {
        testPointManage = TestPointManage.getIntance();
        currentTestNodeCopy = new TestNodeCopy();
        // The first call creates the adapter around the still-empty TestNodeCopy; later calls only
        // refresh it.
        notifyEL();
        startTestTask();
    }


    /**
     * 刷新数据
     */
    private void notifyEL() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The adapter is created on the first posted run because group expansion needs an
                // adapter to be set first. Later runs pass the same TestNodeCopy object back to
                // notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new ReportDetailELVAdapter(RepeatEvalActivity.this, currentTestNodeCopy);
                    el_evaluation.setAdapter(adapter);
                    initEL();
                } else {
                    adapter.notifyDataSetChanged(currentTestNodeCopy);
                }
            }
        });
    }

    /**
     * 初始化 展开四个组，并禁止点击组折叠
     */
    private void initEL() {
        // Expands groups 0 to 3, so the adapter is expected to supply at least four groups.
        for (int i = 0; i < 4; i++) {
            el_evaluation.expandGroup(i);
        }
        el_evaluation.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }


    private void startTestTask() {
        testTask = new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception from any step ends the remaining steps and is only printed. isOver
                // then stays false, so nothing is saved.
                try {
                    testBegin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        testTask.start();
    }

    private void testBegin() throws Exception {
        // The steps run one after another on this thread. The progress-bar animations run on their
        // own threads in parallel and don't hold back the next step.
        testPointManage.startTest(this);
        testSSIDAndMAC();
        testStrength();
        testLinkSpeed();
        testEqualFrequencyDisturb();
        testAdjoinFrequencyDisturb();
        testLossPacket();
        testNetTimeDelay();
        testDownloadSpeed();

    }

    /**
     * 获取SSID和MAC
     *
     * @throws Exception
     */
    private void testSSIDAndMAC() throws Exception {
        if (exit)
            return;
        String ssid = testPointManage.getSSID(RepeatEvalActivity.this);
        point.setSSID(ssid);
        // Static, so every point filled in later through RvAdapter gets this same SSID.
        RvAdapter.ssid = ssid;      //全局变量 所有补全的测试点都相同

        currentTestNodeCopy.SSID = ssid;
        currentTestNodeCopy._SSID = true;

        String mac = testPointManage.getMAC(RepeatEvalActivity.this);
        point.setMAC(mac);
        currentTestNodeCopy.MAC = mac;
        currentTestNodeCopy._MAC = true;

        notifyEL();
    }

    private void testStrength() throws Exception {
        if (exit)
            return;
        // Animates the bar from 0 to 10 over about one second, which overlaps with the one-second
        // gap between the two signal samples.
        setProgressBar(1000, 0, 10);
        int signStrength = testPointManage.getSignStrength();
        Thread.sleep(1000);
        // Averages two samples one second apart. Integer division truncates toward zero; for
        // example, -61 and -64 sum to -125, giving -62.
        signStrength = (signStrength + testPointManage.getSignStrength()) / 2;
        point.setSignStrength(signStrength);
        currentTestNodeCopy.signStrength = signStrength;
        currentTestNodeCopy._signStrength = true;
        notifyEL();
        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_process.setText("正在测评连接速率....");
            }
        });
    }

    private void testLinkSpeed() throws Exception {
        if (exit)
            return;
        Thread.sleep(500);
        int linkSpeed = testPointManage.getLinkSpeed();
        point.setLinkSpeed(linkSpeed);
        currentTestNodeCopy.linkSpeed = linkSpeed;
        currentTestNodeCopy._linkSpeed = true;
        notifyEL();
        // Jumps the bar to a fixed value after the result instead of animating it.
        setProgressBar(15);
        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_process.setText("正在测评同频干扰....");
            }
        });

    }

    private void testEqualFrequencyDisturb() throws Exception {
        if (exit)
            return;
        Thread.sleep(500);
        int equalFrequencyDisturb = testPointManage.getEqualFrequencyDisturb();
        point.setEqualFrequencyDisturb(equalFrequencyDisturb);
        currentTestNodeCopy.equalFrequencyDisturb = equalFrequencyDisturb;
        currentTestNodeCopy._equalFrequencyDisturb = true;
        notifyEL();
        setProgressBar(20);
        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_process.setText("正在测评邻频干扰....");
            }
        });
    }

    private void testAdjoinFrequencyDisturb() throws Exception {
        if (exit)
            return;
        Thread.sleep(500);
        int adjoinFrequencyDisturb = testPointManage.getAdjoinFrequencyDisturb();
        point.setAdjoinFrequencyDisturb(adjoinFrequencyDisturb);
        currentTestNodeCopy.adjoinFrequencyDisturb = adjoinFrequencyDisturb;
        currentTestNodeCopy._adjoinFrequencyDisturb = true;
        notifyEL();
        setProgressBar(25);
        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_process.setText("正在测评丢包率....");
            }
        });
    }

    private void testNeighborDisturb() throws Exception {
        if (exit)
            return;
        Thread.sleep(500);
        int neighborDisturb = testPointManage.getNeighborDisturb();
        point.setNeighborDisturb(neighborDisturb);
        currentTestNodeCopy.neighborDisturb = neighborDisturb;
        currentTestNodeCopy._neighborDisturb = true;
        notifyEL();
        setProgressBar(30);
        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_process.setText("正在测评丢包率....");
            }
        });
    }

    private void testLossPacket() throws Exception {
        if (exit)
            return;
        // The 26 to 55 animation runs alongside the blocking getLossPacket call. The result does
        // not wait for the bar, and the bar does not wait for the result.
        setProgressBar(3000, 26, 55);

        String lossPacket = testPointManage.getLossPacket();
        point.setLossPacket(lossPacket);
        currentTestNodeCopy.lossPacket = lossPacket;
        currentTestNodeCopy._lossPacket = true;
        notifyEL();
        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_process.setText("正在测评网络延迟....");
            }
        });
    }

    private void testNetTimeDelay() throws Exception {
        if (exit)
            return;
        setProgressBar(3000, 56, 80);
        PingResBean ping = testPointManage.getNetTimeTelay();
        Log.i("zheng3", "testNetTimeDelay: " + ping);
        if (ping != null) {
            // The delay is the mean of all reply times, taken from their string values. For
            // example, "12.0", "14.0" and "16.0" sum to 42 and give "14.0". TTL comes from the
            // first reply only.
            List<PingItemBean> pings = ping.getItems();
            float netTimeDelay = 0;
            for (int i = 0; i < pings.size(); i++) {
                netTimeDelay += Float.valueOf(pings.get(i).getTime());
            }
            point.setNetTimeTelay(netTimeDelay / pings.size() + "");
            currentTestNodeCopy.netTimeTelay = netTimeDelay / pings.size() + "";
            currentTestNodeCopy._netTimeTelay = true;
            point.setTtl(pings.get(0).getTtl());
            currentTestNodeCopy.ttl = pings.get(0).getTtl();
            currentTestNodeCopy._ttl = true;
        } else {
            // On a missing ping result the point's delay is null while the display copy gets an
            // empty string, and TTL is recorded as "0" in both. The flags are still set, so the
            // row counts as measured.
            point.setNetTimeTelay(null);
            currentTestNodeCopy.netTimeTelay = "";
            currentTestNodeCopy._netTimeTelay = true;
            point.setTtl("0");
            currentTestNodeCopy.ttl = "0";
            currentTestNodeCopy._ttl = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(RepeatEvalActivity.this, "获取网络延时，TTL异常");
                }
            });
        }
        notifyEL();

        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_process.setText("正在测评速率....");
            }
        });
    }

    private void testDownloadSpeed() {
        if (exit)
            return;
        // The last animation covers 81 to 100 over about eight seconds, whether or not the speed
        // test takes that long.
        setProgressBar(8000, 81, 100);

        speedBeanManager = new SpeedBeanManager.Builder(this).setOnSpeedCallBack(new SpeedBeanManager.onSpeedCallback() {
            @Override
            public void getSpeedBean(SpeedBean speedBean) {
                // The speed result is handled in testDownSpeed, which posts its UI changes through
                // the handler.
                testDownSpeed(speedBean);

            }
        }).build();

        speedBeanManager.getSpeedBean(8);
    }

    private void testDownSpeed(final SpeedBean speedBean) {
        point.setMaxSpeedDown(speedBean.getMaxSpeed());
        point.setMinSpeedDown(speedBean.getMinSpeed());
        point.setAvgSpeedDown(speedBean.getAvgSpeed());
        L.i(TAG, "POINT=" + GsonUtil.getInstance().toJson(point));

        currentTestNodeCopy.maxSpeedDown = speedBean.getMaxSpeed();
        currentTestNodeCopy.minSpeedDown = speedBean.getMinSpeed();
        currentTestNodeCopy.avgSpeedDown = speedBean.getAvgSpeed();
        currentTestNodeCopy._maxSpeedDown = true;
        currentTestNodeCopy._minSpeedDown = true;
        currentTestNodeCopy._avgSpeedDown = true;
        notifyEL();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Fail codes other than these three show no specific message. The values are still
                // written to the point, and isOver is still set, so a failed speed test is saved
                // too.
                if (speedBean.getFailCode() != null) {
                    switch (speedBean.getFailCode()) {
                        case "401":
                            ToastUtil.showShort(RepeatEvalActivity.this, "网络状态异常，测速失败");
                            break;
                        case "432":
                            ToastUtil.showShort(RepeatEvalActivity.this, "测速带宽过大，暂不支持测速");
                            break;
                        case "501":
                            ToastUtil.showShort(RepeatEvalActivity.this, "测速服务器忙,请稍后再测");
                            break;
                    }
                }
                isOver = true;
                ToastUtil.showShort(RepeatEvalActivity.this, "测试完成");
                // Hides the container that holds the progress bar and status text once the run is
                // complete.
                findViewById(R.id.fl).setVisibility(View.GONE);
                iv_process.setBackgroundResource(R.mipmap.process_4);
            }
        });
    }


    /**
     * 设置进度
     *
     * @param time  时间
     * @param start 进度开始
     * @param end   进度结束
     */
    private void setProgressBar(final long time, final int start, final int end) {
        new Thread() {
            @Override
            public void run() {
                //每次刷视图的间隔
                long part = time / (end - start);

                for (int j = start; j < end; j++) {
                    currentProgress = j;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pb_process.setProgress(currentProgress);
                        }
                    });
                    try {
                        Thread.sleep(part);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

    /**
     * Sets a fixed progress value from any thread by posting it to the UI thread.
     */
    private void setProgressBar(final int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pb_process.setProgress(position);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // exit is set only while the test thread is alive. The blocking call in progress still
        // completes, and the next step returns at its check.
        if (testTask.isAlive()) {
            exit = true;
        }
        if (speedBeanManager != null) {
            // The download test runs through the manager, not testTask, so it is stopped
            // separately.
            speedBeanManager.stopDownloadSpeedTest();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the toolbar's up button: save only if finished, then close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isOver) {
                savePoint();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.bt_continue)
    public void onViewClicked() {
        // Continue saves and closes only after completion; before that it shows a message and
        // stays open.
        if (isOver) {
            savePoint();
            finish();
        } else {
            ToastUtil.showShort(this, getString(R.string.text_14));
        }
    }

    /**
     * 获取数据
     */

    private void getLocalReportItemInfo() {
        // If nothing is stored under "item", or the item has no point list, point stays null.
        String json = SharedPreferencesHelp.getInstance("evaluat_file").getString("item");
        if (!json.isEmpty()) {
            reportItem = GsonUtil.getInstance().fromJson(json, ReportItem.class);
            if (reportItem != null && reportItem.getPoints() != null) {
                if (position == -1 || position == -2) {
                    point = new EvaluationPoint();
                    point.setName(name);
                    if (position == -2) {
                        point.setX(SelectPointActivity.pointX);
                        point.setY(SelectPointActivity.pointY);
                    }
                    // The new point is inserted at the front of the list. It reaches storage only
                    // when savePoint runs.
                    reportItem.getPoints().add(0, point);
                } else {
                    // A non-negative position indexes an existing point, and the title takes that
                    // point's stored name instead of the extra.
                    point = reportItem.getPoints().get(position);
                    name = point.getName();
                    Log.i(TAG, "point=" + GsonUtil.getInstance().toJson(point));
                }
            }
        }
    }

    private void savePoint() {
        // Overwrites the whole "item" entry with the current report item, including the inserted
        // or changed point.
        SharedPreferencesHelp.getInstance("evaluat_file").putString("item", GsonUtil.getInstance().toJson(reportItem));
    }
}
