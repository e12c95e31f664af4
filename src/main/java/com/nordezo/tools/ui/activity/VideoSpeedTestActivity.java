/*
 * Runs a video playback speed test over the sources the user selects, one after another, and shows
 * one result table per source. Sources load into a two-column checkable grid, and the checked
 * ones, filtered and ordered by listSort, become the tabs of videoTab. The test button copies the
 * checked list into testingVideoInfos and steps through it with currentTest. For each item,
 * startTest plays the URL in the VideoView while a ping thread, the prepared listener and the
 * completion listener fill one VideoTestInfo. itemTestCompletion then stores that result in
 * testInfos and either starts the next item or ends the run through stopTest; meanwhile a Handler
 * loop polls the playback position every 100 ms to move the seek bar.
 */
package com.nordezo.tools.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.imp.ping.bean.PingResBean;
import com.nordezo.imp.ping.manage.PingManage2;
import com.nordezo.imp.util.DevInfo;
import com.nordezo.imp.videotest.bean.VideoTestInfo;
import com.nordezo.imp.videotest.bean.VideoTestResult;
import com.nordezo.imp.videotest.manage.VideoSpeedManager;
import com.nordezo.imp.webtest.manage.AmountOfDataManage;
import com.nordezo.tools.R;
import com.nordezo.tools.broadcast.NetWorkBroadcastReceiver;
import com.nordezo.tools.common.VideoTestInfoList;
import com.nordezo.tools.entity.other.VideoInfo;
import com.nordezo.tools.ui.adapter.VideoSrcRecyclerViewAdapter;
import com.nordezo.tools.ui.adapter.VideoTestResultAdapter;
import com.nordezo.tools.ui.component.FullyLinearLayoutManager;
import com.nordezo.tools.ui.component.SeekBar.PlaySeekBar;
import com.nordezo.tools.ui.component.SegmentedbarView.VideoSegmentedBar;
import com.nordezo.tools.ui.service.VideoTestService;
import com.nordezo.tools.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the grid's check listener, the speed manager's stop callback, the network change
 * listener and the Handler.Callback for its own mHandler.
 */
