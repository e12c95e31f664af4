/*
 * Compares saved test reports by condensing each report's test nodes into one ReportConclusion.
 * For every report it averages signal, interference, packet loss, delay and link speed, collects
 * weak-signal rooms, and merges per-node download speeds into an overall average, maximum and
 * minimum. The helpers keep running results in fields of the shared singleton (signH, linkSpeedH,
 * netTimeTelayH, lossPacketH, disturbH), so a report with no nodes can carry over values from the
 * previous call. Speeds travel as text with a "Kb/s" or "Mb/s" suffix; they are converted to
 * kilobits for arithmetic and back to text for display.
 */
package com.nordezo.imp.manage;

import android.content.Context;

import com.nordezo.imp.analyze.bean.DownLoadSpeedTest;
import com.nordezo.imp.analyze.bean.Report;
import com.nordezo.imp.analyze.bean.ReportConclusion;
import com.nordezo.imp.analyze.bean.TestNode;
import com.nordezo.imp.util.RssiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比报告类，核心接口
 */

public class ReportContrast {

    private static ReportContrast reportContrast;

    /**
     * Lazily creates one instance, which all callers share along with its averaging fields.
     */
    public static ReportContrast getReportContrast() {
        if (reportContrast == null) {
            reportContrast = new ReportContrast();
        }
        return reportContrast;
    }


    /**
     * 对比分析
     *
     * @param reports 需要分析的报告
     * @param context 上下文对象
     * @return 分析结果
     */
    public List<ReportConclusion> reportContrastForResult(List<Report> reports, Context context) {
        List<ReportConclusion> conclusions = new ArrayList<ReportConclusion>();
        for (int i = 0; i < reports.size(); i++) {
            ReportConclusion reportConclusion = new ReportConclusion();
            //添加基本信息
            reportConclusion.setTime(reports.get(i).getBaseInfo().getDateTime());
            // Fills the averaged metrics first; the setters that follow add the SSID, name, delay
            // and download figures.
            getAnalyzeResult(reportConclusion, reports.get(i));
            //分析结果计算
            reportConclusion.setEvaluationIndex(getEvaluationIndex());
            // Takes the SSID of the first test node, so each report needs at least one node or
            // get(0) throws.
            reportConclusion.setSsid(reports.get(i).getInfos().getInfos().get(0).getSSID());
            reportConclusion.setName(reports.get(i).getBaseInfo().getName());
            //设备平均延时
            reportConclusion.setTtl(getTtl(reports.get(i).getInfos().getInfos()));
            reportConclusion = downSpeedTestConclusion(reportConclusion, reports.get(i).getInfos().getInfos());
            conclusions.add(reportConclusion);
        }
        return conclusions;
    }

    /**
     * 获取设备平均延时
     *
     * @param testNodes 测试节点列表
     * @return 平均ttl
     */
    private String getTtl(List<TestNode> testNodes) {
        String ttl;
        // Computes a truncated integer average of the per-node TTL strings: 52 and 55 give 107/2 =
        // 53. A null or empty list gives "--", and a non-numeric TTL throws NumberFormatException.
        if (testNodes != null && testNodes.size() > 0) {
            int ttlSum = 0;
            for (TestNode node : testNodes) {
                ttlSum += Integer.parseInt(node.getTtl());
            }
            ttl = "" + ttlSum / testNodes.size();
        } else {
            ttl = "--";
        }
        return ttl;
    }

