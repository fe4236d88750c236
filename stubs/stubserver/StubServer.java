/*
 * Stand-in for the app's real backend server, which is not available. It is meant for tests and
 * local runs only: a small in-memory HTTP server that answers the endpoints the app calls
 * (see SaveDataToServer.getData_From_App_Save_to_server) and serves placeholder images.
 *
 * State (users, fixed-price ads, bids) is loaded from stubs/stubserver/seed.json, relative to the
 * working directory; images are served from stubs/uploads/. Every reply is computed from the
 * in-memory state, which requests may change (sign-up, accepting an ad, assigning a driver...).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final Path SEED = Paths.get("stubs", "stubserver", "seed.json");
    private static final Path UPLOADS = Paths.get("stubs", "uploads");
    private static final String NOTIFY_PATH = "/admin_panel/core_components/drive/send_notification.php";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    // All state below is guarded by the StubServer class monitor.
    private static JsonArray users, ads, bids;
    private static final Map<String, String> otps = new HashMap<>();
    private static final List<Map<String, String>> notifications = new ArrayList<>();

    /** Starts the server once (later calls do nothing) on 127.0.0.1:${stub.port:-80}. */
    public static synchronized void start() {
        if (server != null) return;
        loadSeed();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.port", 80)), 0);
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /** Reloads users, ads and bids from the seed file and forgets OTPs and notifications. */
    public static synchronized void reset() {
        loadSeed();
    }

    /** The notifications received so far (keys consumerId, account_code, nTitle, nBody). */
    public static synchronized List<Map<String, String>> notifications() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> n : notifications) copy.add(new LinkedHashMap<>(n));
        return copy;
    }

    private static void loadSeed() {
        try {
            JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8)).getAsJsonObject();
            users = seed.getAsJsonArray("users");
            ads = seed.getAsJsonArray("ads");
            bids = seed.getAsJsonArray("bids");
            otps.clear();
            notifications.clear();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + SEED.toAbsolutePath(), e);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                serveFile(ex, path.substring("/uploads/".length()));
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
            }
            JsonObject reply = null;
            if (path.equals(NOTIFY_PATH)) reply = notification(p);
            else if (path.startsWith("/api/")) reply = api(path.substring("/api/".length()), p);
            if (reply == null) send(ex, 404, "application/json; charset=utf-8", "{\"statuscode\":0,\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Adds form/query parameters; a repeated name keeps its last non-empty value. */
    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (!value.isEmpty() || !into.containsKey(key)) into.put(key, value);
        }
    }

    private static void serveFile(HttpExchange ex, String rel) throws IOException {
        Path file = UPLOADS.resolve(rel).normalize();
        if (rel.contains("..") || !file.startsWith(UPLOADS) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = rel.toLowerCase();
        String type = name.endsWith(".png") ? "image/png"
                : (name.endsWith(".jpg") || name.endsWith(".jpeg")) ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** Returns the reply for an /api/ endpoint, or null for an unknown one. */
    private static synchronized JsonObject api(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "create_user.php": return createUser(p);
            case "check_user_exists.php": {
                boolean exists = find(users, "phone", p.get("phone")) != null;
                return progress(exists ? 6200 : 6210, exists ? "exists" : "free");
            }
            case "sotp.php": return storeOtp(p.get("phone"), p.get("otp"));
            case "send_otp.php": return storeOtp(p.get("phone"), String.format("%04d", RANDOM.nextInt(10000)));
            case "login.php": return login(p);
            case "load_wallet_money.php": {
                JsonObject u = find(users, "id", p.get("uid"));
                if (u == null) return status(0);
                JsonObject item = new JsonObject();
                item.add("wallet_bal", u.get("wallet_bal"));
                item.add("account_status", u.get("account_status"));
                return list(1, "wallet_money", List.of(item));
            }
            case "fetch_fixed_bids.php": {
                List<JsonObject> open = new ArrayList<>();
                for (JsonObject ad : each(ads)) if ("open".equals(str(ad, "status"))) open.add(ad.deepCopy());
                return open.isEmpty() ? status(0) : list(1, "registeredUsers", open);
            }
            case "accept_fixed_bid.php": return acceptFixedBid(p);
            case "get_user.php": {
                JsonObject u = find(users, "id", p.get("uid"));
                if (u == null) return status(0);
                JsonObject row = new JsonObject();
                for (String k : new String[]{"registered_as", "email", "password", "phone"}) row.add(k, u.get(k));
                return list(1, "registeredUsers", List.of(row));
            }
            case "update_user.php": {
                JsonObject u = find(users, "id", p.get("uid"));
                if (u == null) return status(0);
                for (String k : new String[]{"email", "password"}) {
                    if (!p.getOrDefault(k, "").isEmpty()) u.addProperty(k, p.get(k));
                }
                return status(1);
            }
            case "fetch_accepted_bid_for_lorry_owner.php": return driverBids(p.get("uid"), true);
            case "fetch_bids_on_market_place_by_lorry_owner.php": return driverBids(p.get("uid"), false);
            case "assign_ad_to_driver_self.php": {
                for (JsonObject bid : each(bids)) {
                    if (eq(bid, "driver_uid", p.get("driver_uid")) && eq(bid, "ad_id", p.get("ad_id"))
                            && bid.get("bid_status").getAsInt() == 1) {
                        bid.addProperty("bid_status", 25);
                        return status(1);
                    }
                }
                return status(0);
            }
            default: return null;
        }
    }

    private static JsonObject createUser(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        Integer code = Map.of("Customer", 90, "Lorry Owner", 170, "Lorry Driver", 180).get(p.get("registered_as"));
        if (phone.isEmpty() || code == null || find(users, "phone", phone) != null) return status(0);
        JsonObject u = new JsonObject();
        u.addProperty("id", "U" + nextNumber(users, "U"));
        u.addProperty("phone", phone);
        u.addProperty("password", p.getOrDefault("password", ""));
        u.addProperty("email", p.getOrDefault("email", ""));
        u.addProperty("registered_as", p.get("registered_as"));
        u.addProperty("account_code", code);
        u.addProperty("account_status", code == 180 ? 1 : 0);
        u.addProperty("wallet_bal", "0");
        u.addProperty("token", randomToken());
        u.addProperty("name", "");
        users.add(u);
        JsonObject r = status(1);
        r.add("id", u.get("id"));
        r.add("generated_token", u.get("token"));
        r.addProperty("ac_code", code);
        return r;
    }

    private static JsonObject login(Map<String, String> p) {
        JsonObject u = find(users, "phone", p.get("phone"));
        if (u == null) return progress(0, "no such user");
        if (!eq(u, "password", p.get("password"))) return progress(2, "wrong password");
        JsonObject r = progress(1, "ok");
        r.add("id", u.get("id"));
        r.add("token", u.get("token"));
        r.add("account_code", u.get("account_code"));
        return r;
    }

    private static JsonObject storeOtp(String phone, String otp) {
        if (phone == null || phone.isEmpty() || otp == null || otp.isEmpty()) return status(0);
        otps.put(phone, otp);
        return status(1);
    }

    private static JsonObject acceptFixedBid(Map<String, String> p) {
        JsonObject ad = find(ads, "ad_id", p.get("ad_id"));
        JsonObject driver = find(users, "id", p.get("uid"));
        if (ad == null || driver == null || !"open".equals(str(ad, "status"))) return status(0);
        ad.addProperty("status", "accepted");
        ad.addProperty("total_bids", String.valueOf(parseIntOr(str(ad, "total_bids"), 0) + 1));
        JsonObject bid = new JsonObject();
        bid.addProperty("id", String.valueOf(nextNumber(bids, "")));
        bid.add("ad_id", ad.get("ad_id"));
        bid.addProperty("driver_uid", str(driver, "id"));
        bid.add("lorry_owner_name", driver.get("name"));
        bid.addProperty("lorry_owner_price", p.getOrDefault("offer_amount", ""));
        bid.addProperty("lorry_owner_given_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        bid.addProperty("payment_status", "0");
        bid.addProperty("booking_amount", "0");
        bid.addProperty("completed_on", "");
        bid.addProperty("bid_status", 1);
        bids.add(bid);
        return status(1);
    }

    /** A driver's bids (only accepted ones if acceptedOnly), each merged over its ad's fields. */
    private static JsonObject driverBids(String uid, boolean acceptedOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bid : each(bids)) {
            if (!eq(bid, "driver_uid", uid) || (acceptedOnly && bid.get("bid_status").getAsInt() != 1)) continue;
            JsonObject ad = find(ads, "ad_id", str(bid, "ad_id"));
            JsonObject row = ad == null ? new JsonObject() : ad.deepCopy();
            row.remove("status");
            for (Map.Entry<String, JsonElement> e : bid.entrySet()) row.add(e.getKey(), e.getValue().deepCopy());
            rows.add(row);
        }
        return rows.isEmpty() ? status(0) : list(1, "registeredUsers", rows);
    }

    private static synchronized JsonObject notification(Map<String, String> p) {
        Map<String, String> n = new LinkedHashMap<>();
        for (String k : new String[]{"consumerId", "account_code", "nTitle", "nBody"}) n.put(k, p.getOrDefault(k, ""));
        notifications.add(n);
        return status(1);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject status(int code) {
        JsonObject r = new JsonObject();
        r.addProperty("statuscode", code);
        return r;
    }

    private static JsonObject progress(int code, String progress) {
        JsonObject r = status(code);
        r.addProperty("progress", progress);
        return r;
    }

    private static JsonObject list(int code, String key, List<JsonObject> items) {
        JsonObject r = status(code);
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        r.add(key, a);
        return r;
    }

    private static List<JsonObject> each(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : each(array)) if (eq(o, key, value)) return o;
        return null;
    }

    private static boolean eq(JsonObject o, String key, String value) {
        return value != null && value.equals(str(o, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int parseIntOr(String s, int fallback) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return fallback; }
    }

    /** One more than the largest numeric id (after the prefix) in the array. */
    private static int nextNumber(JsonArray array, String prefix) {
        int max = 0;
        for (JsonObject o : each(array)) {
            String id = str(o, "id");
            if (id != null && id.startsWith(prefix)) max = Math.max(max, parseIntOr(id.substring(prefix.length()), 0));
        }
        return max + 1;
    }

    private static String randomToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