public class VideoSpeedTestActivity extends BaseActivity
        implements VideoSrcRecyclerViewAdapter.OnItemCheckedChangeListener, VideoSpeedManager.StopSpeed, NetWorkBroadcastReceiver.NetWorkChanageListen, Handler.Callback {

    private static final String TAG = "VideoSpeedTestActivity";
    /**
     * Message codes and the polling delay in milliseconds for handleMessage; START_PLAY is sent
     * once per item, and UPDATE_PROGRESS reschedules itself until playback ends.
     */
    private static final int START_PLAY = 1000;
    private static final int SENT_MSG_DELAY = 100;
    private static final int UPDATE_PROGRESS = 1001;
    /**
     * Tags for clearAll: tag 1 resets the table to an empty VideoTestInfo, and tag 2 fills it with
     * the placeholder result.
     */
    private static final int CLEAR_NULL_TAG_1 = 201;
    private static final int CLEAR_NULL_TAG_2 = 202;

    /**
     * Every loaded source, indexed by the same positions the grid adapter passes to
     * OnItemCheckedChange.
     */
    private List<VideoInfo> videoInfos;

    /**
     * Sources checked in the grid; this list also backs the tabs, so an index from
     * videoTab.getSelect indexes into it.
     */
    private List<VideoInfo> checkedVideoInfos;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.videoTab)
    VideoSegmentedBar videoTab;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.seekBar)
    PlaySeekBar seekBar;
    @BindView(R.id.videoTestInfo)
    RecyclerView videoTestInfoList;
    private VideoTestResultAdapter mAdapter;
    /**
     * Result of the item under test; startTest and clearAll replace it, and stopTest uses it to
     * fill the slot of an interrupted item.
     */
    private VideoTestInfo videoTestInfo;
    /**
     * isTesting is true from the first playable item of a run until stopTest. isOver becomes true
     * when the first run ends and is never reset, and it turns on result lookups from the tabs and
     * the grid.
     */
    private boolean isTesting = false;
    private boolean isOver = false;
    /**
     * Results kept in the same order as testingVideoInfos, so
     * testInfos.get(testingVideoInfos.indexOf(info)) finds a source's result once the two sizes
     * match.
     */
    private List<VideoTestInfo> testInfos;
    /**
     * Copy of checkedVideoInfos taken when a run starts, so later check changes do not alter the
     * running sequence.
     */
    private List<VideoInfo> testingVideoInfos;
    private VideoTestResult results;
    private VideoSrcRecyclerViewAdapter testSourceAdapter;
    private int currentTest = 0;
    private Handler mHandler;
    /**
     * Set by netWorkChange and read only when the test button starts a run, so it does not affect
     * a run already in progress.
     */
    private boolean isOperable = true;
    /**
     * Set when the current item finishes playing; the progress loop then shows 100 and stops
     * rescheduling.
     */
    private boolean itemCompleted = false;
    @BindView(R.id.videoTestBtn)
    Button videoTestBtn;
    @BindView(R.id.comToolbar)
    Toolbar comToolbar;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_speed_test);
        ButterKnife.bind(this);
        registerBroadrecevicer(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        results = new VideoTestResult();
        videoInfos = new ArrayList<>();
        checkedVideoInfos = new ArrayList<>();
        testInfos = new ArrayList<>();
        testingVideoInfos = new ArrayList<>();
        VideoSpeedManager.getInstance().setStopSpeed(this);
        mHandler = new Handler(this);
        setToolBar();
        // getVideoSource must run before setTestResultTab, because the tabs are built from
        // checkedVideoInfos, which setVideoSourceView fills.
        getVideoSource();
        setTestResultTab();
        initVideoTestResultView();
    }

    private void setToolBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.video_speed_test));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation during a run asks for confirmation instead of leaving.
                if (isTesting) {
                    showDialog();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 显示测试中跳转弹框
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("正在测速，确定要退出？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 停止服务
                Intent intent1 = new Intent(VideoSpeedTestActivity.this, VideoTestService.class);
                stopService(intent1);
                //退出
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 测试地址选择
     */
    private void setTestResultTab() {
        videoTab.addSegmentedBars(checkedVideoInfos);
        videoTab.setEnabled(true);
        videoTab.setOnSegItemClickListener(new VideoSegmentedBar.OnSegItemClickListener() {
            @Override
            public void onSegItemClick(VideoInfo videoInfo, int position) {
                // A tested source shows its stored result only once testInfos is full or padded to
                // the size of testingVideoInfos. A source outside the last run shows the
                // placeholder, but only after a run has ended.
                if (testingVideoInfos.contains(videoInfo)) {
                    if (testInfos.size() == testingVideoInfos.size()) {
                        mAdapter.refreshRecycler(testInfos.get(testingVideoInfos.indexOf(videoInfo)), 0);
                    }
                } else {
                    if (isOver) {
                        clearAll(CLEAR_NULL_TAG_2);
                        ToastUtil.showShort(VideoSpeedTestActivity.this, "未在测试序列中...");
                    }
                }
            }
        });

    }

    /**
     * 初始化测试结果信息表
     */
    private void initVideoTestResultView() {
        videoTestInfo = new VideoTestInfo();
        videoTestInfoList.setLayoutManager(new FullyLinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        videoTestInfoList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new VideoTestResultAdapter(this, videoTestInfo);
        videoTestInfoList.setAdapter(mAdapter);
    }

    /**
     * 获取测试资源列表信息
     */
    private void getVideoSource() {
        try {

            // If loading throws, videoInfos stays the empty list from initView and no grid adapter
            // is set.
            videoInfos = VideoTestInfoList.getWebTestInfos();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoInfos.size() > 0) {
            setVideoSourceView(videoInfos);
        }
    }

    /**
     * 设置测试资源
     *
     * @param videoInfos
     */
    private void setVideoSourceView(List<VideoInfo> videoInfos) {
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        testSourceAdapter = new VideoSrcRecyclerViewAdapter(this, videoInfos);
        recyclerView.setAdapter(testSourceAdapter);
        // Every source starts checked, so checkedVideoInfos holds all of them in load order,
        // unsorted until the first check change.
        testSourceAdapter.setAllChecked(true);
        checkedVideoInfos.addAll(videoInfos);
        testSourceAdapter.setOnItemCheckedChangeListener(this);
    }

    /**
     * 测试信息选择监听器
     *
     * @param isChecked
     * @param position
     */
    @Override
    public void OnItemCheckedChange(boolean isChecked, int position) {
        VideoInfo selectedBackup = null;
        // Remembers which source the selected tab shows, so that source can be reselected after
        // sorting rebuilds the tabs; this needs getSelect to be a valid index into the list before
        // the change.
        if (checkedVideoInfos != null && checkedVideoInfos.size() > 0) {
            selectedBackup = checkedVideoInfos.get(videoTab.getSelect());
        }
        if (isChecked) {
            // Checking into an empty list makes the new source the selection.
            if (checkedVideoInfos == null || checkedVideoInfos.size() == 0) {
                selectedBackup = videoInfos.get(position);
            }
            checkedVideoInfos.add(videoInfos.get(position));
        } else {
            checkedVideoInfos.remove(videoInfos.get(position));
        }
        if (checkedVideoInfos.size() == 0) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
        // Sorts in place and drops any name other than 720p or 1080p.
        listSort(checkedVideoInfos);

        videoTab.addSegmentedBars(checkedVideoInfos);

        if (checkedVideoInfos != null && checkedVideoInfos.size() > 0) {
            // Example: with checked [720p, 1080p] and 1080p selected at index 1, unchecking 720p
            // leaves [1080p], so the selection moves to index 0 and still shows 1080p. If the
            // selected source itself was unchecked, the first remaining tab is selected.
            if (checkedVideoInfos.contains(selectedBackup)) {
                videoTab.setSelect(checkedVideoInfos.indexOf(selectedBackup));
                // After a run, the table follows the selection, showing its stored result if it
                // was tested and the placeholder otherwise.
                if (isOver) {
                    if (testingVideoInfos.contains(selectedBackup)) {
                        mAdapter.refreshRecycler(testInfos.get(testingVideoInfos.indexOf(selectedBackup)), 1);
                    } else {
                        mAdapter.refreshRecycler(getNullVideoTestInfo(), 1);
                    }
                }
            } else {
                videoTab.setSelect(0);
                if (isOver) {
                    if (testingVideoInfos.contains(checkedVideoInfos.get(0))){
                        mAdapter.refreshRecycler(testInfos.get(testingVideoInfos.indexOf(checkedVideoInfos.get(0))), 1);
                    }else{
                        mAdapter.refreshRecycler(getNullVideoTestInfo(), 1);
                    }

                }
            }
        }

    }

    /**
     * Rebuilds the list in place, keeping only "720p" then "1080p". The map keys act as slots 0
     * and 1, so a later duplicate name overwrites an earlier one. Example: [1080p, 480p, 720p]
     * becomes [720p, 1080p].
     */
    private void listSort(List<VideoInfo> videoInfos) {
        List<VideoInfo> videoInfosTemp = new ArrayList<>();
        Map<Integer, VideoInfo> videoMap = new HashMap<>();

        for (VideoInfo videoInfo : videoInfos) {
            if ("720p".equals(videoInfo.getName())) {
                videoMap.put(0, videoInfo);
            } else if ("1080p".equals(videoInfo.getName())) {
                videoMap.put(1, videoInfo);
            }
        }
        for (int i = 0; i < 2; i++) {
            if (videoMap.get(i) != null) videoInfosTemp.add(videoMap.get(i));
        }
        videoInfos.clear();
        videoInfos.addAll(videoInfosTemp);
    }

    /**
     * 测试按钮点击事件
     *
     * @param view
     */
    @OnClick(R.id.videoTestBtn)
    public void onClick(View view) {
        if (view.getId() == R.id.videoTestBtn) {
            if (!isTesting) {
                // Each run starts again from the first checked source.
                currentTest = 0;
                if (isOperable) {
                    mAdapter.setInit(true);
                    videoTab.setEnabled(false);
                    // Both lists are cleared together so that their indexes line up for this run.
                    testingVideoInfos.clear();
                    testInfos.clear();
                    testingVideoInfos.addAll(checkedVideoInfos);
                    if (testingVideoInfos.size() > 0) {
                        clearAll(CLEAR_NULL_TAG_1);
                        // Checking in the grid is locked for the run, and stopTest unlocks it.
                        testSourceAdapter.setClickAble(false);
                        testSpeed(testingVideoInfos.get(currentTest));
                        videoTestBtn.setText(R.string.test_stop);
                    } else {
                        ToastUtil.showShort(this, "请先选择测试地址...");
                    }
                } else {
                    ToastUtil.showShort(this, "网络异常，请先检查Wifi网络!");
                }

            } else {
                // Pressing the button during a run asks before stopping.
                showStopDialog();
            }
        }
    }

    /**
     * 弹出停止测试窗口
     */
    private void showStopDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("正在测试，您确定要停止？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Pausing halts playback, so the completion listener does not advance the stopped
                // run.
                videoView.pause();
                // 停止服务
                Intent intent1 = new Intent(VideoSpeedTestActivity.this, VideoTestService.class);
                stopService(intent1);
                // false marks a user break: stopTest re-enables the tabs and shows the break
                // message.
                stopTest(false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 测速
     *
     * @param videoInfo
     */
    private void testSpeed(VideoInfo videoInfo) {
        mAdapter.setInit(false);
        ToastUtil.showShort(this, videoInfo.getName());
        // A source with no URL is recorded as a placeholder and the run moves on at once, without
        // setting isTesting. Several empty URLs in a row each nest one more testSpeed call through
        // itemTestCompletion.
        if (videoInfo.getUrl() == null || "".equals(videoInfo.getUrl())) {
            ToastUtil.showShort(this, videoInfo.getName() + "测试地址为空");
            problemSetting(currentTest, getNullVideoTestInfo());
        } else {
            isTesting = true;
            startTest(videoInfo);
        }
    }

    /**
     * 开始测试
     *
     * @param playItemInfo
     */
    private void startTest(VideoInfo playItemInfo) {
        // Each item gets a fresh result object. The listeners registered below capture this
        // instance, so their callbacks write into the item they belong to.
        videoTestInfo = new VideoTestInfo();
        videoTestInfo.setSource(playItemInfo.getName());
        videoTestInfo.setIMEI(DevInfo.getIMEI(this));
        videoTestInfo.setIMSI(DevInfo.getIMSI(this));
        mAdapter.refreshRecycler(videoTestInfo, 1);
        //开启服务
        startTestService(playItemInfo);
        // 记录开始测速时间
        final Calendar begin = Calendar.getInstance();
        //获取流量与速率信息
        getThroughputRate(begin, videoTestInfo, playItemInfo);
        //获取IP信息
        getIP(begin, videoTestInfo, playItemInfo);
        // 获取缓冲时长信息
        getBufferTime(begin, videoTestInfo, playItemInfo);
        //初始化AmountOfDAtaManage
        AmountOfDataManage.getInstance().initData();
    }

    /**
     * 开启视频测速服务
     *
     * @param playItemInfo
     */
    private void startTestService(VideoInfo playItemInfo) {
        Intent intent = new Intent(this, VideoTestService.class);
        startService(intent);
        // setVideoURI prepares asynchronously, and the prepared, completion and error callbacks
        // arrive later on the main thread, after startTest has registered its listeners.
        videoView.setVideoURI(Uri.parse(playItemInfo.getUrl()));
        videoView.start();
        // testingVideoInfos is a copy of the tab list, so the run index is also the tab index.
        videoTab.setSelect(currentTest);
        itemCompleted = false;
        // Clears the completion flag and starts the progress loop for this item.
        mHandler.sendEmptyMessageDelayed(START_PLAY, SENT_MSG_DELAY);
    }

    /**
     * 获取流量与速率信息
     *
     * @param videoTestInfo
     * @param playItemInfo
     */
    private void getThroughputRate(Calendar begin, VideoTestInfo videoTestInfo, VideoInfo playItemInfo) {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Set first so that the next UPDATE_PROGRESS tick pins the bar at 100 and stops
                // polling.
                itemCompleted = true;
                // 获取服务中耗费的流量
                String dataBetween = AmountOfDataManage.getInstance().getDataBetween();
                //设置视频测试结果
                playCompletion(videoTestInfo, playItemInfo, dataBetween);
            }
        });
    }

    /**
     * 视频播放结束
     *
     * @param videoTestInfo
     * @param playItemInfo
     * @param dataBetween
     */
    private void playCompletion(VideoTestInfo videoTestInfo, VideoInfo playItemInfo, String dataBetween) {
        // The speed needs the buffer time that onPrepared has already stored.
        getSpeed(videoTestInfo, dataBetween);
        itemTestCompletion(videoTestInfo);
    }

    /**
     * 序列测试内容结束
     */
    private void itemTestCompletion(VideoTestInfo videoTestInfo) {
        seekBar.setProgress(100);
        mAdapter.refreshRecycler(videoTestInfo, 1);
        // Appending in run order keeps each result at the index of its source in
        // testingVideoInfos.
        testInfos.add(videoTestInfo);
        // 停止服务
        Intent intent1 = new Intent(VideoSpeedTestActivity.this, VideoTestService.class);
        stopService(intent1);
        // Example with three items: after index 2 completes, 2 == 3 - 1, so the run ends, with no
        // padding needed because testInfos already holds three results. After index 0 or 1,
        // currentTest advances and the next item starts from this call.
        if (currentTest == testingVideoInfos.size() - 1) {
            stopTest(true);
            commitData(testInfos);
            videoTab.setEnabled(true);
            ToastUtil.showShort(this, getString(R.string.test_over));
        } else {
            currentTest++;
            testSpeed(testingVideoInfos.get(currentTest));
        }
    }

    /**
     * 流量、缓冲时间得到后，通过流量/缓冲时间，得到平均速率
     *
     * @param videoTestInfo
     * @param dataBetween
     */
    private void getSpeed(VideoTestInfo videoTestInfo, String dataBetween) {
        // Average speed is data volume divided by buffer time. Example: "6Mb" and "1500ms" give
        // 1.5 s, and 6 / 1.5 = "4.00Mb/s". A "Kb" value gets "kb/s", and any other unit leaves
        // speed null.
        String speed = null;
        String mbPerSecond = "Mb/s";
        String kbPerSecond = "kb/s";
        // Two decimals with at least one integer digit.
        DecimalFormat df = new DecimalFormat("######0.00");
        Log.i(TAG, "getSpeed: dataBt=" + dataBetween);
        Log.i(TAG, "getSpeed: 缓冲时间=" + videoTestInfo.getBufferTime());
        String bufferT = videoTestInfo.getBufferTime();

        // Strips "ms" and converts to seconds; this expects the string written by onPrepared.
        double bufferTime = Double.parseDouble(bufferT.replace("ms", "")) / 1000;
        Log.i(TAG, "getSpeed: bufferTime=" + bufferTime);

        if (dataBetween.contains("Mb")) {
            dataBetween = dataBetween.replace("Mb", "");
            double speedt = Double.parseDouble(dataBetween) / bufferTime;
            speed = df.format(speedt) + mbPerSecond;

        } else if (dataBetween.contains("Kb")) {
            dataBetween = dataBetween.replace("Kb", "");
            double speedt = Double.parseDouble(dataBetween) / bufferTime;
            speed = df.format(speedt) + kbPerSecond;
        }
        Log.i(TAG, "getSpeed: speed=" + speed);

        videoTestInfo.setAvgSpeed(speed);
    }

    /**
     * 获取缓冲时长信息
     *
     * @param videoTestInfo
     * @param playItemInfo
     */
    private void getBufferTime(Calendar begin, VideoTestInfo videoTestInfo, VideoInfo playItemInfo) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Buffer time is the span from begin to the prepared callback; for example,
                // preparing 1350 ms after begin stores "1350ms".
                long bufferEnd = Calendar.getInstance().getTimeInMillis();
                long bufferBegin = begin.getTimeInMillis();
                int bufferMillis = (int) (bufferEnd - bufferBegin);
                //set bufferTime
                videoTestInfo.setBufferTime(bufferMillis + "ms");
                mAdapter.refreshRecycler(videoTestInfo, 1);
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Other error codes are only consumed.
                // Returning true keeps VideoView from also calling the completion listener, so a
                // failed item is finished once, through problemSetting.
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                    problemSetting(currentTest, videoTestInfo);
                    ToastUtil.showShort(VideoSpeedTestActivity.this, playItemInfo.getName() + "无法播放此视频");
                }
                return true;
            }
        });

    }

    /**
     * Finishes the item at index i with the given result, so the run continues or ends just as
     * after a normal completion.
     */
    private void problemSetting(int i, VideoTestInfo videoTestInfo) {
        currentTest = i;
        itemTestCompletion(videoTestInfo);
    }

    /**
     * 停止测试
     * @param completed
     */
    private void stopTest(boolean completed) {
        isTesting = false;
        isOver = true;
        int i = testInfos.size();
        testSourceAdapter.setClickAble(true);
        videoTestBtn.setText(R.string.start_test);
        // Pads testInfos until its size matches testingVideoInfos, so lookups by
        // testingVideoInfos.indexOf stay in range. In the padding loop, only the slot at index
        // currentTest gets the in-progress videoTestInfo; every other slot gets a "--"
        // placeholder.
        if (i < testingVideoInfos.size()) {
            // Example: with two items and a stop during the first, i = 0, so slot 0 gets the
            // in-progress result and slot 1 gets a placeholder.
            for (int j = 0; j < testingVideoInfos.size() - i; j++) {
                if (i + j == currentTest) {
                    testInfos.add(videoTestInfo);
                } else {
                    testInfos.add(getNullVideoTestInfo());
                }
            }
        }
        int select = videoTab.getSelect();

        // After padding, select indexes testInfos only while the tabs still match
        // testingVideoInfos, which is why checking stays locked during a run.
        mAdapter.refreshRecycler(testInfos.get(select), 0);
        // Completed runs re-enable the tabs in itemTestCompletion instead.
        if (!completed) {
            videoTab.setEnabled(true);
            ToastUtil.showShort(this, getString(R.string.test_break));
        }
    }

    /**
     * 获取IP信息
     *
     * @param testingInfo
     * @param info
     */
    private void getIP(Calendar begin, VideoTestInfo testingInfo, final VideoInfo info) {
        // With no address, the IP shows the ip_null string and the time is fixed at "0ms".
        if (info.getAdress() == null || info.getAdress().equals("")) {
            testingInfo.setIp(getString(R.string.ip_null));
            testingInfo.setDnsPasTime("0ms");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String ip = null;
                    try {
                        // Sends one ping on a worker thread; if it fails or returns null, ip stays
                        // null and the IP field is not set.
                        PingResBean bean = PingManage2.getIntance().pingForResult(info.getAdress(), 1);
                        if (bean != null) {
                            ip = bean.getIp();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    long netEnd = Calendar.getInstance().getTimeInMillis();
                    long netBegin = begin.getTimeInMillis();

                    // Measured from begin, not from the ping start, so it includes the time
                    // between starting playback and sending the ping.
                    int dnspast = (int) (netEnd - netBegin);
                    if (ip != null && ip.length() != 0) {
                        testingInfo.setIp(ip);
                    }
                    testingInfo.setDnsPasTime(dnspast + "ms");
                    // The table refresh must run on the main thread, and it is skipped once the
                    // run has stopped, so a late ping does not overwrite the displayed result.
                    VideoSpeedTestActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isTesting) {
                                mAdapter.refreshRecycler(testingInfo, 1);
                            }
                        }
                    });
                }
            }).start();
        }

    }

    private void commitData(List<VideoTestInfo> testInfos) {
    }

    /**
     * 重置当前显示的测试结果，tag 为 CLEAR_NULL_TAG_2 时以占位结果填充
     *
     * @param tag
     */
    private void clearAll(int tag) {
        switch (tag) {
            case CLEAR_NULL_TAG_2:
                videoTestInfo = getNullVideoTestInfo();
                break;
            case CLEAR_NULL_TAG_1:
                videoTestInfo = new VideoTestInfo();
                break;

        }
        // Shows whichever object the tag produced; an unknown tag re-shows the current
        // videoTestInfo.
        mAdapter.refreshRecycler(videoTestInfo, 1);
    }

    /**
     * Placeholder result with "--  " in every field, used for skipped, failed or untested sources.
     */
    private VideoTestInfo getNullVideoTestInfo() {
        VideoTestInfo videoTestInfo = new VideoTestInfo();
        videoTestInfo.setSource("--  ");
        videoTestInfo.setIMEI("--  ");
        videoTestInfo.setIMSI("--  ");
        videoTestInfo.setIp("--  ");
        videoTestInfo.setDnsPasTime("--  ");
        videoTestInfo.setBufferTime("--  ");
        videoTestInfo.setMinSpeed("--  ");
        videoTestInfo.setMaxSpeed("--  ");
        videoTestInfo.setAvgSpeed("--  ");
        videoTestInfo.setThroughputRate("--  ");
        return videoTestInfo;
    }

    private void netErrToTestOver() {
        // 停止服务
        Intent intent1 = new Intent(VideoSpeedTestActivity.this, VideoTestService.class);
        stopService(intent1);
        currentTest = testingVideoInfos.size() - 1;
        itemTestCompletion(getNullVideoTestInfo());
    }

    @Override
    public void stopSpeedOnclick() {
        // 停止服务
        Intent intent = new Intent(this, VideoTestService.class);
        stopService(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like toolbar up, and returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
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
        // Stops the service in case the activity is destroyed during a run.
        stopService(new Intent(this, VideoTestService.class));
        unRegisterReceiver();
    }

    /**
     * 网络状态改变
     *
     * @param netState
     */
    @Override
    public void netWorkChange(String netState) {
        // Maps in two steps: string to code, then code to isOperable. "wifi" maps to 0, which the
        // second switch ignores, so isOperable keeps its value. Only "wifi_y" sets it true;
        // "wifi_n", "mobile" and "netBreak" set it false with a message, and unknown strings
        // change nothing.
        int state = -1;
        switch (netState) {
            case "wifi":
                state = 0;
                break;
            case "mobile":
                state = 3;
                break;
            case "netBreak":
                state = 4;
                break;
            case "wifi_y":
                state = 2;
                break;
            case "wifi_n":
                state = 1;
                break;
            default:
                break;
        }
        switch (state) {
            case 1:
                isOperable = false;
                ToastUtil.showShort(this, "当前WIFI不可用，请连接其他WIFI！");
                break;
            case 2:
                isOperable = true;
                break;
            case 3:
                isOperable = false;
                ToastUtil.showShort(this, "当前是移动网，请连接wifi网络！");
                break;
            case 4:
                isOperable = false;
                ToastUtil.showShort(this, "网络断开，请检查wifi网络！");
                break;
            default:
                break;
        }

    }




    @Override
    protected void onPause() {
        super.onPause();
        // Drops pending START_PLAY and UPDATE_PROGRESS messages, which ends the progress loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case START_PLAY:
                // The position read here is discarded; this step only schedules the first progress
                // update 100 ms later.
                videoView.getCurrentPosition();
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, SENT_MSG_DELAY);
                break;
            case UPDATE_PROGRESS:
                if (itemCompleted) {
                    seekBar.setProgress(100);
                } else if (videoView.getCurrentPosition() < videoView.getDuration()) {
                    // Integer percentage computed with multiplication first: 3000 ms of 12000 ms
                    // gives 3000 * 100 / 12000 = 25.
                    seekBar.setProgress(videoView.getCurrentPosition() * 100 / videoView.getDuration());
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, SENT_MSG_DELAY);
                } else if (videoView.getDuration() == -1) {
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, SENT_MSG_DELAY);

                }
                break;
        }
        // Returning false lets Handler also run its own handleMessage, whose base version does
        // nothing.
        return false;
    }
}