    /**
     * 获取平均下载速度，最大下载速度和最小下载速度
     *
     * @param reportConclusion 报告信息
     * @param testNodes        测试点列表
     */
    private ReportConclusion downSpeedTestConclusion(ReportConclusion reportConclusion, List<TestNode> testNodes) {
        if (testNodes != null && testNodes.size() > 0) {
            // The first node seeds the sum, maximum and minimum, so the loop starts at index 1. A
            // null or empty list leaves the conclusion's speeds unset.
            float avgSpeed = getFloatSpeed(testNodes.get(0).getDownLoadSpeedTest().getAvgSpeedDown());
            float maxSpeed = getFloatSpeed(testNodes.get(0).getDownLoadSpeedTest().getMaxSpeedDown());
            float minSpeed = getFloatSpeed(testNodes.get(0).getDownLoadSpeedTest().getMinSpeedDown());
            for (int i = 1; i < testNodes.size(); i++) {
                DownLoadSpeedTest downLoadSpeedTest = testNodes.get(i).getDownLoadSpeedTest();
                avgSpeed += getFloatSpeed(downLoadSpeedTest.getAvgSpeedDown());
                float tempMax = getFloatSpeed(downLoadSpeedTest.getMaxSpeedDown());
                float tempMin = getFloatSpeed(downLoadSpeedTest.getMinSpeedDown());
                if (maxSpeed < tempMax) {
                    maxSpeed = tempMax;
                }
                if (minSpeed > tempMin) {
                    minSpeed = tempMin;
                }
            }
            //保留两位小数
            avgSpeed = avgSpeed / testNodes.size();
            // The average is rounded to two decimals in kilobits before formatting; for example,
            // 1536 and 512 Kb/s average to 1024, which getStringSpeed shows as "1.0Mb/s". The
            // maximum and minimum are passed on unrounded.
            avgSpeed = Math.round(avgSpeed * 100f) / 100f;
            reportConclusion.setAvgSpeedDown(getStringSpeed(avgSpeed));
            reportConclusion.setMaxSpeedDown(getStringSpeed(maxSpeed));
            reportConclusion.setMinSpeedDown(getStringSpeed(minSpeed));
        }
        return reportConclusion;
    }

    private String getStringSpeed(Float temp) {
        String data;
        // Values of 1024 or more become megabits rounded to two decimals, so 2560 gives "2.5Mb/s".
        // Smaller values keep their kilobit number as Float prints it, for example "800.5Kb/s".
        if (temp >= 1024) {
            //保留两位小数
            float floatTemp = temp / 1024f;
            floatTemp = Math.round(floatTemp * 100f) / 100f;
            data = floatTemp + "Mb/s";
        } else {
            data = temp + "Kb/s";
        }

        return data;
    }

    /**
     * 数据格式换算
     *
     * @param s 字符串
     * @return 返回数值
     */
    private float getFloatSpeed(String s) {
        // Megabit strings are scaled by 1024, so "2.5Mb/s" becomes 2560. Any other string is
        // parsed as kilobits after "Kb/s" is removed, so a bare number also counts as kilobits.
        if (s.contains("Mb/s")) {
            return Float.parseFloat(s.replaceAll("Mb/s", "")) * 1024;
        } else {
            return Float.parseFloat(s.replaceAll("Kb/s", ""));
        }
    }

    /**
     * 分析数据结果
     *
     * @param reportConclusion 分析结果
     * @param report           需要分析的报告
     */
    private void getAnalyzeResult(ReportConclusion reportConclusion, Report report) {
        List<TestNode> infos = report.getInfos().getInfos();

        int sign = 0;
        List<String> signalLowRoom = new ArrayList<String>();
        List<Integer> adjoinFrequencyDisturb = new ArrayList<Integer>();
        List<Integer> equalFrequencyDisturb = new ArrayList<Integer>();
        List<Integer> neighborDisturb = new ArrayList<Integer>();
        List<String> lossPacket = new ArrayList<String>();
        List<String> netTimeTelay = new ArrayList<String>();
        List<Integer> linkSpeed = new ArrayList<Integer>();
        // Gathers one value per node into each list; the helpers below then average each list.
        for (TestNode node : infos) {
            //信号强度
            sign += node.getSignStrength();
            //信号较弱的房间
            getSignalLowRooms(node, signalLowRoom);
            //邻频干扰分析
            adjoinFrequencyDisturb.add(node.getAdjoinFrequencyDisturb());
            //同频干扰分析
            equalFrequencyDisturb.add(node.getEqualFrequencyDisturb());
            //干扰分析
            neighborDisturb.add(node.getNeighborDisturb());
            //丢包率
            lossPacket.add(node.getLossPacket());
            //网络时延
            netTimeTelay.add(node.getNetTimeTelay());
            //连接速率
            linkSpeed.add(node.getLinkSpeed());
        }
        reportConclusion.setSignalLowRoom(signalLowRoom);
        reportConclusion.setAdjoinFrequencyDisturb(getAdjoinFrequencyDisturb(adjoinFrequencyDisturb));
        reportConclusion.setEqualFrequencyDisturb(getEqualFrequencyDisturb(equalFrequencyDisturb));
        reportConclusion.setNeighborDisturb(getNeighborDisturb(neighborDisturb));
        reportConclusion.setLossPacket(getLossPacket(lossPacket));
        reportConclusion.setNetTimeTelay(getNetTimeTelay(netTimeTelay));
        reportConclusion.setLinkSpeed(getLinkSpeed(linkSpeed));
        if (infos.size() != 0) {
            // The average RSSI is truncated toward zero, so -65 and -72 give -137/2 = -68. It is
            // kept in signH and is not set on the conclusion here.
            signH = sign / infos.size();
        }

    }

