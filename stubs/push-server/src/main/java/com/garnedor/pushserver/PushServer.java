/*
 * STAND-IN: a small working replacement of the push server that both SDKs talk to, which can't be
 * had here. It listens on 127.0.0.1 with the JDK's HTTP server and keeps its accounts, access
 * tokens, registered devices and their tags in memory. Every answer is computed from the request.
 *
 * Start: java -cp <this jar>:<gson> com.garnedor.pushserver.PushServer [port] [accessId:secretKey ...]
 */
package com.garnedor.pushserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class PushServer {

    /** One registered device: the account that registered it, and its tags by tag code. */
    private static class Device {
        final String account;
        final Map<String, Set<String>> tags = new TreeMap<>();

        Device(String account) {
            this.account = account;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** accessId -> secretKey */
    private final Map<String, String> accounts;
    /** access token -> accessId */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** device token -> device */
    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    public PushServer(int port, Map<String, String> accounts) throws IOException {
        this.accounts = accounts;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public PushServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8096;
        Map<String, String> accounts = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] account = args[i].split(":", 2);
            accounts.put(account[0], account[1]);
        }
        new PushServer(port, accounts).start();
        System.out.println("push server on http://127.0.0.1:" + port + ", accounts " + accounts.keySet());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        try {
            if (path.equals("/v1/oauth/token")) {
                reply(exchange, 200, accessToken(query(exchange)));
                return;
            }
            String account = accessTokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            if (account == null) {
                reply(exchange, 401, answer(401, "access token missing or invalid", null));
                return;
            }
            JsonObject body = post ? JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
            if (post && path.equals("/v1/")) {
                reply(exchange, 200, push(account, body));
            } else if (post && path.equals("/v1/tag")) {
                reply(exchange, 200, changeTags(account, body));
            } else if (!post && path.startsWith("/v1/tag/")) {
                reply(exchange, 200, tags(account, path.substring("/v1/tag/".length())));
            } else if (post && path.equals("/v1/token")) {
                reply(exchange, 200, register(account, body));
            } else if (post && path.equals("/v1/token/delete")) {
                reply(exchange, 200, unregister(account, body));
            } else {
                reply(exchange, 404, answer(404, "no such endpoint", null));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, answer(400, "bad request: " + e.getMessage(), null));
        }
    }

    private Map<String, Object> accessToken(Map<String, String> query) {
        String secret = accounts.get(query.get("userName"));
        if (secret == null || !secret.equals(query.get("password"))) {
            return answer(400, "unknown account or wrong password", null);
        }
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, query.get("userName"));
        Map<String, Object> answer = answer(200, "ok", null);
        answer.put("token", token);
        return answer;
    }

    /** Resolves the audience among the account's devices: 0 all, 1 a token list, 2 a tag rule. */
    private Map<String, Object> push(String account, JsonObject app) {
        if (!(app.get("message") instanceof JsonObject)) {
            return answer(400, "message missing", false);
        }
        Set<String> own = devicesOf(account);
        Set<String> reached = new HashSet<>();
        int audienceType = app.has("audienceType") ? app.get("audienceType").getAsInt() : -1;
        if (audienceType == 0) {
            reached.addAll(own);
        } else if (audienceType == 1) {
            List<String> tokens = strings(app.get("tokenList"));
            if (tokens.isEmpty()) {
                return answer(400, "audienceType 1 needs a tokenList", false);
            }
            reached.addAll(tokens);
            reached.retainAll(own);
        } else if (audienceType == 2) {
            JsonElement rule = app.get("tagRule");
            JsonArray conditions = rule instanceof JsonObject && ((JsonObject) rule).get("conditions") instanceof JsonArray
                    ? ((JsonObject) rule).getAsJsonArray("conditions") : new JsonArray();
            if (conditions.size() == 0) {
                return answer(400, "audienceType 2 needs a tagRule with conditions", false);
            }
            for (int i = 0; i < conditions.size(); i++) {
                JsonObject condition = conditions.get(i).getAsJsonObject();
                Set<String> matching = matching(own, string(condition, "tagCode"), strings(condition.get("tags")));
                int optType = condition.has("optType") ? condition.get("optType").getAsInt() : 0;
                // The first condition starts the set; or joins, and intersects, not removes.
                if (optType == 2) {
                    if (i == 0) {
                        reached.addAll(own);
                    }
                    reached.removeAll(matching);
                } else if (optType == 1 && i > 0) {
                    reached.retainAll(matching);
                } else {
                    reached.addAll(matching);
                }
            }
        } else {
            return answer(400, "unknown audienceType " + audienceType, false);
        }
        return answer(200, "message sent to " + reached.size() + " device(s)", true);
    }

    private Set<String> matching(Set<String> deviceTokens, String tagCode, List<String> tags) {
        Set<String> matching = new HashSet<>();
        for (String deviceToken : deviceTokens) {
            Set<String> own = devices.get(deviceToken).tags.get(tagCode);
            if (own != null && tags.stream().anyMatch(own::contains)) {
                matching.add(deviceToken);
            }
        }
        return matching;
    }

    /** operatorType 0 adds the tags under the tag code, 1 replaces them, 2 deletes them. */
    private Map<String, Object> changeTags(String account, JsonObject request) {
        Device device = device(account, string(request, "token"));
        String tagCode = string(request, "tagCode");
        if (device == null) {
            return answer(400, "device not registered", false);
        } else if (tagCode == null || tagCode.isEmpty()) {
            return answer(400, "tagCode missing", false);
        }
        int operatorType = request.has("operatorType") ? request.get("operatorType").getAsInt() : -1;
        List<String> tags = strings(request.get("tag"));
        synchronized (device) {
            Set<String> own = device.tags.computeIfAbsent(tagCode, code -> new TreeSet<>());
            if (operatorType == 0) {
                own.addAll(tags);
            } else if (operatorType == 1) {
                own.clear();
                own.addAll(tags);
            } else if (operatorType == 2) {
                own.removeAll(tags);
            } else {
                return answer(400, "unknown operatorType " + operatorType, false);
            }
            if (own.isEmpty()) {
                device.tags.remove(tagCode);
            }
        }
        return answer(200, "tags changed", true);
    }

    private Map<String, Object> tags(String account, String deviceToken) {
        Device device = device(account, deviceToken);
        if (device == null) {
            return answer(400, "device not registered", null);
        }
        synchronized (device) {
            Map<String, List<String>> tags = new TreeMap<>();
            device.tags.forEach((code, values) -> tags.put(code, new ArrayList<>(values)));
            return answer(200, "ok", tags);
        }
    }

    private Map<String, Object> register(String account, JsonObject description) {
        String vendorToken = string(description, "proToken");
        if (vendorToken == null || vendorToken.isEmpty()) {
            return answer(400, "vendor token (proToken) missing", null);
        }
        String deviceToken = UUID.randomUUID().toString();
        devices.put(deviceToken, new Device(account));
        return answer(200, "device registered", deviceToken);
    }

    private Map<String, Object> unregister(String account, JsonObject request) {
        String deviceToken = string(request, "deviceToken");
        boolean known = device(account, deviceToken) != null;
        if (known) {
            devices.remove(deviceToken);
        }
        return answer(200, known ? "device forgotten" : "device not registered", known);
    }

    private Device device(String account, String deviceToken) {
        Device device = deviceToken == null ? null : devices.get(deviceToken);
        return device != null && device.account.equals(account) ? device : null;
    }

    private Set<String> devicesOf(String account) {
        Set<String> own = new HashSet<>();
        devices.forEach((token, device) -> {
            if (device.account.equals(account)) {
                own.add(token);
            }
        });
        return own;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static List<String> strings(JsonElement array) {
        List<String> values = new ArrayList<>();
        if (array instanceof JsonArray) {
            array.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
        }
        return values;
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("success", code == 200);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private void reply(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
