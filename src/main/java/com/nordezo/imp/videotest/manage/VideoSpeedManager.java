/*
 * Estimates the device's combined receive and send rate from Android TrafficStats byte counters
 * during a test. Call initData once to set the baselines, then call updateView at TIME_SPAN
 * intervals. Each call turns the byte delta into a rate, keeps samples after the third, and
 * recomputes min, max and average strings for getMIN, getMAX and getAVG. Stopping goes through the
 * StopSpeed callback.
 */
package com.nordezo.imp.videotest.manage;

import android.net.TrafficStats;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoSpeedManager {

    private static final String TAG = "VideoSpeedManager";
    // 时间间隔
    long TIME_SPAN = 1000;
    //移动网络总下载流量
    private long mobileRecvSum = 0;
    //移动网络总上传流量
    private long mobileSendSum = 0;
    private long wlanRecvSum = 0;
    private long wlanSendSum = 0;

    //当前速率
    private String currSpeed = "";
    private StopSpeed mStopSpeed;

    /**
     * Holds raw rates in bytes per second, not Mb/s. The list is sorted in place on every update,
     * so its order is not arrival order.
     */
    List<Double> speeds = new ArrayList<>();
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");

    public boolean beginSpeed = false;
    /**
     * Counts positive samples. None of the stop methods reset it.
     */
    int num = 0;

    // 1byte = 8 bit
    private int base = 8;

    private String max;
    private String min;
    private String avg;

    public static VideoSpeedManager instance;

    /**
     * 设置停止测速回调
     */
    public void setStopSpeed(StopSpeed stopSpeed) {
        mStopSpeed = stopSpeed;
    }

    /**
     * 点击停止测试速度接口
     */
    public interface StopSpeed {
        void stopSpeedOnclick();
    }

    /**
     * Creates the shared instance on the first call. Later calls return the same object, so
     * samples and baselines carry over between tests.
     */
    public static VideoSpeedManager getInstance() {
        if (instance == null) {
            instance = new VideoSpeedManager();
        }
        return instance;
    }


    public void initData() {
        mobileRecvSum =  TrafficStats.getMobileRxBytes();
        mobileSendSum = TrafficStats.getMobileTxBytes();
        wlanRecvSum = TrafficStats.getTotalRxBytes() - mobileRecvSum;
        wlanSendSum = TrafficStats.getTotalTxBytes() - mobileSendSum;
        // Without this baseline, the first updateView would treat every byte counted so far as one
        // interval of traffic.
        rxtxTotal = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        beginSpeed = true;
    }

    /**
     * 显示网络速度，前3次不统计
     */
    private String showSpeed(double byteSize) {
        // For example, 131072 bytes/s is 0.125 MiB, times 8 gives 1.00Mb/s. Samples one to three
        // are returned for display but kept out of the statistics.
        num++;
        //1单位Bytes= 8bit   bit 比特
        String speed = replaceSpeed(((byteSize / (1024.0 * 1024.0))) * base);
        if (num > 3) {
            speeds.add(byteSize);
        }
        return speed;
    }


    //总流量
    private long rxtxTotal = 0;

    public void updateView() {
        long total = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        // Multiplying by 1000 before dividing by TIME_SPAN in milliseconds gives bytes per second
        // in long arithmetic. With TIME_SPAN at 1000, this equals the raw delta.
        double vt = (total - rxtxTotal) * 1000 / TIME_SPAN;
        rxtxTotal = total;

        long mobileRCV = TrafficStats.getMobileRxBytes();
        long mobileSEND = TrafficStats.getMobileTxBytes();

        long wlanRCV = TrafficStats.getTotalRxBytes() - mobileRCV;
        long wlanSEND = TrafficStats.getTotalTxBytes() - mobileSEND;

        long mobileRX = mobileRCV - mobileRecvSum;
        long mobileTX = mobileSEND - mobileSendSum;

        long wlanRecev = wlanRCV - wlanRecvSum;
        long wlanSend = wlanSEND - wlanSendSum;

        long wlanRXSpeed = wlanRecev * 1000 / TIME_SPAN;
        long wlanTXSpeed = wlanSend * 1000 / TIME_SPAN;
        long mobileRXSpeed = mobileRX * 1000 / TIME_SPAN;
        long mobileTXSpeed = mobileTX * 1000 / TIME_SPAN;

        // Moving the per-network baselines forward makes each next delta cover only the latest
        // interval.
        mobileRecvSum = mobileRCV;
        mobileSendSum = mobileSEND;
        wlanRecvSum = wlanRCV;
        wlanSendSum = wlanSEND;

        // A zero or negative delta is ignored, so num, currSpeed and the statistics stay
        // unchanged.
        if (vt > 0) {
            currSpeed = showSpeed(vt);
            // The list stays empty until the fourth positive sample, so min, max and avg are null
            // until then.
            if (speeds.size() > 0) {
                Collections.sort(speeds);
                min = replaceSpeed((speeds.get(0) / (1024.0 * 1024.0)) * base);
                max = replaceSpeed((speeds.get(speeds.size() - 1) / (1024.0 * 1024.0)) * base);
                getAverage();
            }

            // Only the exact 10000th sample triggers this. With no callback set, sampling simply
            // continues.
            if (num == 10000) {
                if (mStopSpeed != null) {
                    speeds.clear();
                    mStopSpeed.stopSpeedOnclick();
                }
            }
        }
    }


    private String replaceSpeed(double speed) {
        if (speed < 1) {
            // Below 1 Mb/s, the value is scaled by 1000 and shown as Kb/s, so 0.5 becomes
            // 500.00Kb/s.
            return showFloatFormat.format(speed * 1000) + "Kb/s";
        } else {
            return showFloatFormat.format(speed) + "Mb/s";
        }
    }

    private void getAverage() {
        double total = 0;
        for (double s : speeds) {
            total = total + s;
        }

        // Averages the raw byte rates first and converts once. This is only reached when speeds is
        // non-empty.
        total = total / speeds.size();
        total = total * base / (1024.0 * 1024.0);

        avg = replaceSpeed(total);
    }


    TextView tv_curr, tv_max, tv_min, tv_average;

    public void removeAllWindow() {
        // Clears the samples before notifying. min, max, avg and num keep their last values.
        if (mStopSpeed != null) {
            speeds.clear();
            mStopSpeed.stopSpeedOnclick();
        }
    }

    /**
     * 暂停计算流量
     */
    public void stopTest() {
        // Keeps the collected samples, so later updateView calls extend the same statistics.
        if (mStopSpeed != null) {
            mStopSpeed.stopSpeedOnclick();
        }
    }


    public String getMIN() {
        return min;
    }


    public String getMAX() {
        return max;
    }

    public String getAVG() {
        return avg;
    }

}
