/*
 * Runs a timed download speed test and delivers its result once through onSpeedCallback.
 * getSpeedBean asks the server for a download address. On a usable answer it registers listeners
 * on the shared SpeedManager, prepares a target file, a four-thread pool and one DownloadTask,
 * then starts that task four times plus DownService and arms a Timer. When the Timer fires, it
 * hands over mSpeedBean (filled by the listeners) or a zero-speed bean carrying an error code,
 * then stops the pool and the service. Each failure before the download starts waits the same
 * delay and reports code 432.
 */
package com.nordezo.tools.manage.speed;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.nordezo.imp.testspeed.manager.SpeedManager;
import com.nordezo.tools.common.LocationInfo;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.entity.other.SpeedBean;
import com.nordezo.tools.entity.speed.SpeedTestUrlRequest;
import com.nordezo.tools.entity.speed.SpeedTestUrlResponse;
import com.nordezo.tools.manage.net.Urls;
import com.nordezo.tools.manage.net.callback.OkCallback;
import com.nordezo.tools.manage.net.proxy.OkHttpProxy;
import com.nordezo.tools.ui.service.DownService;
import com.nordezo.tools.utils.DownloadTask;
import com.nordezo.tools.utils.FileUtil;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 获取速度对象管理类
 */
public class SpeedBeanManager implements SpeedManager.StopSpeed, SpeedManager.CurrentSpeed {
    //定义全局常量
    private static final String TAG = "SpeedBeanManager";
    /**
     * Serves as the pool size, as the number of times the download task is submitted, and as the
     * count of download exceptions that aborts the run.
     */
    private static final int CORE_POOL_SIZE = 4;
    /**
     * Codes carried in zero-speed results; testFail reports 432, and 401 is written into downUrl
     * after repeated download exceptions so the timer's switch picks it up.
     */
    private static final String CODE_TEST_432 = "432";
    private static final String CODE_TEST_EORROR = "401";
    private static final String CODE_TEST_501 = "501";
    //添加文件路径和下载地址等
    private final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Directory under the external storage root for the downloaded bytes; initSaveFileSet creates
     * it and an empty test.bin before each run.
     */
    private String fileSaveDir = externalDir + File.separator + "aa1/";
    private String fileSavePath = fileSaveDir + "test.bin";
    private Context mContext;//上下文
    /**
     * Holds the server-provided download address, but downException may overwrite it with
     * CODE_TEST_EORROR so the final timer reports that code instead of mSpeedBean.
     */
    private String downUrl = "";//下载地址
    private String identify = "";
    private String speed_sign = "";
    /**
     * Delay in seconds before the result is delivered; getSpeedBean stores the caller's value plus
     * five.
     */
    private int seconds;//测速时间

    private onSpeedCallback mOnSpeedCallback;
    private DownloadTask downloadTask;//下载任务
    private ExecutorService executorService;//线程池
    /**
     * One bean reused across runs; the SpeedManager listeners overwrite its speeds, so a speed not
     * reported in a run keeps its previous value.
     */
    private SpeedBean mSpeedBean = new SpeedBean();// 外部获取 类

    public interface onSpeedCallback {
        void getSpeedBean(SpeedBean bean);
    }

    /**
     * Creates the manager at construction, so build returns the same instance however often it is
     * called; if no callback is set, results are dropped by the null checks.
     */
    public static class Builder {
        private SpeedBeanManager speedBeanManager;

        public Builder(Context context) {
            speedBeanManager = new SpeedBeanManager(context);
        }

        public Builder setOnSpeedCallBack(onSpeedCallback mOnSpeedCallback) {
            speedBeanManager.mOnSpeedCallback = mOnSpeedCallback;
            return this;
        }

        public SpeedBeanManager build() {//构建
            return speedBeanManager;
        }

    }

    private SpeedBeanManager(Context context) {
        this.mContext = context;
    }

    /**
     * Entry point for one test: getSpeedBean(10) sets seconds to 15, so the result arrives about
     * 15000 ms after the server answers or the request fails.
     */
    public void getSpeedBean(int seconds) {
        this.seconds = seconds + 5;
        getSpeedTestUrl();
    }

