// Stand-in for the app's servers (api.example, app.example, tools.example and the floor-plan partner API):
// one small in-memory HTTP server, reached through the JVM's http.proxyHost/http.proxyPort setting.
package com.nordezo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StubServer {

    /** One request as the handlers see it: its JSON body (or the JSON part of a multipart body), files and token. */
    public static class Req {
        public String host, path, token;
        public JsonObject json = new JsonObject();
        public Map<String, byte[]> files = new LinkedHashMap<>();
        /** The user (phone) the token belongs to, or null. */
        public String user;
    }

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    private static StubServer instance;

    public final Gson gson = new Gson();
    public final Map<String, Route> routes = new HashMap<>();
    /** Static content by path (or host + path, e.g. "www.baidu.com/"): pages, images, videos. */
    public final Map<String, byte[]> content = new HashMap<>();
    /** The last code sent to each phone, as the phone would read it. */
    public final Map<String, String> codes = new HashMap<>();
    /** token -> phone */
    public final Map<String, String> tokens = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    public int port;

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            instance = new StubServer();
            instance.listen();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port));
        return instance;
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        port = server.getAddress().getPort();
        Routes.install(this);
    }

    public String host() {
        return "127.0.0.1:" + port;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Req req = new Req();
            req.host = ex.getRequestHeaders().getFirst("Host");
            req.path = path;
            req.token = ex.getRequestHeaders().getFirst("Authorization");
            req.user = req.token == null ? null : tokens.get(req.token);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(req, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) req.json = e.getAsJsonObject();
            }
            Route route = routes.get(path);
            String key = content.containsKey(req.host + path) ? req.host + path : path; // pages kept by host
            if (route != null) {
                Object out = route.handle(req);
                String text = out instanceof String ? (String) out : gson.toJson(out);
                send(ex, 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            } else if (content.containsKey(key)) {
                String ct = key.endsWith(".html") || key.endsWith("/") ? "text/html;charset=utf-8" : key.endsWith(".png") ? "image/png" : "application/octet-stream";
                send(ex, 200, ct, content.get(key));
            } else if (path.startsWith("/speed/")) {
                streamSpeedFile(ex);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Bytes per second one download gets, as from a server behind a real line (loopback alone would end 64 MB at once). */
    public static final long SPEED_FILE_RATE = 2L << 20;

    /** The download-speed file: 64 MB of data, sent at SPEED_FILE_RATE (32 s) or as fast as the client reads. */
    private void streamSpeedFile(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        long size = 64L << 20;
        ex.sendResponseHeaders(200, size);
        byte[] chunk = new byte[64 << 10];
        random.nextBytes(chunk);
        long start = System.currentTimeMillis();
        try (OutputStream os = ex.getResponseBody()) {
            for (long sent = 0; sent < size; sent += chunk.length) {
                os.write(chunk);
                long ahead = (sent + chunk.length) * 1000 / SPEED_FILE_RATE - (System.currentTimeMillis() - start);
                if (ahead > 0) Thread.sleep(ahead);
            }
        } catch (IOException | InterruptedException ignored) {
            // the client stopped reading
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void parseMultipart(Req req, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                req.files.put(file.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                String json = new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
                if (json.startsWith("{")) req.json = JsonParser.parseString(json).getAsJsonObject();
            }
        }
    }

    // ---- helpers for the routes ----

    /** Serves the path to signed-in users only: a missing or unknown token gets 10400. */
    public void signed(String path, Route route) {
        routes.put(path, req -> req.user == null ? answer("10400", "登录已失效") : route.handle(req));
    }

    /** The text with HTML's special characters escaped. */
    public static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    public String newToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    public static Map<String, Object> answer(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = answer("1", "成功");
        m.put("data", data);
        return m;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
