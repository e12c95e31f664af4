/*
 * Measures network throughput by sampling Android TrafficStats byte counters. initData records
 * baseline totals, and each updateView call takes the byte difference since the previous call for
 * non-mobile traffic (total minus mobile) and stores the new totals. calculateSpeed pushes each
 * positive rate to the listeners and, after the first five samples, reports the minimum, maximum
 * and average of the later ones. Rates assume updateView runs once every TIME_SPAN milliseconds,
 * because elapsed time is never measured.
 */
package com.nordezo.imp.testspeed.manager;

import android.content.Context;
import android.net.TrafficStats;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeedManager {
    /**
     * Sampling period in ms; delta * 1000 / TIME_SPAN gives bytes per second, so a 2,000,000-byte
     * delta with 1000 here yields 2,000,000 B/s.
     */
    long TIME_SPAN = 1000; //1s 周期
    private long mobileRecvSum = 0;         // 接收数据总数
    private long mobileSendSum = 0;         // 发送数据总数
    private long wlanRecvSum = 0;       //wlan下载的总流量
    private long wlanSendSum = 0;       //wlan上传的总流量
    private long rxtxTotal = 0;     //总流量
    private long rxtxTotal_wlan = 0;    //wlan使用的总流量
    private Context context;
    /**
     * Holds every positive sample; only its size is read, to skip the first five.
     */
    List<Double> speeds_wlan = new ArrayList<>();
    /**
     * Samples from the sixth on, re-sorted ascending after each add so index 0 is the minimum and
     * the last index the maximum.
     */
    private List<Double> speeds_temp = new ArrayList<>();
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");
    private GetSpeedInterface mGetSpeedInterface;
    private StopSpeed mStopSpeed;
    CurrentSpeed mCurrentSpeed;
    public boolean beginSpeed = false;
    /**
     * Multiplier turning bytes into bits.
     */
    private int base = 8;
    public static SpeedManager instance;

    public interface StopSpeed{
        public void stopSpeedOnclick();
    }

    public interface CurrentSpeed{
        public void speed(float speed);
    }

    public void setStopSpeed(StopSpeed stopSpeed){
        mStopSpeed = stopSpeed;
    }

    public void setCurrentSpeed(CurrentSpeed currentSpeed){
        mCurrentSpeed = currentSpeed;
    }

    public boolean isBeginSpeed() {
        return beginSpeed;
    }

    public void setBeginSpeed(boolean beginSpeed) {
        this.beginSpeed = beginSpeed;
    }

    public SpeedManager(Context context){
        this.context = context;
    }

    /**
     * Builds the object once with the first context; later calls return it and ignore their
     * argument.
     */
    public static SpeedManager getInstance(Context context){
        if (instance == null){
            instance = new SpeedManager(context);
        }
        return instance;
    }

    /**
     * Must run before the first updateView, or that call's delta spans the whole counter value
     * instead of one period.
     */
    public void initData(){
        mobileRecvSum = TrafficStats.getMobileRxBytes();
        mobileSendSum = TrafficStats.getMobileTxBytes();
        wlanRecvSum = TrafficStats.getTotalRxBytes() - mobileRecvSum;
        wlanSendSum = TrafficStats.getTotalTxBytes() - mobileSendSum;
        rxtxTotal_wlan = wlanRecvSum + wlanSendSum;
        rxtxTotal = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        beginSpeed = true;
    }

    private String showSpeed(double rate) {
        // Bytes are divided by 1024*1024 and turned into bits like min/max/average, e.g. 1,572,864
        // gives "12.00Mb/s".
        return showFloatFormat.format(rate / (1024 * 1024) * base) + "Mb/s";
    }

    public void updateView(){
        // 获取当前的流量信息
        long rxtxCurrent = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        // 总流量要减去上一秒的
        long txSpeed = (rxtxCurrent - rxtxTotal) * 1000 / TIME_SPAN;

        rxtxTotal = rxtxCurrent;

        //获取GPRS网络下总流量
        long mobileRevTotal = TrafficStats.getMobileRxBytes();
        long mobileSendTotal = TrafficStats.getMobileTxBytes();

        //获取WLAN下载或上传流量
        long rxtxCurrent_wlan = TrafficStats.getTotalRxBytes() - mobileRevTotal + TrafficStats.getTotalTxBytes() - mobileSendTotal;
        // The delta is multiplied and divided as a long before widening to double, so fractions
        // are truncated.
        double rxSpeed_wlan = (rxtxCurrent_wlan - rxtxTotal_wlan) * 1000 / TIME_SPAN;

        // Storing the new total makes the next call's delta cover only one period.
        rxtxTotal_wlan = rxtxCurrent_wlan;

        calculateSpeed(rxSpeed_wlan);
    }

    /**
     * Zero or negative rates are dropped, and nothing is recorded without a GetSpeedInterface
     * listener.
     */
    private void calculateSpeed(double rxSpeed_wlan) {

        if (mGetSpeedInterface != null && rxSpeed_wlan > 0) {
                 mGetSpeedInterface.getCurrentSpeed(showSpeed(rxSpeed_wlan));
                 if(mCurrentSpeed != null){
                     // CurrentSpeed gets megabytes per second, with no ×8, while the strings are
                     // in bits.
                     mCurrentSpeed.speed((float) (rxSpeed_wlan/(1024 * 1024)));
                 }
                 speeds_wlan.add(rxSpeed_wlan);
            // From the sixth positive sample on, each sample also enters speeds_temp, so
            // min/max/average exclude the first five.
            if(speeds_wlan.size() > 5){
                speeds_temp.add(rxSpeed_wlan);
                Collections.sort(speeds_temp);
                String minSpeed = replaceSpeed(speeds_temp.get(0)/(1024*1024) * base);
                mGetSpeedInterface.getMinSpeed(minSpeed);
                String maxSpeed = replaceSpeed(speeds_temp.get(speeds_temp.size() - 1)/(1024 * 1024) * base);
                mGetSpeedInterface.getMaxSpeed(maxSpeed);
                getAverage();

            }
        }
    }
    private void getAverage(){
        double tempSpeeds = 0;
        for(Double speed : speeds_temp){
            tempSpeeds += speed;
        }
        // speeds_temp has just received a sample, so the size is at least 1; for example, 131072
        // and 393216 B/s average to 262144 → 2.0 → "2.00Mb/s".
        String averageSpeed = replaceSpeed(((tempSpeeds / speeds_temp.size()) * base)/(1024*1024));
        mGetSpeedInterface.getAverageSpeed(averageSpeed);
    }
    private String replaceSpeed(double speed){
        // Values below 1 Mb/s are shown ×1000 in Kb/s, for example 0.5 → "500.00Kb/s", while 1.0 →
        // "1.00Mb/s".
        return speed < 1 ? showFloatFormat.format(speed * 1000) + "Kb/s" : showFloatFormat.format(speed) + "Mb/s";
    }

    public void removeAllWindow() {
        // Clears only the samples; the byte totals remain, so calling initData again re-bases
        // them.
        speeds_wlan.clear();
        speeds_temp.clear();
    }
    public void setGetSpeedInterface(GetSpeedInterface speedInterface) {
        mGetSpeedInterface = speedInterface;
    }

    /**
     * Return values of these callbacks are ignored here.
     */
    public interface GetSpeedInterface {
        String getCurrentSpeed(String framentSpeed);
        String getMaxSpeed(String speed);
        String getMinSpeed(String speed);
        String getAverageSpeed(String speed);
    }
}
