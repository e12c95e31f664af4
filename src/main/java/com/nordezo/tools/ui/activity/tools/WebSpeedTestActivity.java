/*
 * Runs a page-load speed test over a set of web sources, one source at a time, and shows each
 * source in its own WebView. The WebView is chosen by the source's position in the full source
 * list. The user ticks sources in a grid; the ticked list is kept in a fixed order and shown as
 * tabs, and pressing the test button copies it into the run list. For each source, the page loads
 * with caching off while a worker thread pings the source's address to record the IP and the
 * lookup time. The page-finished callback then computes total time, data volume and throughput
 * before moving to the next source. Results are kept in run order, padded with dash placeholders
 * when a run ends early, and shown for the selected tab; a network-change callback blocks new runs
 * off working Wi-Fi and interrupts a run in progress.
 */
package com.nordezo.tools.ui.activity.tools;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordezo.imp.ping.bean.PingResBean;
import com.nordezo.imp.ping.manage.PingManage2;
import com.nordezo.imp.util.DevInfo;
import com.nordezo.imp.webtest.bean.WebTestInfo;
import com.nordezo.imp.webtest.bean.WebTestResult;
import com.nordezo.imp.webtest.manage.AmountOfDataManage;
import com.nordezo.tools.R;
import com.nordezo.tools.broadcast.NetWorkBroadcastReceiver;
import com.nordezo.tools.common.WebTestInfoList;
import com.nordezo.tools.entity.other.WebInfo;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.adapter.WebSrcRecyAdapter;
import com.nordezo.tools.ui.adapter.WebTestResultAdapter;
import com.nordezo.tools.ui.component.FullyLinearLayoutManager;
import com.nordezo.tools.ui.component.SegmentedbarView.WebSegmentedBar;
import com.nordezo.tools.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the source grid's tick listener and as the network-change listener registered in
 * onCreate; both callbacks work on the same run-state fields below.
 */
