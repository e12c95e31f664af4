/*
 * Traces a route by running "ping -c 1 -t ttl host" once per hop on an AsyncTask, with each task's
 * onPostExecute starting the next, so hops run one at a time. On hop 1 the ping header gives the
 * destination IP, which is sent with code TRACPASS. Each answered hop is sent as TRACESUCCESS with
 * a TracerouteContainer, and TRACEEND carries the total ms. ttl, ipToPing, traces, timeStart,
 * elapsedTime and the handler are shared by the whole chain on one instance, and tracerouteByPing
 * resets them.
 */
package com.nordezo.imp.trace.manage;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nordezo.imp.trace.bean.TracerouteContainer;
import com.nordezo.imp.trace.interfaces.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class TraceManage implements Trace{
    private static final String TAG = "TraceManage";
    private static TraceManage traceManage;
    private List<TracerouteContainer> traces = new ArrayList<>();
    private Handler handle;
    private long timeStart;
    /**
     * Current hop limit, from 1 up to the task's maxTtl.
     */
    private int ttl = 1;
    /**
     * ms from ping launch to the last From/from line; it keeps its previous value when no such
     * line appears.
     */
    private float elapsedTime;
    private String ipToPing;

    public static TraceManage getIntance(){
        if (traceManage == null){
            traceManage = new TraceManage();
        }
        return traceManage;
    }

    @Override
    public void tracerouteByPing(Handler handle, String url) throws Exception {
        ttl = 1;
        ipToPing = null;
        traces.clear();
        this.handle = handle;
        // Starts the chain with at most 30 hops.
        new ExecuteTracerouteAsyncTask(30, url).execute();
    }

    private class ExecuteTracerouteAsyncTask extends AsyncTask<Void, Void, String> {

        private int maxTtl;
        private String url;

        public ExecuteTracerouteAsyncTask(int maxTtl, String url) {
            this.maxTtl = maxTtl;
            this.url = url;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays empty when launchPing throws, and onPostExecute then stops the chain.
            String pingResult = "";

            try {
                pingResult = launchPing(this.url);
                Log.i(TAG, "doInBackground: "+pingResult);
            } catch (IOException e) {
                e.printStackTrace();
            }
            TracerouteContainer container;
            // A hop counts as answered unless the output reports 100% loss without a "exceed"
            // message, for example "0 received, 100% packet loss" alone → unsuccessful.
            if (!pingResult.contains("100%") || pingResult.contains("exceed")) {
                container = new TracerouteContainer("",
                        parseIpFromPing(pingResult),
                        ttl == maxTtl ? Float.parseFloat(parseTimeFromPing(pingResult)) : elapsedTime, true);
            } else {
                container = new TracerouteContainer("",
                        parseIpFromPing(pingResult), elapsedTime, false);
            }

            try {
                // On UnknownHostException the hostname stays "".
                String hostname = InetAddress.getByName(container.getIp()).getHostName();
                container.setHostname(hostname);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            // Sent once its hostname is set. The destination reached below maxTtl is sent only
            // from its re-ping at maxTtl (see onPostExecute), so it is listed once.
            if (container.isSuccessful() && (ttl == maxTtl || !container.getIp().equals(ipToPing))) {
                sendMessageSuccess(TraceCommon.TRACESUCCESS, container);
            }

            // Every hop is kept, failed or not, so onPostExecute can read it as the last entry.
            traces.add(container);

            return pingResult;

        }

        private String launchPing(String url) throws IOException {
            String host = url == null ? "" : url.trim();
            // Rejecting a leading '-' or whitespace keeps the host from being read as a ping
            // option; the array form passes arguments without a shell.
            if (host.isEmpty() || host.startsWith("-") || host.matches(".*\\s.*")) {
                throw new IOException("Invalid host: " + url);
            }
            String[] fullCmd = {"ping", "-c", "1", "-t", String.valueOf(ttl), host};

            // This local shadows the field; only hop 1 copies it there, marking the trace start
            // used for total time.
            long timeStart = System.nanoTime();
            if (ttl == 1)
                TraceManage.this.timeStart = timeStart;
            Process process = Runtime.getRuntime().exec(fullCmd);
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String pingResult = "";
            String s;
            // Reads until ping closes its output; each From/from line resets elapsedTime, so the
            // last one wins.
            while ((s = stdInput.readLine()) != null) {
                pingResult += s + "\n";
                if (s.contains("From") || s.contains("from")) {
                    long timeStop = System.nanoTime();
                    elapsedTime = ((timeStop - timeStart) / 1000000f);
                }
            }
            process.destroy();
            // Empty output ends the trace with time 0.
            if (pingResult.equals("")){
                sendMessageEnd(0);
            }
            // On hop 1 the PING header gives the destination IP, sent with code TRACPASS.
            if (ttl == 1){
                ipToPing = parseIpToPingFromPing(pingResult);
                sendMessageSuccess(TraceCommon.TRACPASS,ipToPing);
            }

            return pingResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // Empty output stops the chain without a further message.
            if (TextUtils.isEmpty(result)) return;

            TracerouteContainer trace = traces.get(traces.size() - 1);
            // Reaching the destination below maxTtl drops that entry and re-pings once at maxTtl.
            // At maxTtl the trace ends with the total ms since hop 1, reached or not.
            if (trace.getIp().equals(ipToPing)) {
                // Reaching the destination early jumps ttl straight to maxTtl for one final ping.
                if (ttl < maxTtl) {
                    ttl = maxTtl;

                    traces.remove(traces.size() - 1);
                    new ExecuteTracerouteAsyncTask(maxTtl ,this.url).execute();
                } else {
                    showResultInLog();
                    long totalTime = System.nanoTime() - timeStart;
                    sendMessageEnd((long) (totalTime / 1000000f));
                }

            } else if (ttl < maxTtl) {
                // Intermediate hop: raise the limit and ping again.
                ttl++;

                new ExecuteTracerouteAsyncTask(this.maxTtl, this.url).execute();
            } else {
                // maxTtl reached without the destination, so the trace ends anyway.
                sendMessageEnd((long) ((System.nanoTime() - timeStart) / 1000000f));
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
    private String parseIpFromPing(String pingResult) {
        String ip = "";
        if (pingResult.contains("From")) {

            ip = pingResult.substring(pingResult.indexOf("From") + 5);
            if (ip.contains("(")) {
                ip = ip.substring(ip.indexOf("(") + 1, ip.indexOf(")"));
            } else {
                ip = ip.substring(0, ip.indexOf("\n"));
                ip = ip.substring(0, ip.contains(":") ? ip.indexOf(":") : ip.indexOf(" "));
            }
        } else if (pingResult.length() != 0){
            ip = pingResult.substring(pingResult.indexOf("(") + 1,
                    pingResult.indexOf(")"));
        }else{
            sendMessageEnd(0);
        }

        return ip;
    }

    private String parseTimeFromPing(String pingResult) {
        String time = "";
        if (pingResult.contains("time=")) {
            time = pingResult.substring(pingResult.indexOf("time=") + 5);
            time = time.substring(0, time.indexOf(" "));
        }

        // Returns "0" instead of "" so Float.parseFloat does not throw; "time=12.3 ms" gives
        // "12.3".
        return "".equals(time) ? "0" : time;

    }

    private String parseIpToPingFromPing(String pingResult) {
        String ipToPing = "";

        if (pingResult.contains("PING")) {
            ipToPing = pingResult.substring(pingResult.indexOf("(") + 1, pingResult.indexOf(")"));
        }

        return ipToPing;
    }

    private void showResultInLog() {
        for (TracerouteContainer t : traces) {
        }
    }

    private void sendMessageSuccess(int what,Object object) {
        Message message = new Message();
        message.obj = object;
        message.what = what;
        // Uses whichever Handler the latest tracerouteByPing call stored.
        handle.sendMessage(message);
    }

    private void sendMessageEnd(long time) {
        Message message = new Message();
        message.what = TraceCommon.TRACEEND;
        // The time is boxed as a Long in obj.
        message.obj = time;
        handle.sendMessage(message);
    }

}