    //信号强度
    private int signH;
    //连接速率
    private int linkSpeedH;

    /**
     * 提取平均连接速率
     */
    private int getLinkSpeed(List<Integer> list) {
        int speed = 0;
        for (Integer temp : list) {
            speed = (int) (speed + Float.valueOf(temp));
        }
        if (list.size() != 0) {
            // With an empty list, linkSpeedH is not updated, so the value from the previous report
            // is returned.
            linkSpeedH = speed / list.size();
        }
        return linkSpeedH;
    }

    //网络时延
    private Float netTimeTelayH;

    /**
     * 提取平均网络时延
     */
    private String getNetTimeTelay(List<String> list) {
        Float time = 0f;
        for (String temp : list) {
            if (temp != null) {
                temp = temp.replace("ms", "");
                if ("".equals(temp) || temp == null) {
                    temp = "0";
                }
                time += Float.valueOf(temp);
            }
        }
        // The "ms" unit is stripped and an empty remainder counts as 0. Null entries add nothing
        // but still count in the divisor, so "20ms", "30ms" and null average to 50/3. An empty
        // list gives 0/0, which makes the text "NaN".
        this.netTimeTelayH = (time / list.size());
        return netTimeTelayH + "";
    }

    //丢包率
    private Float lossPacketH;

    /**
     * 提取平均丢包率
     */
    private String getLossPacket(List<String> list) {
        Float loss = 0f;
        for (String temp : list) {
            if (temp != null) {
                temp = temp.replace("%", "");
                if ("".equals(temp) || temp == null) {
                    temp = "0.0";
                }
                loss += Float.valueOf(temp);
            }
        }
        // Averages the same way as the delay, dividing by all entries including nulls; for
        // example, "0%" and "50%" give "25.0%".
        this.lossPacketH = (loss / list.size());
        return lossPacketH + "%";
    }

    //信道干扰
    private int disturbH;

    /**
     * 提取平均信道干扰
     */
    private int getNeighborDisturb(List<Integer> list) {
        int disturb = 0;
        for (int temp : list) {
            disturb += temp;
        }
        if (list.size() != 0) {
            // The truncated average is passed to RssiUtil; an empty list reuses disturbH from the
            // previous call.
            disturbH = disturb / list.size();
        }
        return RssiUtil.neighborDisturbTransform(disturbH);
    }

    /**
     * 同频干扰提取
     */
    private int getEqualFrequencyDisturb(List<Integer> list) {
        int disturb = 0;
        for (int temp : list) {
            disturb += temp;
        }
        if (list.size() != 0) {
            // Takes a truncated integer average; an empty list passes 0 to RssiUtil. The
            // adjacent-channel helper below works the same way.
            disturb = disturb / list.size();
        }
        return RssiUtil.equalFrequencyDisturbTransform(disturb);
    }

    /**
     * 邻频干扰提取
     */
    private int getAdjoinFrequencyDisturb(List<Integer> list) {
        int disturb = 0;
        for (int temp : list) {
            disturb += temp;
        }
        if (list.size() != 0) {
            disturb = disturb / list.size();
        }
        return RssiUtil.adjoinFrequencyDisturbTransform(disturb);
    }

    /**
     * 信号较弱的房间
     */
    private void getSignalLowRooms(TestNode node, List<String> list) {
        // Only values strictly below -70 count as weak, so a node at exactly -70 is left out,
        // matching the medium band in SignManage.
        if (node.getSignStrength() < -70) {//认为是信号较弱的房间
            list.add(node.getName());
        }
    }

    /**
     * 获取综合评估指数
     */
    private int getEvaluationIndex() {
        // Always returns 0, so every conclusion's evaluation index is 0.
        return 0;
    }

}