public class WebSpeedTestActivity extends BaseActivity implements WebSrcRecyAdapter.OnItemCheckedChangeListener, NetWorkBroadcastReceiver.NetWorkChanageListen {
    private static final String TAG = "WebSpeedTestActivity";
    /**
     * findView puts these four views into allWebList in this order, so webView1 serves the source
     * at index 0 of testAllSrcInfos, webView2 index 1, and so on.
     */
    @BindView(R.id.webView1)
    WebView webView1;
    @BindView(R.id.webView2)
    WebView webView2;
    @BindView(R.id.webView3)
    WebView webView3;
    @BindView(R.id.webView4)
    WebView webView4;
    @BindView(R.id.webTestBtn)
    Button webTestBtn;
    @BindView(R.id.comToolbar)
    Toolbar comToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.farmerProgressBar2)
    ProgressBar slowlyProgressBar;
    @BindView(R.id.sourcesRecy)
    RecyclerView sourcesRecy;
    @BindView(R.id.webTab)
    WebSegmentedBar webTab;
    @BindView(R.id.testReultList)
    RecyclerView testReultList;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    private Calendar startTime;//开始加载的时间
    private Calendar finishTime;//加载完成的时间
    /**
     * True from the start of a run until testCompletion; while true, back and the toolbar arrow
     * ask before leaving, and the test button offers to stop instead of starting.
     */
    private boolean isTesting = false;
    /**
     * Holds the four bound views in findView's order; a source's position in testAllSrcInfos picks
     * its view.
     */
    private List<WebView> allWebList;
    /**
     * Every source loaded from WebTestInfoList; its order fixes which WebView each source uses.
     */
    private List<WebInfo> testAllSrcInfos;
    /**
     * Sources currently ticked, kept in the fixed name order by listSort; the tabs are rebuilt
     * from this list, so a tab's position equals its index here.
     */
    private List<WebInfo> checkedSrcInfos;
    /**
     * Results of the current run in run order; after testCompletion pads it to the size of
     * testingSrcInfos, index i holds the result for testingSrcInfos.get(i).
     */
    private List<WebTestInfo> testResults;
    /**
     * Copy of checkedSrcInfos taken when a run starts; grid clicks are locked during a run, so it
     * matches the tab order.
     */
    private List<WebInfo> testingSrcInfos;
    /**
     * Set true by testCompletion whether the run finished or was stopped, and false when a new run
     * starts; late page callbacks check it so they neither add results nor load another source.
     */
    private boolean isOver = false;
    /**
     * Cleared by any non-Wi-Fi or failure report and set again only by a working Wi-Fi report; a
     * run can start only while it is true.
     */
    private boolean isOperable = true;
    private WebSrcRecyAdapter sourcesRecyAdapter;
    /**
     * Created in setWebTestResultView and replaced per source in checkoutTestSrc; the methods
     * below take a parameter of the same name and work on the instance passed in.
     */
    private WebTestInfo webTestInfo;
    private WebTestResultAdapter mAdapter;
    private WebTestResult results;
    /**
     * Index into testingSrcInfos of the source now loading; also used as the tab position to
     * select.
     */
    private int currentTest = 0;
    /**
     * Last URL recorded by shouldOverrideUrlLoading; null means no redirect is pending, which lets
     * onPageStarted start timing and onPageFinished complete the item at once.
     */
    private String overrideUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_speed_test);
        ButterKnife.bind(this);
        // Registers for network-change callbacks; onDestroy unregisters.
        registerBroadrecevicer(this);
        initView();
    }

    private void initView() {
        results = new WebTestResult();
        testAllSrcInfos = new ArrayList<>();
        checkedSrcInfos = new ArrayList<>();
        testingSrcInfos = new ArrayList<>();
        testResults = new ArrayList<>();
        allWebList = new ArrayList<>();
        // Must run before the loop below so the list already holds the four bound views.
        findView();
        setToolBar();
        for (WebView web : allWebList) {
            setWebView(web);
        }
        setTestSrcView();
        // Runs after setTestSrcView because the tabs are built from checkedSrcInfos, which that
        // call fills with every source.
        setWebTab();
        setWebTestResultView();
    }

    private void findView() {
        allWebList.add(webView1);
        allWebList.add(webView2);
        allWebList.add(webView3);
        allWebList.add(webView4);
    }

    private void setToolBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.web_speed_test));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving mid-run needs confirmation; otherwise the screen closes at once.
                if (isTesting) {
                    showDialog();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Applies the settings used for every test load and reattaches the progress listener; it is
     * called again before each item because clearCache detaches the clients and turns JavaScript
     * off.
     */
    private void setWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebSettings支持Java脚本:
        webSettings.setJavaScriptEnabled(true);
        //设置WebSettings支持自动开关窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //界面自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置自动打开图片
        webSettings.setLoadsImagesAutomatically(true);
        //关闭插件
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.supportMultipleWindows();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // All four views drive the same bar, so it shows whichever view reported last.
                slowlyProgressBar.setProgress(newProgress);
            }
        });

    }

    /**
     * Loads the source list and starts with every source ticked; if loading throws,
     * testAllSrcInfos stays the empty list from initView and no adapter is set up.
     */
    private void setTestSrcView() {
        try {
            testAllSrcInfos = WebTestInfoList.getWebTestInfos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (testAllSrcInfos.size() > 0) {
            //四列网格
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            sourcesRecy.setLayoutManager(gridLayoutManager);
            sourcesRecyAdapter = new WebSrcRecyAdapter(this, testAllSrcInfos);
            sourcesRecy.setAdapter(sourcesRecyAdapter);
            // The adapter shows every box ticked and checkedSrcInfos receives the same sources, so
            // both agree at start.
            sourcesRecyAdapter.setAllChecked(true);
            checkedSrcInfos.addAll(testAllSrcInfos);
            sourcesRecyAdapter.setOnItemCheckedChangeListener(this);
        }
    }

    /**
     * A tab click always shows that source's WebView, and shows the stored result only when the
     * source was in the last run and results cover every source of that run.
     */
    private void setWebTab() {
        webTab.addSegmentedBars(checkedSrcInfos);
        webTab.setEnabled(true);
        webTab.setOnSegItemClickListener(new WebSegmentedBar.OnSegItemClickListener() {
            @Override
            public void onSegItemClick(WebInfo item, int position) {
                showWebView(item);
                if (testingSrcInfos.contains(item)) {
                    // The sizes match only after testCompletion has padded the list, so during a
                    // run a click leaves the live result shown.
                    if (testResults.size() == testingSrcInfos.size()) {
                        mAdapter.refreshRecycler(testResults.get(testingSrcInfos.indexOf(item)));
                    }
                } else {
                    // Before any run isOver is false, so a source outside the run clears nothing.
                    if (isOver) {
                        clearResultView();
                        ToastUtil.showShort(WebSpeedTestActivity.this, "未在测试序列中...");
                    }
                }
            }
        });
    }

    /**
     * The result list starts on an empty WebTestInfo; later items are pushed through
     * refreshRecycler.
     */
    private void setWebTestResultView() {
        webTestInfo = new WebTestInfo();
        testReultList.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        testReultList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new WebTestResultAdapter(this, webTestInfo);
        testReultList.setAdapter(mAdapter);
    }

    private void clearResultView() {
        mAdapter.refreshRecycler(getNullWebTestInfo());
    }

    /**
     * 退出dialog
     */
    private void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("正在测速，确定要退出？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Starts a run when idle; while testing it asks whether to stop instead.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.webTestBtn:
                if (!isTesting) {
                    currentTest = 0;
                    // Cookies and caches of all four views are wiped before the network check, so
                    // this happens even when the run is then refused.
                    clearCache(webView1);
                    clearCache(webView2);
                    clearCache(webView3);
                    clearCache(webView4);
                    if (isOperable) {
                        mAdapter.setInit(true);
                        clearResultView();
                        isOver = false;
                        webTab.setEnabled(false);
                        // The run list is copied from the ticked sources at this moment and the
                        // result list starts empty, keeping index i of both in step.
                        testingSrcInfos.clear();
                        testingSrcInfos.addAll(checkedSrcInfos);
                        testResults.clear();
                        if (testingSrcInfos.size() > 0) {
                            // Grid clicks are locked for the run so checkedSrcInfos, and with it
                            // the tab order, cannot change while results are collected.
                            sourcesRecyAdapter.setClickAble(false);
                            webTestBtn.setText(R.string.test_stop);
                            isTesting = true;
                            // Starts the chain: each finished page calls nextWebTest, which loads
                            // the next source, until the last one calls testCompletion.
                            checkoutTestSrc(testingSrcInfos.get(currentTest));
                        } else {
                            ToastUtil.showShort(this, "您还未选择测试源，请先选择测试地址...");
                        }
                    } else {
                        ToastUtil.showShort(this, "网络异常，请先检查Wifi网络!");
                    }
                } else {
                    showStopDialog();
                }
                break;
        }
    }

    /**
     * Removes all cookies, then detaches both clients and turns JavaScript off, so a page still
     * loading here no longer updates the bar or completes a test item; webInfoItemTest restores
     * the settings through setWebView.
     */
    private void clearCache(WebView webView) {
        // The sync manager must be created before getInstance is called on it.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
    }

    /**
     * 提示是否停止测速
     */
    private void showStopDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("正在测试，您确定要停止？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the run as interrupted; a page that finishes later sees isOver and adds
                // nothing.
                testCompletion(false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Tests the source when its URL is non-empty; otherwise it warns and moves on through
     * nextWebTest, adding no result for that source.
     */
    private void checkoutTestSrc(WebInfo info) {
        showWebView(info);
        if (!"".equals(info.getUrl()) && info.getUrl() != null) {
            mAdapter.setInit(false);
            // A fresh object per source, so entries already stored in testResults are not
            // overwritten.
            webTestInfo = new WebTestInfo();
            webTestInfo.setSource(info.getName());
            // The view is picked by the source's index in testAllSrcInfos, not by currentTest, so
            // a source keeps the same view across runs.
            webInfoItemTest(info, webTestInfo, allWebList.get(testAllSrcInfos.indexOf(info)));
        } else {
            ToastUtil.showShort(this, info.getName() + "测试地址错误！");
            nextWebTest();
        }
    }

    /**
     * Restores the view's settings, fills the device identifiers, starts the load and the IP
     * lookup, then installs the client whose callbacks time the page.
     */
    private void webInfoItemTest(WebInfo webInfo, final WebTestInfo webTestInfo, final WebView webView) {
        setWebView(webView);
        slowlyProgressBar.setVisibility(View.VISIBLE);
        ToastUtil.showShort(this, webInfo.getName());
        webTestInfo.setIMEI(DevInfo.getIMEI(this));
        webTestInfo.setIMSI(DevInfo.getIMSI(this));
        mAdapter.refreshRecycler(webTestInfo);
        Log.i(TAG, "webInfoItemTest: 1-1=" + webTestInfo);
        webView.loadUrl(webInfo.getUrl());
        // currentTest works as a tab position because testingSrcInfos is a copy of
        // checkedSrcInfos, from which the tabs were built.
        webTab.setSelect(currentTest);
        // The lookup clock starts here, after the load is issued, and runs on its own thread
        // alongside the page load.
        getIP(Calendar.getInstance(), webTestInfo, webInfo);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重定向后存储的url
                overrideUrl = url;
                // Returning false lets the WebView load the new URL itself; only the target is
                // recorded.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Timing and the traffic counter start only while no redirect is pending, so a
                // start caused by a redirect keeps the first start time.
                if (overrideUrl == null) {
                    //网卡开始监听
                    AmountOfDataManage.getInstance().initData();
                    //开始加载时间
                    startTime = Calendar.getInstance();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (overrideUrl == null) {
                    //重定向之前加载完成，直接赋值该对象
                    itemTestCompletion(webTestInfo);
                } else {
                    //重定向网页
                    if (overrideUrl.equals(url) || url.contains(overrideUrl)) {
                        itemTestCompletion(webTestInfo);
                    }
                }
            }
        });
    }

    /**
     * With an address, pings on a new thread and refreshes the list from the UI thread; without
     * one, writes the no-IP text and 0ms at once.
     */
    private void getIP(final Calendar start, final WebTestInfo webTestInfo, final WebInfo info) {
        if (info.getAdress() != null && !info.getAdress().equals("")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String ip = null;
                    try {
                        PingResBean pingResBean = PingManage2.getIntance().pingForResult(info.getAdress(), 1);
                        if (pingResBean != null) {
                            ip = pingResBean.getIp();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Covers the whole ping call from the moment getIP was called, and is recorded
                    // even when the ping threw or gave no IP.
                    int during = (int) (Calendar.getInstance().getTimeInMillis() - start.getTimeInMillis());
                    // A null or empty IP leaves the field as it was.
                    if (ip != null && ip.length() != 0) {
                        webTestInfo.setIp(ip);
                    }
                    webTestInfo.setDnsPasTime(during + "ms");
                    // The worker only changes the result object; the adapter is refreshed on the
                    // UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.refreshRecycler(webTestInfo);
                            Log.i(TAG, "webInfoItemTest: 1-2=" + webTestInfo);
                        }
                    });
                }
            }).start();
        } else {
            webTestInfo.setIp(getString(R.string.ip_null));
            webTestInfo.setDnsPasTime("0ms");
        }
    }


    private void itemTestCompletion(final WebTestInfo webTestInfo) {
        // Cleared first so the next source's first onPageStarted starts fresh timing.
        overrideUrl = null;
        //赋值页面加载完成时间
        finishTime = Calendar.getInstance();
        //赋值页面加载用时，单位：秒
        double usedTime = ((double) finishTime.getTimeInMillis() - startTime.getTimeInMillis()) / 1000.0;
        //获取网络流量
        String dataSize = AmountOfDataManage.getInstance().getDataBetween();
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        String throughputRate = null;
        // "Mb" is checked before "Kb"; for example "500Kb" over 2.5 s gives 200.00Kb/s. A size
        // with neither suffix leaves the rate null, and a zero duration gives an infinite double,
        // not an exception.
        if (dataSize.contains("Mb")) {
            double rate = Double.parseDouble(dataSize.replace("Mb", "")) / usedTime;
            String rateStr = decimalFormat.format(rate);
            throughputRate = rateStr + "Mb/s";
        } else if (dataSize.contains("Kb")) {
            double rate = Double.parseDouble(dataSize.replace("Kb", "")) / usedTime;
            String rateStr = decimalFormat.format(rate);
            throughputRate = rateStr + "Kb/s";
        }
        webTestInfo.setDataSize(dataSize);
        webTestInfo.setTotalTime(usedTime * 1000 + "ms");
        webTestInfo.setThroughputRate(throughputRate);
        slowlyProgressBar.setVisibility(View.INVISIBLE);
        // After a stop, a page that finishes late still fills its object but adds no result and
        // starts nothing.
        if (!isOver) {
            testResults.add(webTestInfo);
            nextWebTest();
        }
    }

    private void nextWebTest() {
        // Example: with three sources, finishing index 2 calls testCompletion(true), while index 0
        // or 1 moves on to the next.
        if (currentTest == testingSrcInfos.size() - 1) {
            testCompletion(true);
        } else {
            if (!isOver) {
                currentTest++;
                checkoutTestSrc(testingSrcInfos.get(currentTest));
            }
        }
    }

    /**
     * 结束测速，isOver为true表示全部测试完成，false表示中断
     */
    private void testCompletion(boolean isOver) {
        // The parameter hides the field: the field is set true on both outcomes, and the parameter
        // only picks the finished or interrupted path.
        webTestBtn.setText(R.string.start_test);
        webView1.clearCache(true);
        webView2.clearCache(true);
        webView3.clearCache(true);
        webView4.clearCache(true);
        isTesting = false;
        this.isOver = true;
        // A redirect still pending from this run must not hold back the next run's first page.
        overrideUrl = null;
        sourcesRecyAdapter.setClickAble(true);
        // Pads the missing results with placeholders; for example, four sources stopped after one
        // result get three placeholders, so every tab index has an entry.
        int length = testResults.size();
        for (int i = 0; i < testingSrcInfos.size() - length; i++) {
            testResults.add(getNullWebTestInfo());
        }
        // The selected tab indexes testResults directly, relying on the tab order matching the run
        // order.
        int select = webTab.getSelect();
        mAdapter.refreshRecycler(testResults.get(select));
        Log.i(TAG, "webInfoItemTest: 1-4=" + testResults.get(select));
        if (isOver) {
            webTab.setEnabled(true);
            ToastUtil.showShort(this, getString(R.string.test_over));
            commitData(testResults);
        } else {
            webTab.setEnabled(true);
            ToastUtil.showShort(this, getString(R.string.test_break));
        }
    }

    /**
     * Shows only the view at the source's index in testAllSrcInfos; INVISIBLE keeps the others'
     * layout space, and a source not in the list (index -1) hides all four.
     */
    private void showWebView(WebInfo webInfo) {
        int currentIndex = testAllSrcInfos.indexOf(webInfo);
        for (int i = 0; i < allWebList.size(); i++) {
            if (i == currentIndex) {
                allWebList.get(i).setVisibility(View.VISIBLE);
            } else {
                allWebList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void commitData(List<WebTestInfo> webTestInfos) {
    }

    /**
     * Keeps checkedSrcInfos and the tabs in step with a grid tick and keeps the same source
     * selected where it can.
     */
    @Override
    public void OnItemCheckedChange(boolean isChecked, int pos) {
        WebInfo currentItem = null;
        // The selected item is read before the list changes, because the tab index is only valid
        // against the old list.
        if (checkedSrcInfos == null || checkedSrcInfos.size() == 0) {
            currentItem = null;
        } else {
            int select = webTab.getSelect();
            currentItem = checkedSrcInfos.get(select);
        }
        if (isChecked) {
            // When nothing was ticked, the newly ticked source becomes the one to select.
            if (checkedSrcInfos == null || checkedSrcInfos.size() == 0) {
                currentItem = testAllSrcInfos.get(pos);
            }
            checkedSrcInfos.add(testAllSrcInfos.get(pos));
        } else {
            checkedSrcInfos.remove(testAllSrcInfos.get(pos));
        }
        if (checkedSrcInfos.size() == 0) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
        // Sorting before the rebuild keeps the tab order fixed whatever order the ticks came in.
        listSort(checkedSrcInfos);
        webTab.addSegmentedBars(checkedSrcInfos);
        if (checkedSrcInfos != null && checkedSrcInfos.size() > 0) {
            // Example: A, B and C ticked with B selected; unticking B leaves A and C, so the else
            // branch selects tab 0 and shows A.
            if (checkedSrcInfos.contains(currentItem)) {
                webTab.setSelect(checkedSrcInfos.indexOf(currentItem));
                //测试完成后才刷新数据
                if (isOver) {
                    if (testingSrcInfos.contains(currentItem)) {
                        mAdapter.refreshRecycler(testResults.get(testingSrcInfos.indexOf(currentItem)));
                        Log.i(TAG, "webInfoItemTest: 1-5=" + testResults.get(testingSrcInfos.indexOf(currentItem)));
                    } else {
                        mAdapter.refreshRecycler(getNullWebTestInfo());
                    }
                }
            } else {
                webTab.setSelect(0);
                showWebView(checkedSrcInfos.get(0));
                //测试完成后才刷新数据
                if (isOver) {
                    if (testingSrcInfos.contains(checkedSrcInfos.get(0))) {
                        mAdapter.refreshRecycler(testResults.get(testingSrcInfos.indexOf(checkedSrcInfos.get(0))));
                        Log.i(TAG, "webInfoItemTest: 1-6=" + testResults.get(testingSrcInfos.indexOf(checkedSrcInfos.get(0))));
                    } else {
                        mAdapter.refreshRecycler(getNullWebTestInfo());
                    }
                }
            }
        }
    }

    /**
     * 按照百度、搜狐、腾讯、360排序
     */
    private void listSort(List<WebInfo> webInfos) {
        // Rebuilds the list in place in the fixed order of four known names, so the caller's
        // reference stays valid; any other name is dropped, and of two items with the same name
        // only the later one is kept.
        List<WebInfo> newWebInfos = new ArrayList<>();
        Map<Integer, WebInfo> map = new HashMap<>();
        for (WebInfo webInfo : webInfos) {
            if ("百度".equals(webInfo.getName())) {
                map.put(0, webInfo);
            } else if ("搜狐".equals(webInfo.getName())) {
                map.put(1, webInfo);
            } else if ("腾讯".equals(webInfo.getName())) {
                map.put(2, webInfo);
            } else if ("360".equals(webInfo.getName())) {
                map.put(3, webInfo);
            }
        }
        // Slots 0 to 3 are read in order and empty slots are skipped; for example, the third and
        // first names arrive and come out as first, third.
        for (int i = 0; i < 4; i++) {
            if (map.get(i) != null) {
                newWebInfos.add(map.get(i));
            }
        }
        webInfos.clear();
        webInfos.addAll(newWebInfos);
    }

    /**
     * Every field gets the same dash text; this is used for runs cut short and for cleared views.
     */
    private WebTestInfo getNullWebTestInfo() {
        WebTestInfo webTestInfo = new WebTestInfo();
        webTestInfo.setSource("--  ");
        webTestInfo.setIMEI("--  ");
        webTestInfo.setIMSI("--  ");
        webTestInfo.setIp("--  ");
        webTestInfo.setDnsPasTime("--  ");
        webTestInfo.setDataSize("--  ");
        webTestInfo.setTotalTime("--  ");
        webTestInfo.setThroughputRate("--  ");
        return webTestInfo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like the toolbar arrow and is consumed by returning true; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 是否触发按键为back键
            if (isTesting) {
                showDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    @Override
    public void netWorkChange(String type) {
        // Only a working Wi-Fi report allows a new start; the three failure reports block starting
        // and end any run in progress as interrupted, and other types are ignored.
        switch (type) {
            case "mobile":
                isOperable = false;
                netErrToTestOver();
                ToastUtil.showShort(this, "当前是移动网，请连接wifi网络！");
                break;
            case "wifi_y":
                isOperable = true;
                break;
            case "wifi_n":
                isOperable = false;
                netErrToTestOver();
                ToastUtil.showShort(this, "当前WIFI不可用，请连接其他WIFI！");
                break;
            case "netBreak":
                isOperable = false;
                netErrToTestOver();
                ToastUtil.showShort(this, "网络断开，请检查wifi网络！");
                break;
            default:
                break;
        }
    }

    private void netErrToTestOver() {
        if (isTesting) {
            // currentTest indexes the run list, so it is mapped back through testAllSrcInfos to
            // find the view still loading before the run is ended.
            int currentIndex = testAllSrcInfos.indexOf(testingSrcInfos.get(currentTest));
            allWebList.get(currentIndex).stopLoading();
            testCompletion(false);
        }
    }
}
