// Stand-in server's endpoints for the floor-plan library (//remote/type/*, images) and the users' own plans (/myhousetype/*).
package com.nordezo.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The floor-plan library (cities, plans, their images) and each user's own plans (collected type 1,
 * uploaded type 2). LIBRARY and MINE are public so other routes (simulation, my plans) read the same data.
 */
public class RoutesEvaluation {

    public static final String BASE = "http://api.example:18080";

    /** A floor plan as the app's FloorPlanInfo reads it. */
    public static class Plan {
        public int id;
        public String obsPlanId, commName, planCity, specName, srcArea, pics, type, cityid;
        public transient String phone;
    }

    /** Province name -> cities (cityid, name). */
    public static final Map<String, String[][]> CITIES = new LinkedHashMap<>();
    /** The library: plans of every city, by obsPlanId order. */
    public static final List<Plan> LIBRARY = new ArrayList<>();
    /** The users' own plans (phone set), collected (type "1") and uploaded (type "2"). */
    public static final List<Plan> MINE = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static int nextId = 1;

    static void install(StubServer s) {
        CITIES.put("北京市", new String[][]{{"110100", "北京"}});
        CITIES.put("广东省", new String[][]{{"440300", "深圳"}, {"440100", "广州"}});
        String[] comms = {"海景花园", "碧桂园", "万科城", "华润城", "星河湾"};
        String[] specs = {"一室一厅", "两室一厅", "三室两厅", "四室两厅"};
        for (String[][] cities : CITIES.values()) {
            for (String[] city : cities) {
                int count = city[0].equals("440300") ? 25 : 6;
                for (int i = 1; i <= count; i++) {
                    Plan p = new Plan();
                    p.obsPlanId = city[0] + "-" + i;
                    p.cityid = city[0];
                    p.planCity = city[1];
                    p.commName = comms[i % comms.length] + i + "栋";
                    p.specName = specs[i % specs.length];
                    p.srcArea = String.valueOf(50 + 10 * (i % specs.length));
                    p.pics = BASE + "/pics/lib/" + p.obsPlanId + ".png";
                    s.content.put("/pics/lib/" + p.obsPlanId + ".png", png(i));
                    LIBRARY.add(p);
                }
            }
        }

        s.signed("/remote/type/city", req -> {
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (Map.Entry<String, String[][]> e : CITIES.entrySet()) {
                List<Map<String, String>> cities = new ArrayList<>();
                for (String[] c : e.getValue()) {
                    Map<String, String> city = new LinkedHashMap<>();
                    city.put("cityid", c[0]);
                    city.put("name", c[1]);
                    cities.add(city);
                }
                Map<String, Object> province = new LinkedHashMap<>();
                province.put("name", e.getKey());
                province.put("cities", cities);
                provinces.add(province);
            }
            return StubServer.ok(provinces);
        });
        s.signed("/remote/type/list", req -> {
            String cityid = StubServer.str(req.json, "cityid");
            String query = StubServer.str(req.json, "query");
            List<Plan> found = new ArrayList<>();
            for (Plan p : LIBRARY) {
                if (p.cityid.equals(cityid) && (p.commName.contains(query) || p.specName.contains(query))) found.add(p);
            }
            return StubServer.ok(StubServer.page(found, req.json.get("currPage").getAsInt(), req.json.get("pageSize").getAsInt()));
        });

        s.signed("/myhousetype/getMyHouseTypeList", req -> {
            String type = StubServer.str(req.json, "type");
            List<Plan> found = new ArrayList<>();
            for (Plan p : MINE) {
                if (p.phone.equals(req.user) && p.type.equals(type)) found.add(p);
            }
            return StubServer.ok(StubServer.page(found, req.json.get("currentPage").getAsInt(), req.json.get("pageSize").getAsInt()));
        });
        s.signed("/myhousetype/chenkType", req -> {
            Plan found = null;
            for (Plan p : MINE) {
                if (p.phone.equals(req.user) && p.type.equals("1") && p.obsPlanId.equals(StubServer.str(req.json, "obsPlanId"))) found = p;
            }
            Map<String, Object> data = null;
            if (found != null) {
                data = new LinkedHashMap<>();
                data.put("id", found.id);
                data.put("type", 1);
            }
            return StubServer.ok(data);
        });
        s.signed("/myhousetype/add", req -> {
            String type = StubServer.str(req.json, "type");
            if (!type.equals("1") && !type.equals("2")) return StubServer.answer("0", "类型错误");
            if (req.files.isEmpty()) return StubServer.answer("0", "请上传户型图");
            Plan p = new Plan();
            synchronized (MINE) {
                p.id = nextId++;
            }
            p.phone = req.user;
            p.type = type;
            p.obsPlanId = StubServer.str(req.json, "obsPlanId");
            p.commName = StubServer.str(req.json, "commName");
            p.planCity = StubServer.str(req.json, "planCity");
            p.specName = StubServer.str(req.json, "specName");
            p.srcArea = StubServer.str(req.json, "srcArea");
            p.pics = BASE + "/pics/my/" + p.id + ".png";
            s.content.put("/pics/my/" + p.id + ".png", req.files.values().iterator().next());
            MINE.add(p);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("id", String.valueOf(p.id));
            return StubServer.ok(data);
        });
        s.signed("/myhousetype/deleteMyHouseType", req -> {
            int id = req.json.get("id").getAsInt();
            for (Plan p : MINE) {
                if (p.id == id && p.phone.equals(req.user)) {
                    MINE.remove(p);
                    s.content.remove("/pics/my/" + id + ".png");
                    return StubServer.answer("1", "删除成功");
                }
            }
            return StubServer.answer("0", "户型图不存在");
        });
    }

    /** A small floor-plan picture: an outline with rooms, shaded by the plan's number. */
    static byte[] png(int n) {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 90);
        g.setColor(new Color(60, 60, 60 + (n * 37) % 190));
        g.drawRect(5, 5, 110, 80);
        g.drawLine(5 + 10 * (n % 8), 5, 5 + 10 * (n % 8), 85);
        g.drawLine(5, 45, 115, 45);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