    /**
     * 得到测速的地址
     */
    private void getSpeedTestUrl() {
        SpeedTestUrlRequest request = new SpeedTestUrlRequest();
        // Location fields are sent only when a location is known; otherwise the request goes out
        // with them unset.
        if (LocationInfo.location != null) {
            request.setProvince(LocationInfo.location.getProvince());
            request.setCity(LocationInfo.location.getCity());
            request.setBaiduCode(LocationInfo.location.getCityCode());
        }
        try {
            // The header and request are built inside try, so any exception thrown while building
            // or enqueuing goes to testFail instead of propagating.
            OkHttpProxy.post().url(Urls.speedTest).header("Authorization", LoginInfo.user.getToken())
                    .tag(this).setCustomRequestBodyEntity(request).enqueue(new OkCallback() {
                @Override
                public void onSuccess(int resultCode, String result) {
                    // Only resultCode 0 counts as transport success; the body must then parse and
                    // carry code "1" with non-null data before any download starts.
                    if (resultCode == 0) {
                        L.i(TAG, "result=" + result);
                        SpeedTestUrlResponse response = null;
                        try {
                            response = GsonUtil.getInstance().fromJson(result, SpeedTestUrlResponse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (response != null && "1".equals(response.getCode())) {
                            if (response.getData() != null) {//执行测速
                                downUrl = response.getData().getUrl();
                                // Order matters: the listeners, the pool and the task must exist
                                // before startSpeedView submits downloadTask to executorService.
                                initSpeedManager();
                                initDownloadManager(downUrl);
                                startSpeedView();
                                // Runs on the Timer's own background thread, so mOnSpeedCallback
                                // is invoked off the thread that called getSpeedBean.
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        Log.i("tester11", "getSpeedBean: " + mSpeedBean.toString());
                                        SpeedBean bean = mSpeedBean;
                                        // downUrl normally holds a URL and matches no case,
                                        // leaving mSpeedBean; it equals 401 once downException
                                        // reached the limit, and 432 or 501 only if the server
                                        // returned exactly that string.
                                        switch (downUrl) {
                                            case CODE_TEST_432:
                                                bean = new SpeedBean("0Kb/s", "0Kb/s", "0Kb/s", CODE_TEST_432);
                                                break;
                                            case CODE_TEST_EORROR:
                                                bean = new SpeedBean("0Kb/s", "0Kb/s", "0Kb/s", CODE_TEST_EORROR);
                                                break;
                                            case CODE_TEST_501:
                                                bean = new SpeedBean("0Kb/s", "0Kb/s", "0Kb/s", CODE_TEST_501);
                                                break;
                                        }
                                        if (mOnSpeedCallback != null) {
                                            mOnSpeedCallback.getSpeedBean(bean);
                                        }
                                        // Stops the pool and DownService whatever the outcome,
                                        // ending the test.
                                        stopDownloadSpeedTest();
                                    }
                                }, seconds * 1000L);
                            } else {//当前行政区划无测速地址
                                testFail();
                            }
                        } else {
                            testFail();
                        }
                    } else {
                        testFail();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    testFail();
                }
            });
        } catch (Exception e) {
            testFail();
        }
    }

