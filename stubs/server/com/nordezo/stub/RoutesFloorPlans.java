// Stand-in server's endpoints for my floor plans, uploads and the simulation (incl. the partner API).
package com.nordezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

class RoutesFloorPlans {

    /** The partner API's known clients: appid -> secret. */
    static final Map<String, String> PARTNERS = new HashMap<>();
    /** Signs issued by action auth. */
    static final Set<String> SIGNS = new HashSet<>();
    /** Simulate reports by id: the JSON the app sent, and the user it belongs to. */
    static final Map<String, JsonObject> REPORTS = new LinkedHashMap<>();
    static final Map<String, String> REPORT_USERS = new HashMap<>();
    static final int MAP_W = 400, MAP_H = 300;
    private static int heatMaps, reports;

    static {
        PARTNERS.put("YOUR_APP_ID", "YOUR_APP_SECRET");
    }

    static void install(StubServer s) {
        s.signed("/equipmentType/queryRouter", req -> {
            return StubServer.ok(Arrays.asList(
                    devType("路由器", device("AX3000路由器", "20W"), device("AC1200路由器", "8W")),
                    devType("AP", device("吸顶AP", "5W"), device("面板AP", "3W"))));
        });
        s.routes.put("/WebService/open/api/house.aspx", req -> {
            String action = StubServer.str(req.json, "action");
            if (action.equals("auth")) return auth(req.json);
            if (action.equals("ActionWificover")) return wifiCover(s, req.json);
            return partner("0", "未知的action", null);
        });
        s.signed("/testreport/add", req -> {
            JsonObject report = req.json;
            if (StubServer.str(report, "reportName").isEmpty()) return StubServer.answer("0", "报告名称不能为空");
            JsonArray infos = report.has("infos") ? report.getAsJsonArray("infos") : new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement info : infos) names.add(StubServer.str(info.getAsJsonObject(), "imgName"));
            names.add(StubServer.str(report, "obsPlanName"));
            if (infos.size() != 2 || !req.files.keySet().containsAll(names)) return StubServer.answer("0", "报告图片缺失");
            String id;
            synchronized (REPORTS) {
                id = String.valueOf(++reports);
                for (String name : names) s.content.put("/testreport/img/" + id + "/" + name, req.files.get(name));
                REPORTS.put(id, report);
                REPORT_USERS.put(id, req.user);
            }
            s.content.put("/testreport/page/" + id + ".html", page(id, report).getBytes(StandardCharsets.UTF_8));
            Map<String, Object> data = new HashMap<>();
            data.put("id", id);
            return StubServer.ok(data);
        });
        s.signed("/testreport/getPage", req -> {
            String id = StubServer.str(req.json, "id");
            if (!req.user.equals(REPORT_USERS.get(id))) return StubServer.answer("0", "报告不存在");
            Map<String, Object> data = new HashMap<>();
            data.put("url", "http://api.example:18080/testreport/page/" + id + ".html");
            return StubServer.ok(data);
        });
    }

    private static Map<String, Object> devType(String type, Map<?, ?>... devices) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("decType", type);
        m.put("data", Arrays.asList(devices));
        return m;
    }

    private static Map<String, String> device(String name, String power) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("routerName", name);
        m.put("routerPower", power);
        return m;
    }

    /** The partner API's envelope: success "1"/"0", failDesc, respJson. */
    private static Map<String, Object> partner(String success, String failDesc, Object respJson) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("failDesc", failDesc);
        m.put("respJson", respJson);
        return m;
    }

    /** sign = MD5(appid + secret + timestamp), upper case hex. */
    static String sign(String appid, String secret, String timestamp) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((appid + secret + timestamp).getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, md5));
    }

    private static Map<String, Object> auth(JsonObject json) throws Exception {
        String appid = StubServer.str(json, "appid");
        String timestamp = StubServer.str(json, "timestamp");
        String secret = PARTNERS.get(appid);
        if (secret == null || timestamp.isEmpty() || !sign(appid, secret, timestamp).equals(StubServer.str(json, "sign"))) {
            return partner("0", "签名错误", null);
        }
        String sign = UUID.randomUUID().toString().replace("-", "");
        synchronized (SIGNS) {
            SIGNS.add(sign);
        }
        Map<String, String> resp = new HashMap<>();
        resp.put("sign", sign);
        return partner("1", "", resp);
    }

    /**
     * Draws the coverage of the routers (x, y as fractions of the plan, power 1..2) on a plain map:
     * each router reaches 120 px times its power, the signal falls off linearly, red is strong and
     * blue is none. reliableRate is the share of the map with at least 30 % signal.
     */
    private static Map<String, Object> wifiCover(StubServer s, JsonObject json) throws Exception {
        synchronized (SIGNS) {
            if (!SIGNS.contains(StubServer.str(json, "sign"))) return partner("0", "sign无效,请重新认证", null);
        }
        JsonArray routers = JsonParser.parseString("[" + StubServer.str(json, "routers") + "]").getAsJsonArray();
        if (routers.size() == 0) return partner("0", "请添加路由器", null);
        BufferedImage img = new BufferedImage(MAP_W, MAP_H, BufferedImage.TYPE_INT_RGB);
        int covered = 0;
        for (int y = 0; y < MAP_H; y++) {
            for (int x = 0; x < MAP_W; x++) {
                float signal = 0;
                for (JsonElement e : routers) {
                    JsonObject r = e.getAsJsonObject();
                    double d = Math.hypot(x - r.get("x").getAsDouble() * MAP_W, y - r.get("y").getAsDouble() * MAP_H);
                    signal = Math.max(signal, (float) Math.max(0, 1 - d / (120 * r.get("power").getAsDouble())));
                }
                if (signal >= 0.3f) covered++;
                img.setRGB(x, y, Color.HSBtoRGB((1 - signal) * 2f / 3, 1f, 1f));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        String path;
        synchronized (SIGNS) {
            path = "/WebService/heatmap/" + (++heatMaps) + ".png";
        }
        s.content.put(path, png.toByteArray());
        Map<String, String> resp = new HashMap<>();
        resp.put("wifiMap", "http://203.0.113.10:5902" + path);
        resp.put("reliableRate", Math.round(covered * 100f / (MAP_W * MAP_H)) + "%");
        return partner("1", "", resp);
    }

    /** The report's page: its fields, the plan and the two heat maps with their devices. */
    private static String page(String id, JsonObject r) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(StubServer.esc(StubServer.str(r, "reportName"))).append("</title></head><body>");
        b.append("<h1>").append(StubServer.esc(StubServer.str(r, "reportName"))).append("</h1><table>");
        String[][] rows = {{"联系人", "contact"}, {"电话", "phoneNum"}, {"地区", "planCity"}, {"楼盘", "commName"},
                {"户型", "specName"}, {"面积", "area"}, {"时间", "createDate"}, {"备注", "remarks"}};
        for (String[] row : rows) {
            b.append("<tr><td>").append(row[0]).append("</td><td>").append(StubServer.esc(StubServer.str(r, row[1]))).append("</td></tr>");
        }
        b.append("</table><h2>户型图</h2><img src=\"/testreport/img/").append(id).append('/')
                .append(StubServer.esc(StubServer.str(r, "obsPlanName"))).append("\">");
        for (JsonElement e : r.getAsJsonArray("infos")) {
            JsonObject info = e.getAsJsonObject();
            b.append("<h2>").append(StubServer.str(info, "simulateTag").equals("1") ? "现状模拟" : "优化模拟")
                    .append(" 覆盖率 ").append(StubServer.esc(StubServer.str(info, "reliableRate"))).append("</h2><ul>");
            if (info.has("devices") && info.get("devices").isJsonArray()) {
                for (JsonElement d : info.getAsJsonArray("devices")) {
                    b.append("<li>").append(StubServer.esc(StubServer.str(d.getAsJsonObject(), "routerName"))).append(' ')
                            .append(StubServer.esc(StubServer.str(d.getAsJsonObject(), "routerPower"))).append("</li>");
                }
            }
            b.append("</ul><img src=\"/testreport/img/").append(id).append('/')
                    .append(StubServer.esc(StubServer.str(info, "imgName"))).append("\">");
        }
        return b.append("</body></html>").toString();
    }
}
