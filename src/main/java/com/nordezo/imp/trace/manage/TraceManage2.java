/*
 * Runs a traceroute by launching the system ping command with a rising TTL, one AsyncTask per hop,
 * and reports progress through the caller's Handler. tracerouteByPing resets the shared state and
 * starts the first task. Each task probes reachability once per trace, pings, then parses the
 * destination and responding node IPs in the background. Its onPostExecute builds the hop result,
 * retries a failed hop up to twice, then either ends the trace or starts the next task with ttl
 * raised. Within one trace each task is started from the previous one's onPostExecute, so the
 * outer fields are never used by two hops at once.
 */
package com.nordezo.imp.trace.manage;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nordezo.imp.ping.manage.PingManage2;
import com.nordezo.imp.trace.bean.TracerouteContainer;
import com.nordezo.imp.trace.interfaces.Trace;
import com.nordezo.imp.util.FloatUtil;
import com.nordezo.imp.util.IpUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class TraceManage2 implements Trace {

    /**
     * Seconds: used as ping's -w deadline, and times 1000 as the reachability probe timeout in ms.
     */
    private static final int TIME_OUT = 3;
    private static TraceManage2 traceManage;

    /**
     * Lazily creates one shared instance; there is no locking.
     */
    public static TraceManage2 getIntance() {
        if (traceManage == null) {
            traceManage = new TraceManage2();
        }
        return traceManage;
    }

    /**
     * Current hop, starting at 1. It is shared by every task of a trace and raised only after a
     * hop has been reported.
     */
    private int ttl = 1;
    /**
     * Milliseconds from launching ping to its last output line containing "from"; used as an
     * intermediate hop's latency.
     */
    private float elapsedTime;
    private long timeStart;
    /**
     * Counts retries of the current hop and is reset to 0 once that hop is reported.
     */
    private int ping_compensate = 0;//ping补偿机制
    private int socket_compensate = 0;//socket补偿机制
    /**
     * Set once the probe succeeds, so later hops skip the probe.
     */
    private boolean isHostReach = false;


    private Handler handle;
    /**
     * Destination IP parsed from ping's header line, empty until found; a node IP equal to it
     * means the destination was reached.
     */
    private String hostIp;

    /**
     * 根据域名 执行Traceroute 获取经过的主机
     *
     * @param hostName 待ping的ip地址或者域名
     * @param handle   发送消息的handler
     */

    @Override
    public void tracerouteByPing(Handler handle, String hostName) throws Exception {
        ttl = 1;
        isHostReach = false;
        hostIp = "";
        this.handle = handle;
        // 30 is the maximum hop count.
        new ExecuteTracerouteAsyncTask(30, hostName).execute();
    }

    /**
     * One hop: ping in the background, then report, retry or chain the next hop on the UI thread.
     */
    private class ExecuteTracerouteAsyncTask extends AsyncTask<Void, Void, String> {
        private int maxTtl;
        private String hostName = "";
        /**
         * Collects this task's ping output, or "-1000" when the reachability probe gave up.
         */
        private String tempResult = "";
        private String nodeIp = "";

        public ExecuteTracerouteAsyncTask(int maxTtl, String hostName) {
            this.maxTtl = maxTtl;
            this.hostName = hostName;
        }

        @Override
        protected String doInBackground(Void... params) {
            String launchPing = "";
            try {
                // A retry of a failed hop waits 1 s here, off the UI thread.
                if (ping_compensate > 0) {
                    Thread.sleep(1000);
                }
                // Sends one packet with the current ttl.
                launchPing = launchPing(hostName, 1, TIME_OUT);
                Log.i("zyy", "launchPing: " + launchPing);
                // Output is parsed only when ping really ran; hostIp is parsed again on every hop.
                if (!TextUtils.isEmpty(launchPing) && !"-1000".equals(launchPing)) {//发送主机ip
                    hostIp = parseHostIp(launchPing);
                    Log.i("zyy", "hostIp: " + hostIp);
                    sendMsgTopView(hostIp);
                    nodeIp = parseNodeIp(launchPing);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return launchPing;
        }

        @Override
        protected void onPostExecute(String launchPing) {
            // The probe gave up, so the trace ends with HOST_ERROR and no hop item.
            if ("-1000".equals(launchPing)) {
                sendMsgTraceEnd(TraceCommon.HOST_ERROR, 0);
                return;
            }
            // A hop counts as successful only when a node IP was parsed.
            TracerouteContainer container = getNodeData(launchPing, nodeIp);
            if (container.isSuccessful()) {
                sendMsgRefreshItem(container);
                if (ping_compensate != 0) {
                    ping_compensate = 0;
                }
            } else {
                // Counts 1 and 2 rerun the same ttl, each after a 1 s sleep; the third failure
                // reports the failed hop and moves on.
                ping_compensate++;
                if (ping_compensate <= 2) {
                    Log.i("ying", "ping_compensate:" + ping_compensate + ", 间隔了1s");
                    new ExecuteTracerouteAsyncTask(maxTtl, hostName).execute();
                    return;
                } else {
                    sendMsgRefreshItem(container);
                    ping_compensate = 0;
                }
            }
            // Advancing needs a parsed host IP. Without one, no next hop starts and the trace ends
            // as failed.
            if (ping_compensate == 0 && TextUtils.isEmpty(hostIp)) {
                sendMsgTraceEnd(TraceCommon.HOST_ERROR, 0);
            } else if (ping_compensate == 0) {
                if (nodeIp.equals(hostIp)) {
                    sendMsgTraceEnd(TraceCommon.SUCCESS_FINISH, System.currentTimeMillis() - timeStart);
                } else {
                    ttl++;
                    Log.i("zyy", "ttl: " + ttl);
                    // Past 30 hops the trace ends as finished even though the destination never
                    // answered.
                    if (ttl <= maxTtl) {
                        new ExecuteTracerouteAsyncTask(maxTtl, hostName).execute();
                    } else {
                        sendMsgTraceEnd(TraceCommon.SUCCESS_FINISH, System.currentTimeMillis() - timeStart);
                    }
                }
            }
            super.onPostExecute(launchPing);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        private String launchPing(String ip, int numPackets, int timeout) throws Exception {
            if (!isHostReach) {
                // The boolean result decides whether ping may run; the timeout is converted to ms.
                boolean reachable = IpUtil.resolveHost(ip, 80, timeout * 1000);
                if (reachable) {
                    isHostReach = true;
                    socket_compensate = 0;
                } else {
                    socket_compensate++;
                    // Example: failures 1 and 2 each sleep 1.5 s and retry; failure 3 sets the
                    // "-1000" marker and resets the counter.
                    if (socket_compensate <= 2) {
                        Thread.sleep(1500);
                        Log.i("zyy", "socket_compensate:" + socket_compensate + ", 间隔了1.5s");
                        // The retry pings (or gives "-1000") itself, so its result is returned
                        // as is.
                        return launchPing(ip, numPackets, timeout);
                    } else {
                        tempResult = "-1000";
                        socket_compensate = 0;
                    }
                }
            }
            // After the marker is set, isHostReach is still false, so no ping runs and the marker
            // is returned.
            if (isHostReach) {

                // This string is only logged; the command actually run is the array below, which
                // involves no shell.
                String type = String.format("ping -c " + numPackets + " -w " + timeout + " -t %d ", ttl);
                Log.i("zyy", "ping命令字符串：" + type + ip);
                long timeStart = System.currentTimeMillis();
                // Only hop 1 records the trace start, so SUCCESS_FINISH reports the duration from
                // there.
                if (ttl == 1) {
                    TraceManage2.this.timeStart = timeStart;
                }
                String[] command = {"ping", "-c", String.valueOf(numPackets), "-w", String.valueOf(timeout),
                        "-t", String.valueOf(ttl), ip.trim()};
                Process process = Runtime.getRuntime().exec(command);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process
                        .getInputStream()));
                String inputLine = null;
                // Blocks until ping exits and closes its output, at most about the -w deadline.
                while ((inputLine = reader.readLine()) != null) {
                    tempResult += inputLine + "\n";
                    // Matches both "From" lines for TTL-exceeded replies and "from" lines for echo
                    // replies; the last match sets elapsedTime.
                    if (inputLine.contains("From") || inputLine.contains("from")) {//找到了返回正确的节点路径
                        long timeEnd = System.currentTimeMillis();
                        elapsedTime = timeEnd - timeStart;
                        Log.i("zyy", "elapsedTime: " + elapsedTime);
                    }
                }
                process.destroy();
            }
            return tempResult;
        }
    }


    /**
     * 发送一个消息
     *
     * @param diffTime 耗时
     */
    private void sendMsgTraceEnd(int what, long diffTime) {
        // Only these two codes are sent; any other value sends nothing. SUCCESS_FINISH carries the
        // elapsed ms as a boxed Long.
        switch (what) {
            case TraceCommon.SUCCESS_FINISH:
                Message endMsg = handle.obtainMessage();
                endMsg.what = TraceCommon.SUCCESS_FINISH;
                endMsg.obj = diffTime;
                handle.sendMessage(endMsg);
                break;
            case TraceCommon.HOST_ERROR:
                handle.sendEmptyMessage(TraceCommon.HOST_ERROR);
                break;
        }
    }

    /**
     * 发送一个消息
     *
     * @param hostIp 主机ip
     */
    private void sendMsgTopView(String hostIp) {
        // Called from the background thread; the Handler delivers the message on its own thread.
        Message endMsg = handle.obtainMessage();
        endMsg.what = TraceCommon.TOP_VIEW;
        endMsg.obj = hostIp;
        handle.sendMessage(endMsg);
    }

    /**
     * 发送一个消息
     *
     * @param container 数据
     */
    private void sendMsgRefreshItem(TracerouteContainer container) {
        Message msg = handle.obtainMessage();
        msg.what = TraceCommon.REFRESH_ITEM;
        msg.obj = container;
        handle.sendMessage(msg);
    }


    /**
     * 获取ip地址,和ping的极限值
     *
     * @param launchPing 从流中读取出来的字符串
     * @param nodeIp     节点ip
     */
    private TracerouteContainer getNodeData(String launchPing, String nodeIp) {
        // The destination hop takes the time ping printed; an intermediate hop takes elapsedTime.
        // Without a node IP the hop is a failure with empty IPs and 0 time.
        if (!TextUtils.isEmpty(launchPing)) {
            if (!TextUtils.isEmpty(nodeIp)) {
                if (nodeIp.equals(hostIp)) {
                    return new TracerouteContainer(hostIp, nodeIp, FloatUtil.changeFloatTwo(Float.parseFloat(parseTime(launchPing))), true);
                } else {
                    return new TracerouteContainer("", nodeIp, FloatUtil.changeFloatTwo(elapsedTime), true);
                }
            } else {
                return new TracerouteContainer("", "", 0, false);
            }
        }
        return new TracerouteContainer("", "", 0, false);
    }

    /**
     * 解析ip地址
     *
     * @param launchPing 要解析的字符串，可能包括ip
     */
    private String parseNodeIp(String launchPing) {
        String nodeIp = "";
        if (!TextUtils.isEmpty(launchPing)) {
            if (launchPing.contains("100%") && launchPing.contains("exceed")) {
                String sub1 = launchPing.substring(launchPing.indexOf("From") + 5);
                if (sub1.contains("(")) {
                    String sub2 = sub1.substring(sub1.indexOf("(") + 1, sub1.indexOf(")"));
                    nodeIp = IpUtil.isIpAdress(sub2) ? sub2 : "";
                } else {
                    String[] split = sub1.split("[:\\s]");
                    String ip = split[0];
                    nodeIp = IpUtil.isIpAdress(ip) ? ip : "";
                }
            } else if (!launchPing.contains("100%") || launchPing.contains("exceed")) {
                String sub1 = launchPing.substring(launchPing.indexOf("data") + 5);
                nodeIp = PingManage2.parseIp(sub1);
            }
        }
        Log.i("zyy", "nodeIp: " + nodeIp);
        return nodeIp;
    }

    /**
     * 解析时间
     *
     * @param launchPing 要解析的字符串，可能包括时间
     */
    private String parseTime(String launchPing) {
        String time = "";
        if (!TextUtils.isEmpty(launchPing)) {
            // Prefers the first "time=" value up to the space, e.g. "time=12.3 ms" gives "12.3";
            // otherwise the summary after the last "= " gives its first slash-separated field;
            // with no "=" at all the time is "0".
            if (launchPing.contains("time=")) {
                String sub1 = launchPing.substring(launchPing.indexOf("time=") + 5);
                time = sub1.substring(0, sub1.indexOf(" "));
            } else if (launchPing.contains("=")) {
                String sub2 = launchPing.substring(launchPing.lastIndexOf("=") + 2);
                if (sub2.contains("/")) {
                    String[] split = sub2.split("/");
                    time = split[0];
                }
            } else {

                time = "0";
            }
        }
        return time;
    }

    /**
     * 解析主机ip
     *
     * @param launchPing 要解析的字符串
     */

    private String parseHostIp(String launchPing) {
        if (!TextUtils.isEmpty(launchPing)) {
            if (launchPing.contains("PING")) {
                String sub = launchPing.substring(launchPing.indexOf("(") + 1, launchPing.indexOf(")"));
                if (IpUtil.isIpAdress(sub)) {
                    return sub;
                }
            }
        }
        return "";
    }

}
