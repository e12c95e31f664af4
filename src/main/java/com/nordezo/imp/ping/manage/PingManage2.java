package com.nordezo.imp.ping.manage;

import android.util.Log;

import com.nordezo.imp.ping.bean.PingItemBean;
import com.nordezo.imp.ping.bean.PingResBean;
import com.nordezo.imp.util.IpUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the system ping and parses what it prints:
 * <pre>
 * PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data.
 * 64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.045 ms
 * 1 packets transmitted, 1 received, 0% packet loss, time 0ms
 * rtt min/avg/max/mdev = 0.045/0.045/0.045/0.000 ms
 * </pre>
 */
public class PingManage2 {

    /**
     * In seconds, how long ping waits for the last reply.
     */
    private static final int TIME_OUT = 3;
    private static PingManage2 pingManage;

    public static PingManage2 getIntance() {
        if (pingManage == null) {
            pingManage = new PingManage2();
        }
        return pingManage;
    }

    /**
     * Sends count pings (1 s apart) to host and blocks until ping ends.
     *
     * @return the parsed result, or null when no reply came back
     * @throws Exception when ping cannot be run
     */
    public PingResBean pingForResult(String host, int count) throws Exception {
        String[] command = {"ping", "-c", String.valueOf(count), "-w", String.valueOf(count - 1 + TIME_OUT), host.trim()};
        Process process = Runtime.getRuntime().exec(command);
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        PingResBean bean = new PingResBean();
        List<PingItemBean> items = new ArrayList<PingItemBean>();
        String line;
        while ((line = reader.readLine()) != null) {
            Log.i("zyy", "ping: " + line);
            if (line.startsWith("PING") && line.contains("(") && line.contains(")")) {
                bean.setIp(line.substring(line.indexOf("(") + 1, line.indexOf(")")));
            } else if (line.contains("bytes from")) {
                PingItemBean item = new PingItemBean();
                item.setBytes(line.substring(0, line.indexOf(" ")));
                item.setIp(parseIp(line));
                item.setSeq(getValue(line, "icmp_seq="));
                item.setTtl(getValue(line, "ttl="));
                item.setTime(getValue(line, "time="));
                items.add(item);
            } else if (line.contains("packets transmitted")) {
                // "1 packets transmitted, 1 received, 0% packet loss, time 0ms"
                for (String part : line.split(", ")) {
                    if (part.contains("transmitted")) {
                        bean.setTransmittedNum(part.split(" ")[0]);
                    } else if (part.contains("received")) {
                        bean.setReceivedNum(part.split(" ")[0]);
                    } else if (part.contains("packet loss")) {
                        bean.setLossPacket(part.split(" ")[0]);
                    } else if (part.startsWith("time ")) {
                        bean.setTime(part.substring(5));
                    }
                }
            } else if (line.contains("min/avg/max")) {
                // "rtt min/avg/max/mdev = 0.045/0.045/0.045/0.000 ms"
                String[] split = line.substring(line.indexOf("=") + 1).replace("ms", "").trim().split("/");
                bean.setMinTime(split[0]);
                bean.setAvgTime(split[1]);
                bean.setMaxTime(split[2]);
                if (split.length > 3) {
                    bean.setMdev(split[3]);
                }
            }
        }
        process.destroy();
        if (items.isEmpty()) {
            return null;
        }
        bean.setIP(IpUtil.isIp(host.trim()));
        bean.setItems(items);
        return bean;
    }

    /**
     * IP of the first reply in text, from "64 bytes from 1.2.3.4: ..." or
     * "64 bytes from name (1.2.3.4): ...".
     *
     * @return the IP, or "" when there is none
     */
    public static String parseIp(String text) {
        if (text == null || !text.contains("from ")) {
            return "";
        }
        String ip = text.substring(text.indexOf("from ") + 5);
        if (ip.contains(":")) {
            ip = ip.substring(0, ip.indexOf(":"));
        }
        if (ip.contains("(") && ip.contains(")")) {
            ip = ip.substring(ip.indexOf("(") + 1, ip.indexOf(")"));
        }
        ip = ip.trim().split("\\s+")[0];
        return IpUtil.isIpAdress(ip) ? ip : "";
    }

    /**
     * Text after key up to the next space: "ttl=" in "... ttl=64 time=0.045 ms" gives "64".
     */
    private static String getValue(String line, String key) {
        if (!line.contains(key)) {
            return "";
        }
        String sub = line.substring(line.indexOf(key) + key.length());
        return sub.contains(" ") ? sub.substring(0, sub.indexOf(" ")) : sub;
    }
}