    /**
     * 测速失败，延时回调失败结果
     */
    private void testFail() {
        // Waits the same seconds delay as a successful run, then reports zero speeds with
        // CODE_TEST_432 and stops whatever was started.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                SpeedBean bean = new SpeedBean("0Kb/s", "0Kb/s", "0Kb/s", CODE_TEST_432);
                if (mOnSpeedCallback != null) {
                    mOnSpeedCallback.getSpeedBean(bean);
                }
                stopDownloadSpeedTest();
            }
        }, seconds * 1000L);
    }

    /**
     * 开始下载 启动下载服务
     */
    private void startSpeedView() {
        startDownloadTask();
        // DownService starts right after the submitting thread is launched; stopDownloadSpeedTest
        // stops it again.
        mContext.startService(new Intent(mContext, DownService.class));
    }

    /**
     * 开始下载线程
     */
    private void startDownloadTask() {

        //开启一个子线程执行四个任务
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Submits the same DownloadTask instance four times, 500 ms apart, so the four
                // runs share one object and the last starts about 1.5 s in.
                for (int i = 0; i < CORE_POOL_SIZE; i++) {//执行四个下载任务。
                    try {
                        executorService.execute(downloadTask);//下载线程
                    } catch (RejectedExecutionException e) {
                        // Rejection follows a shutdown by stopDownloadSpeedTest, downSuccuss or
                        // the exception limit, so the remaining copies are not queued.
                        break;// 测速已停止，线程池已关闭
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 初始化测速对象
     */
    private void initSpeedManager() {
        //停止测速监听回调
        SpeedManager.getInstance(mContext).setStopSpeed(this);
        //每一个时间段的变化监听回调
        SpeedManager.getInstance(mContext).setCurrentSpeed(this);
        //获取速度的回调
        SpeedManager.getInstance(mContext).setGetSpeedInterface(new SpeedManager.GetSpeedInterface() {
            // Each listener stores the string it receives into mSpeedBean and returns null;
            // getCurrentSpeed keeps nothing, so the delivered bean holds only average, minimum and
            // maximum.
            @Override
            public String getAverageSpeed(String s) {
                Log.i("tester", "getAverageSpeed: " + s);
                mSpeedBean.setAvgSpeed(s);
                return null;
            }

            @Override
            public String getMinSpeed(String s) {
                Log.i("tester", "getMinSpeed: " + s);
                mSpeedBean.setMinSpeed(s);
                Log.i("tester", "getMinSpeed: -=-=-=-=-=-=" + s);
                return null;
            }

            @Override
            public String getMaxSpeed(String s) {
                Log.i("tester", "getMaxSpeed: " + s);
                mSpeedBean.setMaxSpeed(s);
                return null;
            }

            @Override
            public String getCurrentSpeed(String s) {
                return null;
            }
        });
    }


    /**
     * 初始化下载工具
     */
    private void initDownloadManager(final String downUrl) {
        // Counters are reset per run because the check below compares the running total with
        // CORE_POOL_SIZE.
        downExceptionNum = 0;//赋值为0
        downFailedNum = 0;
        initSaveFileSet();
        // A new pool is made for every run, since the previous one was shut down; the old
        // reference is simply replaced.
        executorService = Executors.newFixedThreadPool(CORE_POOL_SIZE);
        downloadTask = new DownloadTask(downUrl, fileSavePath);
        downloadTask.setDownloadCallBack(new DownloadTask.DownloadCallBack() {
            @Override
            public void downFailed() {
                Log.i("dev", "下载失败");
                // A single failure ends the whole test at once, whereas exceptions must reach
                // CORE_POOL_SIZE first.
                stopDownloadSpeedTest();
            }

            @Override
            public void downSuccuss() {
                // One finished download shuts the pool down, interrupting the other copies and
                // rejecting any not yet submitted.
                executorService.shutdownNow();

            }

            /**
             * 下载异常
             */
            @Override
            public synchronized void downException() {
                // Synchronized on this callback object because the four concurrent runs report
                // here; with CORE_POOL_SIZE 4, the fourth exception shuts the pool and marks
                // downUrl as 401.
                downExceptionNum++;
                Log.i("testertester", "downException: " + downExceptionNum);
                if (downExceptionNum >= CORE_POOL_SIZE) {
                    //停止下载
                    if (executorService != null) {
                        executorService.shutdownNow();//停止下载
                    }
                    SpeedBeanManager.this.downUrl = CODE_TEST_EORROR;
                }
            }
        });
    }

    /**
     * Exception count for the current run, updated only inside the synchronized downException.
     */
    int downExceptionNum = 0;
    int downFailedNum = 0;

    /**
     * 停止下载 停止测速
     */
    public void stopDownloadSpeedTest() {
        // May run several times per test, from a download failure and from the timer; shutdownNow
        // on a pool already shut and stopping a stopped service have no further effect.
        if (executorService != null) {
            executorService.shutdownNow();//停止下载
        }
        if (mContext != null) {
            mContext.stopService(new Intent(mContext, DownService.class));
        }
    }

    /**
     * 生成空的测速文件
     * 新建文件目录和文件
     */
    private void initSaveFileSet() {
        // createNewFile leaves an existing test.bin in place, and an IOException is only logged,
        // so the download goes ahead either way.
        FileUtil.createFolder(fileSaveDir);
        File file = new File(fileSavePath);
        try {
            Log.i("dev", "新建文件test.bin");
            file.createNewFile();
        } catch (IOException e) {
            Log.i("dev", "在aa1下创建文件失败");
            e.printStackTrace();
        }
    }

    /**
     * The StopSpeed and CurrentSpeed callbacks are registered with SpeedManager but do nothing
     * here; results come only through GetSpeedInterface.
     */
    @Override
    public void stopSpeedOnclick() {

    }

    @Override
    public void speed(float v) {

    }
}
