// Stand-in server's endpoints for the home screen (speed test URL, speed reports, version check, pages).
package com.nordezo.stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoutesHome {

    /** The newest version the server offers; a test raises it to offer an upgrade. */
    public static int newestVersionCode = 1;
    public static String newestVersionName = "1.0";
    public static final String APK_PATH = "/download/nordezo-tools.apk";
    /** Speed reports sent by each user (phone), oldest first. */
    public static final Map<String, List<JsonObject>> speedReports = new HashMap<>();
    /** The download file the speed-test URL names; a test points it at a host that refuses. */
    public static final String SPEED_FILE_URL = "http://app.example:18080/speed/test.bin";
    public static String speedFileUrl = SPEED_FILE_URL;

    static void install(StubServer s) {
        // the same endpoint on api.example (home screen) and app.example (SpeedBeanManager)
        s.signed("/cesuDownUrl/getUrl", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", speedFileUrl);
            return StubServer.ok(data);
        });
        s.signed("/cesuReport/reportAdd", req -> {
            synchronized (speedReports) {
                if (!speedReports.containsKey(req.user)) speedReports.put(req.user, new ArrayList<JsonObject>());
                speedReports.get(req.user).add(req.json);
            }
            return StubServer.answer("1", "上报成功");
        });
        s.routes.put("/app/checkUpdate", req -> {
            int sent = req.json.has("versionCode") ? req.json.get("versionCode").getAsInt() : 0;
            Map<String, Object> m = new LinkedHashMap<>();
            boolean newer = newestVersionCode > sent;
            m.put("downloadUrl", newer ? "http://app.example:18080" + APK_PATH : "");
            m.put("versionName", newestVersionName);
            m.put("versionDescription", newer ? "版本 " + newestVersionName + "：修复已知问题" : "");
            return m;
        });
        s.content.put(APK_PATH, "PK stand-in apk".getBytes(StandardCharsets.UTF_8));
        s.content.put("/pages/pages/systemInfo/cat/catMenu.html", ("<html><head><meta charset=\"utf-8\"><title>功能说明</title></head>"
                + "<body><h1>功能说明</h1><p>测速：测量下载速度。</p><p>网络工具：网络信息、网络状态、WIFI扫描仪、PING、Traceroute、网页测速。</p>"
                + "<p>网络评估：按户型图逐点测试并生成报告。</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
