/*
 * Stand-in for the app's backend, which is not part of this project: a JDK HttpServer on
 * 127.0.0.1 answering the app's endpoints in its envelope ({"resCode":200,"resStatus":..,"data":..}
 * or {"resCode":N,"errorMsg":..}), with its state in memory, seeded from backend.json. Each signed
 * POST must carry the sign that HttpUtils makes; the user endpoints need a token that login issued.
 * Tests may change the state (options, versionCode, apkUrl) as an operator would, and make a path
 * fail (faults).
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static JsonObject seed;
    /** The state: users by phone, tokens to phones, options by key, the latest version. */
    public static final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();
    public static final Map<String, String> options = new ConcurrentHashMap<>();
    public static volatile int versionCode;
    public static volatile String apkUrl;
    /** Bodies sent as they are, with status 200, for their paths; an empty one is cut off mid-stream. */
    public static final Map<String, String> faults = new ConcurrentHashMap<>();

    /**
     * Starts the server once, points the app's setting chessmaster.baseUrl at it, and resets its
     * state to the seed.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            seed = gson.fromJson(new InputStreamReader(Backend.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8), JsonObject.class);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.setProperty("chessmaster.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        users.clear();
        tokens.clear();
        options.clear();
        faults.clear();
        for (Map<String, String> user : list("users")) users.put(user.get("phone"), new ConcurrentHashMap<>(user));
        for (Map<String, String> option : list("options")) options.put(option.get("optionKey"), option.get("optionValue"));
        versionCode = seed.getAsJsonObject("version").get("versionCode").getAsInt();
        apkUrl = seed.getAsJsonObject("version").get("apkUrl").getAsString();
        return System.getProperty("chessmaster.baseUrl");
    }

    private static List<Map<String, String>> list(String name) {
        return gson.fromJson(seed.get(name), new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String fault = faults.get(path);
        if (fault != null) {
            byte[] bytes = fault.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, Math.max(bytes.length, 1));
            ex.getResponseBody().write(bytes);
            ex.close();
            return;
        }
        try {
            if (path.equals(seed.getAsJsonObject("version").get("apkUrl").getAsString())) {
                byte[] apk = new byte[seed.getAsJsonObject("version").get("apkSize").getAsInt()];
                for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
                send(ex, 200, apk);
            } else if (path.equals("/api/app/echo")) {
                ok(ex, query(ex.getRequestURI().getRawQuery()));
            } else if (path.equals("/api/app/upload")) {
                ok(ex, multipart(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (ex.getRequestMethod().equals("POST")) {
                Map<String, Object> params = gson.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
                api(ex, path, params);
            } else {
                send(ex, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void api(HttpExchange ex, String path, Map<String, Object> p) throws Exception {
        String sign = md5(p.get("appKey") + String.valueOf(p.get("timestamp")) + seed.get("appSecretKey").getAsString() + p.get("str") + p.get("uuid"));
        if (!seed.get("appKey").getAsString().equals(p.get("appKey")) || !sign.equals(p.get("sign"))) {
            error(ex, 403, "签名错误");
            return;
        }
        String phone = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("AuthorizeCode")));
        if (path.startsWith("/api/app/user/") && !path.equals("/api/app/user/login") && phone == null) {
            error(ex, 401, "登录已失效，请重新登录");
            return;
        }
        switch (path) {
            case "/api/app/regist/registDevice":
                ok(ex, "注册成功");
                break;
            case "/api/app/version/update":
                Map<String, Object> version = new LinkedHashMap<>();
                version.put("versionCode", versionCode);
                version.put("apkUrl", System.getProperty("chessmaster.baseUrl") + apkUrl);
                ok(ex, version);
                break;
            case "/api/app/options/list":
                List<Map<String, String>> list = new ArrayList<>();
                options.forEach((key, value) -> list.add(Map.of("optionKey", key, "optionValue", value)));
                ok(ex, list);
                break;
            case "/api/app/user/login":
                Map<String, String> user = users.get(String.valueOf(p.get("phone")));
                if (user == null || !user.get("password").equals(p.get("password"))) {
                    error(ex, 500, "手机号或密码错误");
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.get("phone"));
                ok(ex, Map.of("loginToken", token, "userUniqueCode", user.get("userUniqueCode"), "nickName", user.get("nickName"),
                        "phone", user.get("phone"), "ttl", "604800"));
                break;
            case "/api/app/user/account/info":
                ok(ex, Map.of("nickName", users.get(phone).get("nickName"), "phone", phone));
                break;
            case "/api/app/user/modifyPwd":
                if (!users.get(phone).get("password").equals(p.get("oldPassword"))) {
                    error(ex, 500, "原密码错误");
                    return;
                }
                users.get(phone).put("password", String.valueOf(p.get("newPassword")));
                tokens.values().removeIf(phone::equals);
                ok(ex, "修改成功");
                break;
            case "/api/app/video/list":
                int page = ((Number) p.get("page")).intValue(), size = ((Number) p.get("pageSize")).intValue();
                List<Map<String, String>> videos = list("videos");
                List<Map<String, String>> records = new ArrayList<>();
                for (int i = (page - 1) * size; i < Math.min(page * size, videos.size()); i++) {
                    Map<String, String> video = new LinkedHashMap<>(videos.get(i));
                    video.put("videoUrl", System.getProperty("chessmaster.baseUrl") + video.get("videoUrl"));
                    records.add(video);
                }
                ok(ex, Map.of("records", records, "total", videos.size()));
                break;
            default:
                send(ex, 404, new byte[0]);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    /** The form fields and, for each file part, its field name, file name and size. */
    private static Map<String, Object> multipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        Map<String, String> fields = new LinkedHashMap<>();
        List<Map<String, Object>> files = new ArrayList<>();
        Pattern name = Pattern.compile("name=\"([^\"]*)\""), filename = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split), content = part.substring(split + 4, part.length() - 2);
            Matcher n = name.matcher(headers), f = filename.matcher(headers);
            if (!n.find()) continue;
            if (f.find()) {
                files.add(Map.of("name", n.group(1), "filename", f.group(1), "size", content.length()));
            } else {
                fields.put(n.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return Map.of("fields", fields, "files", files);
    }

    private static void ok(HttpExchange ex, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("resCode", 200);
        envelope.put("resStatus", "success");
        envelope.put("data", data);
        send(ex, 200, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int code, String msg) throws IOException {
        send(ex, 200, gson.toJson(Map.of("resCode", code, "errorMsg", msg)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }
}
