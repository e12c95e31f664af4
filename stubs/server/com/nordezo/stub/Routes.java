// Stand-in server's endpoints: login and session (api.example:18080).
package com.nordezo.stub;

import java.util.Map;

class Routes {

    static void install(StubServer s) {
        RoutesHome.install(s);
        RoutesEvaluation.install(s);
        RoutesReports.install(s);
        RoutesFloorPlans.install(s);
        RoutesWeb.install(s);
        s.routes.put("/message/sockMessage", req -> {
            String phone = StubServer.str(req.json, "userNumber");
            if (!phone.matches("\\d{11}")) return StubServer.answer("0", "手机号格式错误");
            s.codes.put(phone, s.newCode());
            return StubServer.answer("1", "验证码发送成功");
        });
        s.routes.put("/auth", req -> {
            String phone = StubServer.str(req.json, "userNumber");
            String code = s.codes.get(phone);
            if (code == null || !code.equals(StubServer.str(req.json, "codeNumber"))) {
                return StubServer.answer("0", "验证码错误");
            }
            s.codes.remove(phone);
            return login(s, phone);
        });
        s.signed("/check", req -> {
            return login(s, req.user);
        });
        s.routes.put("/message/applogin", req -> {
            String phone = StubServer.str(req.json, "phoneNum");
            if (!phone.matches("\\d{11}")) return StubServer.answer("0", "用户信息无效");
            return login(s, phone);
        });
    }

    private static Map<String, Object> login(StubServer s, String phone) {
        Map<String, Object> m = StubServer.answer("1", "登录成功");
        m.put("token", s.newToken(phone));
        m.put("randomKey", s.newCode());
        return m;
    }
}
