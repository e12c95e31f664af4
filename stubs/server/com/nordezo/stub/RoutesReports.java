// Stand-in server's endpoints for evaluation reports: commit (/report/reportAdd), list, delete, detail and pages.
package com.nordezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class RoutesReports {

    /** Report groups as the app reads them (entity.evaluation.Report), each with its owner in "owner". */
    private static final List<JsonObject> groups = new ArrayList<>();
    private static int nextGroupId = 1;
    private static int nextItemId = 1;

    static void install(StubServer s) {
        s.signed("/report/reportAdd", req -> {
            synchronized (groups) {
                int id = req.json.has("id") ? req.json.get("id").getAsInt() : -1;
                JsonObject group;
                String now = now();
                if (id == -1) {
                    group = new JsonObject();
                    group.addProperty("id", nextGroupId++);
                    for (String key : new String[]{"reportName", "username", "phone", "region", "commName",
                            "specName", "acreage", "inspectorphone"}) {
                        group.addProperty(key, StubServer.str(req.json, key));
                    }
                    group.addProperty("createTime", now);
                    group.addProperty("imageUrl", "");
                    group.addProperty("owner", req.user);
                    group.add("data", new JsonArray());
                    groups.add(group);
                } else {
                    group = find(req.user, id);
                    if (group == null) return StubServer.answer("0", "报告不存在");
                }
                group.addProperty("updateTime", now);
                String imgUrl = "";
                for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
                    String path = "/report/img/" + nextItemId + ".png";
                    s.content.put(path, file.getValue());
                    imgUrl = "http://" + req.host + path;
                }
                if (imgUrl.isEmpty()) imgUrl = group.get("imageUrl").getAsString();
                else if (group.get("imageUrl").getAsString().isEmpty()) group.addProperty("imageUrl", imgUrl);
                JsonArray data = req.json.has("data") && req.json.get("data").isJsonArray()
                        ? req.json.getAsJsonArray("data") : new JsonArray();
                for (JsonElement e : data) {
                    JsonObject item = e.getAsJsonObject();
                    JsonArray points = item.has("reportspot") && item.get("reportspot").isJsonArray()
                            ? item.getAsJsonArray("reportspot") : new JsonArray();
                    item.add("reportspot", points);
                    item.addProperty("id", nextItemId++);
                    item.addProperty("createTime", now);
                    item.addProperty("imgUrl", imgUrl);
                    score(item, points);
                    group.getAsJsonArray("data").add(item);
                }
                return StubServer.ok(group);
            }
        });
        s.signed("/report/listReportGroup", req -> {
            String contact = StubServer.str(req.json, "contact");
            String name = StubServer.str(req.json, "reportName");
            String start = StubServer.str(req.json, "startTime");
            String end = StubServer.str(req.json, "endTime");
            List<JsonObject> found = new ArrayList<>();
            synchronized (groups) {
                for (JsonObject g : groups) {
                    String day = g.get("createTime").getAsString().substring(0, 10);
                    if (g.get("owner").getAsString().equals(req.user)
                            && g.get("username").getAsString().contains(contact)
                            && g.get("reportName").getAsString().contains(name)
                            && (start.isEmpty() || day.compareTo(start) >= 0)
                            && (end.isEmpty() || day.compareTo(end) <= 0)) {
                        found.add(g);
                    }
                }
            }
            // "2" = oldest first; "1" and "" = newest first (ids grow with creation time)
            Comparator<JsonObject> byId = Comparator.comparingInt(g -> g.get("id").getAsInt());
            found.sort("2".equals(StubServer.str(req.json, "sort")) ? byId : byId.reversed());
            int page = req.json.has("currentPage") ? req.json.get("currentPage").getAsInt() : 1;
            int size = req.json.has("pageSize") ? req.json.get("pageSize").getAsInt() : 10;
            return StubServer.ok(StubServer.page(found, page, size));
        });
        s.signed("/report/deleteGroupMessage", req -> {
            synchronized (groups) {
                JsonObject group = find(req.user, req.json.has("id") ? req.json.get("id").getAsInt() : 0);
                if (group == null) return StubServer.answer("0", "报告不存在");
                groups.remove(group);
                return StubServer.answer("1", "删除成功");
            }
        });
        s.signed("/report/listReportInfo", req -> {
            synchronized (groups) {
                JsonObject group = find(req.user, req.json.has("id") ? req.json.get("id").getAsInt() : 0);
                if (group == null) return StubServer.answer("0", "报告不存在");
                return StubServer.ok(group);
            }
        });
        s.signed("/report/getReportInfoPage", req -> {
            List<Integer> ids = new ArrayList<>();
            String id = StubServer.str(req.json, "id");
            if (id.matches("\\d+")) ids.add(Integer.valueOf(id));
            return page(s, req, ids, 1, "item");
        });
        s.signed("/report/getReportContrastPage", req -> {
            List<Integer> ids = new ArrayList<>();
            if (req.json.has("idArr") && req.json.get("idArr").isJsonArray()) {
                for (JsonElement e : req.json.getAsJsonArray("idArr")) ids.add(e.getAsInt());
            }
            return page(s, req, ids, 2, "contrast");
        });
    }

    private static JsonObject find(String owner, int id) {
        for (JsonObject g : groups) {
            if (g.get("id").getAsInt() == id && g.get("owner").getAsString().equals(owner)) return g;
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Fills an item's figures from its points: pointNum, deviceNum (distinct BSSIDs), avgSpeed (mean download
     * speed), wifiLever (mean RSSI: >= -40 强, >= -70 中等, else 弱, as the app's SignManage grades it) and
     * evalGrade, a 0-100 score: half signal (-90..-50 dBm), a fifth loss (5 points per 1 %), 3/10 speed (50 Mb/s full).
     */
    private static void score(JsonObject item, JsonArray points) {
        Set<String> macs = new HashSet<>();
        double rssi = 0, speed = 0, grade = 0;
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            if (!StubServer.str(p, "MAC").isEmpty()) macs.add(StubServer.str(p, "MAC"));
            int r = p.has("signStrength") ? p.get("signStrength").getAsInt() : 0;
            double mbps = mbps(StubServer.str(p, "avgSpeedDown"));
            double loss = number(StubServer.str(p, "lossPacket").replace("%", ""));
            rssi += r;
            speed += mbps;
            grade += 0.5 * clamp((r + 90) * 100.0 / 40) + 0.2 * clamp(100 - loss * 5) + 0.3 * clamp(mbps * 2);
        }
        int n = points.size();
        int avgRssi = n == 0 ? 0 : (int) Math.round(rssi / n);
        item.addProperty("pointNum", n);
        item.addProperty("deviceNum", macs.size());
        item.addProperty("avgSpeed", String.format(Locale.US, "%.2fMb/s", n == 0 ? 0 : speed / n));
        item.addProperty("wifiLever", n == 0 ? "--" : avgRssi >= -40 ? "强" : avgRssi >= -70 ? "中等" : "弱");
        item.addProperty("evalGrade", String.valueOf(n == 0 ? 0 : Math.round(grade / n)));
    }

    /** "12.34Mb/s" or "500.00Kb/s" in Mb/s. */
    private static double mbps(String speed) {
        return speed.endsWith("Kb/s") ? number(speed.replace("Kb/s", "")) / 1000 : number(speed.replace("Mb/s", ""));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(100, v));
    }

    /** Builds the HTML page of the given items (at least min of them, all the user's), serves it and answers its URL. */
    private static Object page(StubServer s, StubServer.Req req, List<Integer> ids, int min, String kind) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        html.append(min == 1 ? "评估报告" : "综合评估报告").append("</title></head><body>");
        StringBuilder path = new StringBuilder("/report/page/").append(kind).append("/");
        synchronized (groups) {
            for (int id : ids) {
                JsonObject group = null, item = null;
                for (JsonObject g : groups) {
                    if (!g.get("owner").getAsString().equals(req.user)) continue;
                    for (JsonElement e : g.getAsJsonArray("data")) {
                        if (e.getAsJsonObject().get("id").getAsInt() == id) {
                            group = g;
                            item = e.getAsJsonObject();
                        }
                    }
                }
                if (item == null) return StubServer.answer("0", "报告不存在");
                path.append(id).append("-");
                html.append("<h2>").append(StubServer.esc(StubServer.str(group, "reportName"))).append(" ")
                        .append(StubServer.esc(StubServer.str(item, "createTime"))).append("</h2><p>")
                        .append(StubServer.esc(StubServer.str(group, "commName"))).append(" ")
                        .append(StubServer.esc(StubServer.str(group, "specName"))).append(" ")
                        .append(StubServer.esc(StubServer.str(group, "region"))).append("</p><p>评分 ")
                        .append(StubServer.esc(StubServer.str(item, "evalGrade"))).append(" 信号 ")
                        .append(StubServer.esc(StubServer.str(item, "wifiLever"))).append(" 平均速度 ")
                        .append(StubServer.esc(StubServer.str(item, "avgSpeed"))).append(" 测试点 ")
                        .append(item.get("pointNum").getAsInt()).append("</p><table border=\"1\">")
                        .append("<tr><th>房间</th><th>SSID</th><th>信号强度</th><th>连接速率</th><th>丢包率</th>")
                        .append("<th>网络延迟</th><th>平均速度</th></tr>");
                for (JsonElement e : item.getAsJsonArray("reportspot")) {
                    JsonObject p = e.getAsJsonObject();
                    html.append("<tr>");
                    for (String key : new String[]{"name", "SSID", "signStrength", "linkSpeed", "lossPacket",
                            "netTimeTelay", "avgSpeedDown"}) {
                        html.append("<td>").append(StubServer.esc(StubServer.str(p, key))).append("</td>");
                    }
                    html.append("</tr>");
                }
                html.append("</table>");
            }
        }
        if (ids.size() < min) return StubServer.answer("0", "请选择报告");
        html.append("</body></html>");
        String file = path.substring(0, path.length() - 1) + ".html";
        s.content.put(file, html.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("url", "http://" + req.host + file);
        return StubServer.ok(data);
    }
}
