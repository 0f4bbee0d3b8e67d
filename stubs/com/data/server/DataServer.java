/*
 * Stand-in for the game's data server (https://api.sdk.example, paths under /wz/), which can't be
 * had: it runs on this machine (loopback, a free port) and keeps its users in memory. Point the
 * app at it with the system property "datasdk.server" (see UrlHttpUtil).
 */
package com.data.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataServer {
    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private static class User {
        final String uid;
        final List<String> reports = new ArrayList<>();
        final Set<LocalDate> signed = new HashSet<>();

        User(String uid) {
            this.uid = uid;
        }
    }

    private final int channelId;
    private final HttpServer server;
    private final Map<String, User> byDevice = new HashMap<>();
    private final Map<String, User> byUid = new HashMap<>();

    /**
     * Starts the server; every device it initialises gets channelId.
     */
    public DataServer(int channelId) throws IOException {
        this.channelId = channelId;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/wz/", this::handle);
        server.start();
    }

    /** The address to put in the "datasdk.server" property. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The reports (active, ad events) the user has sent, in order. */
    public synchronized List<String> reports(String uid) {
        User user = byUid.get(uid);
        return user == null ? new ArrayList<String>() : new ArrayList<>(user.reports);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> form = parse(exchange.getRequestBody());
            answer = answer(exchange.getRequestURI().getPath(), form);
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        if (path.equals("/wz/sdk/init")) {
            String device = form.get("device_id");
            if (device == null || device.isEmpty()) {
                return error("device_id missing");
            }
            User user = byDevice.get(device);
            if (user == null) {
                user = new User("u" + (byUid.size() + 1));
                byDevice.put(device, user);
                byUid.put(user.uid, user);
            }
            return ok(new JSONObject().put("uid", user.uid).put("channel_id", channelId));
        }
        User user = byUid.get(form.get("uid"));
        if (user == null) {
            return error("unknown user");
        }
        LocalDate today = LocalDate.now();
        switch (path) {
            case "/wz/log/active":
                user.reports.add("active");
                return ok(new JSONObject());
            case "/wz/log/ad":
                user.reports.add(form.get("type") + (form.containsKey("souce_ads_id") ? ":" + form.get("souce_ads_id") : ""));
                return ok(new JSONObject());
            case "/wz/data/getDataForDailysign":
                JSONArray days = new JSONArray();
                LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
                for (int i = 0; i < 7; i++) {
                    LocalDate day = monday.plusDays(i);
                    int status = user.signed.contains(day) ? 1 : day.equals(today) ? 3 : 2;
                    days.put(new JSONObject().put("score", 10 * (i + 1)).put("sign_days", user.signed.size())
                            .put("status", status).put("date_time", day.toString()).put("week_day", WEEK_DAYS[i]));
                }
                return ok(days);
            case "/wz/log/dailysign":
                if (!user.signed.add(today)) {
                    return error("今天已经签到，明天再来吧");
                }
                return ok(new JSONObject().put("sign_days", user.signed.size()));
            default:
                return error("no such path: " + path);
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data);
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("code", 1).put("message", message)
                .put("data", new JSONObject().put("tipsMessage", message));
    }

    private static Map<String, String> parse(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
