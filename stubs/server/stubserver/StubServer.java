/*
 * Stand-in for the app's backend: the driver API server that rest/api/ApiService calls (all 23
 * calls). A small program of its own on the JDK's HTTP server with Gson. It works over in-memory
 * state loaded from one seed file (stubs/server/seed.json) and listens on 127.0.0.1 only.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final int MESSAGES_PER_PAGE = 10;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final AtomicLong received = new AtomicLong(), answered = new AtomicLong();

    // state, all guarded by this
    private final JsonObject settings;
    private final JsonArray drivers, failureReasons, dpZones, zones;
    private final List<JsonObject> routes = new ArrayList<>(), available = new ArrayList<>(), messages = new ArrayList<>();
    private final List<JsonObject> smsSent = new ArrayList<>();
    private final Map<String, long[]> tokens = new HashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private long nextId;

    public static StubServer start(int port, Path seed) throws IOException {
        return new StubServer(port, seed);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StubServer server = start(port, seed);
        System.out.println("Driver API stand-in listening on http://127.0.0.1:" + server.port() + " (seed " + seed + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** How many calls the server has answered, or -1 while it has one in hand. */
    public long answered() {
        long done = answered.get();
        return done == received.get() ? done : -1;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A copy of a driver's route as the server now holds it, or null. */
    public synchronized JsonObject route(long routeId) {
        for (JsonObject r : routes) {
            if (r.get("id").getAsLong() == routeId) return r.deepCopy();
        }
        return null;
    }

    /** Changes one of the seed's settings on the running server (e.g. target_app_version_code); null removes it. */
    public synchronized JsonElement setSetting(String key, Object value) {
        JsonElement before = value == null ? settings.remove(key) : settings.get(key);
        if (value != null) settings.add(key, GSON.toJsonTree(value));
        return before;
    }

    /** A copy of a driver's record as the server holds it now. */
    public synchronized JsonObject driver(long id) {
        for (JsonElement e : drivers) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    /** A copy of what the device with this imei last reported, or null. */
    public synchronized JsonObject device(String imei) {
        JsonObject d = devices.get(imei);
        return d == null ? null : d.deepCopy();
    }

    /** Copies of the text messages sent through the server, oldest first. */
    public synchronized List<JsonObject> smsSent() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject s : smsSent) copy.add(s.deepCopy());
        return copy;
    }

    /** Lets every access token given so far run out now, as when its time has passed. */
    public synchronized void expireTokens() {
        for (long[] t : tokens.values()) t[1] = System.currentTimeMillis();
    }

    private StubServer(int port, Path seedPath) throws IOException {
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(seedPath, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        settings = seed.getAsJsonObject("settings");
        drivers = seed.getAsJsonArray("drivers");
        failureReasons = seed.getAsJsonArray("failure_reasons");
        dpZones = seed.getAsJsonArray("dp_zones");
        zones = seed.getAsJsonArray("zones");
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (JsonElement e : seed.getAsJsonArray("routes")) routes.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("available_routes")) available.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("messages")) messages.add(e.getAsJsonObject());
        for (JsonObject r : allRoutes()) {
            if (!r.has("date")) r.addProperty("date", today);
            for (JsonObject j : jobsOf(r)) linkCtas(j);
        }
        nextId = maxId(seed) + 1;

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
            body = new JsonObject();
            body.addProperty("errorMessage", message);
            body.addProperty("description", message);
        }

        ApiError(int status, String message, JsonObject data) {
            this(status, message);
            body.add("data", data);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        received.incrementAndGet();
        try {
            respond(ex);
        } finally {
            answered.incrementAndGet();
        }
    }

    private void respond(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            String call = ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            JsonObject body = readBody(ex.getRequestBody());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                out = dispatch(call, query, body, auth);
            }
        } catch (ApiError e) {
            status = e.status;
            out = e.body;
        } catch (RuntimeException e) {
            status = 500;
            out = new ApiError(500, "Server error: " + e).body;
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "Body is not a JSON object");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    private static Matcher match(String regex, String call) {
        Matcher m = Pattern.compile(regex).matcher(call);
        return m.matches() ? m : null;
    }

    private JsonObject dispatch(String call, Map<String, String> q, JsonObject b, String auth) {
        Matcher m;
        if (call.equals("POST /driver/1.0/login")) return login(b);
        if (call.equals("GET /driver/1.0/app-settings")) return data(settings.getAsJsonObject("app_settings").deepCopy());
        if (call.equals("PUT /lighthouse/1.0/mobile-applications")) return provisioning();
        if (call.equals("POST /driver/1.0/logout")) return logout(auth);
        if (call.equals("GET /driver/1.0/failure-reasons")) {
            me(auth);
            return failureReasons(q);
        }
        if (call.equals("GET /driver/1.0/dp-zones")) {
            me(auth);
            return data(one("dp_zones", clean(dpZones)));
        }
        if (call.equals("GET /driver/2.0/routes")) return driverRoutes(me(auth));
        if (call.equals("GET /driver/2.0/available-routes")) return availableRoutes(me(auth));
        if (call.equals("GET /driver/1.0/messages")) return messages(me(auth), q);
        if (call.equals("GET /driver/1.0/estimated-price")) return estimatedPrice(me(auth), q);
        if (call.equals("POST /driver/1.0/sms")) return sms(me(auth), b);
        if (call.equals("PUT /driver/1.0/fcm-registration-token")) return fcmToken(me(auth), b);
        if (call.equals("POST /driver/2.0/routes-orders-transfers") || call.equals("POST /driver/1.0/orders/claim")) {
            return transfer(me(auth), b);
        }
        if ((m = match("POST /driver/1\\.0/available-routes/(\\d+)", call)) != null) return bid(me(auth), num(m.group(1)), b);
        if ((m = match("DELETE /driver/1\\.0/available-routes/(\\d+)", call)) != null) return unbid(me(auth), num(m.group(1)));
        if ((m = match("PUT /driver/1\\.1/devices/([^/]+)", call)) != null) return device(me(auth), decode(m.group(1)), b);
        if ((m = match("PUT /driver/1\\.0/routes/(\\d+)/start", call)) != null) return startRoute(me(auth), num(m.group(1)));
        if ((m = match("POST /driver/1\\.0/routes/(\\d+)/parcels", call)) != null) return parcels(me(auth), num(m.group(1)), b);
        if ((m = match("PUT /driver/2\\.0/routes/(\\d+)/waypoints/(\\d+)/pods", call)) != null) {
            return pods(me(auth), num(m.group(1)), num(m.group(2)), b);
        }
        if ((m = match("PUT /driver/1\\.0/routes/(\\d+)/waypoints/(\\d+)/photo", call)) != null) {
            return photo(me(auth), num(m.group(1)), num(m.group(2)), b);
        }
        if ((m = match("PUT /driver/1\\.0/messages/([^/]+)", call)) != null) return readReceipt(me(auth), decode(m.group(1)), b);
        throw new ApiError(404, "No endpoint " + call);
    }

    // ---------------------------------------------------------------- session

    private JsonObject login(JsonObject b) {
        String username = str(b, "username"), password = str(b, "password");
        JsonObject driver = null;
        for (JsonElement e : drivers) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "username").equals(username) && str(d, "password").equals(password)) driver = d;
        }
        if (driver == null) throw new ApiError(401, "Invalid username or password");
        String fcm = str(b, "fcm_registration_token");
        if (fcm != null) driver.addProperty("fcm_registration_token", fcm);

        long now = System.currentTimeMillis();
        tokens.values().removeIf(t -> t[1] <= now);
        String token = UUID.randomUUID().toString();
        long expiry = now + settings.get("token_ttl_seconds").getAsLong() * 1000;
        tokens.put(token, new long[]{driver.get("id").getAsLong(), expiry});

        JsonObject d = new JsonObject();
        d.addProperty("driverId", driver.get("id").getAsLong());
        d.addProperty("accessToken", token);
        d.addProperty("expirationDate", expiry);
        d.addProperty("maxBiddableWaypoints", driver.get("max_biddable_waypoints").getAsInt());
        JsonObject tags = new JsonObject();
        tags.addProperty("RESUPPLY", driver.get("resupply").getAsBoolean());
        d.add("tags", tags);
        return data(d);
    }

    private static String bearer(String auth) {
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7) throw new ApiError(401, "Missing access token");
        return auth.substring(7).trim();
    }

    private JsonObject me(String auth) {
        long[] t = tokens.get(bearer(auth));
        if (t == null) throw new ApiError(401, "Unknown access token");
        if (t[1] <= System.currentTimeMillis()) {
            tokens.remove(bearer(auth));
            throw new ApiError(401, "Access token expired");
        }
        for (JsonElement e : drivers) {
            if (e.getAsJsonObject().get("id").getAsLong() == t[0]) return e.getAsJsonObject();
        }
        throw new ApiError(401, "Unknown driver");
    }

    private JsonObject logout(String auth) {
        JsonObject driver = me(auth);
        tokens.remove(bearer(auth));
        driver.remove("fcm_registration_token");
        return data(one("driver_id", driver.get("id")));
    }

    private JsonObject provisioning() {
        return data(one("currency_symbol", settings.get("currency_symbol")));
    }

    private JsonObject device(JsonObject driver, String imei, JsonObject b) {
        JsonObject record = b.deepCopy();
        record.add("driver_id", driver.get("id"));
        record.addProperty("updated_at", System.currentTimeMillis());
        devices.put(imei, record);
        JsonObject d = one("imei", imei);
        d.add("targetAppVersionCode", settings.get("target_app_version_code"));
        return data(d);
    }

    private JsonObject fcmToken(JsonObject driver, JsonObject b) {
        String token = str(b, "fcm_registration_token");
        if (token == null || token.isEmpty()) throw new ApiError(400, "fcm_registration_token is required");
        driver.addProperty("fcm_registration_token", token);
        return data(one("fcm_registration_token", token));
    }

    // ---------------------------------------------------------------- reference data

    private JsonObject failureReasons(Map<String, String> q) {
        boolean activeOnly = "true".equals(q.get("active"));
        JsonArray list = new JsonArray();
        for (JsonElement e : failureReasons) {
            JsonObject r = e.getAsJsonObject();
            if (!activeOnly || !r.has("active") || r.get("active").getAsBoolean()) list.add(clean(r));
        }
        return data(one("failureReasons", list));
    }

    private JsonObject sms(JsonObject driver, JsonObject b) {
        String to = str(b, "toNumber", "to_number"), text = str(b, "message");
        if (to == null || to.isEmpty() || text == null || text.isEmpty()) throw new ApiError(400, "toNumber and message are required");
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId++);
        record.add("driver_id", driver.get("id"));
        record.addProperty("to_number", to);
        record.addProperty("message", text);
        record.addProperty("sent_at", System.currentTimeMillis());
        smsSent.add(record);
        return data(record.deepCopy());
    }

    // ---------------------------------------------------------------- messages

    private List<JsonObject> messagesOf(JsonObject driver) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject msg : messages) {
            if (msg.get("_driver_id").getAsLong() == driver.get("id").getAsLong()) mine.add(msg);
        }
        mine.sort((x, y) -> Long.compare(y.get("sent_time").getAsLong(), x.get("sent_time").getAsLong()));
        return mine;
    }

    private JsonObject messages(JsonObject driver, Map<String, String> q) {
        int page;
        try {
            page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        } catch (NumberFormatException e) {
            throw new ApiError(400, "page must be a number");
        }
        if (page < 1) throw new ApiError(400, "page starts at 1");
        List<JsonObject> mine = messagesOf(driver);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * MESSAGES_PER_PAGE; i < Math.min(mine.size(), page * MESSAGES_PER_PAGE); i++) {
            list.add(clean(mine.get(i)));
        }
        JsonObject d = one("messages", list);
        d.addProperty("count", mine.size());
        d.addProperty("page", page);
        return data(d);
    }

    private JsonObject readReceipt(JsonObject driver, String id, JsonObject b) {
        Long readTime = lng(b, "readTime", "read_time");
        if (readTime == null) throw new ApiError(400, "readTime is required");
        for (JsonObject msg : messagesOf(driver)) {
            if (msg.get("id").getAsString().equals(id)) {
                msg.addProperty("read_time", readTime);
                return data(clean(msg));
            }
        }
        throw new ApiError(404, "Message " + id + " not found");
    }

    // ---------------------------------------------------------------- routes

    private JsonObject driverRoutes(JsonObject driver) {
        JsonArray list = new JsonArray();
        for (JsonObject r : routesOf(driver)) list.add(routeOut(r));
        return data(one("routes", list));
    }

    private List<JsonObject> routesOf(JsonObject driver) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : routes) {
            if (r.get("_driver_id").getAsLong() == driver.get("id").getAsLong()) mine.add(r);
        }
        return mine;
    }

    private JsonObject ownRoute(JsonObject driver, long routeId) {
        for (JsonObject r : routesOf(driver)) {
            if (r.get("id").getAsLong() == routeId) return r;
        }
        throw new ApiError(404, "Route " + routeId + " not found");
    }

    private static void requireResupply(JsonObject driver) {
        if (!driver.get("resupply").getAsBoolean()) throw new ApiError(403, "Driver is not a resupply driver");
    }

    private JsonObject availableRoutes(JsonObject driver) {
        requireResupply(driver);
        JsonArray list = new JsonArray();
        for (JsonObject r : available) {
            if (!inner(r).isEmpty()) list.add(routeOut(r));
        }
        JsonObject d = one("routes", list);
        d.add("zones", clean(zones));
        return data(d);
    }

    private JsonObject bid(JsonObject driver, long routeId, JsonObject b) {
        requireResupply(driver);
        JsonObject parent = null;
        for (JsonObject r : available) {
            if (r.get("id").getAsLong() == routeId && !inner(r).isEmpty()) parent = r;
        }
        if (parent == null) throw new ApiError(404, "Available route " + routeId + " not found");
        Integer count = integer(b, "waypoints");
        List<JsonObject> open = inner(parent);
        if (count == null || count < 1 || count > open.size()) {
            throw new ApiError(400, "waypoints must be between 1 and " + open.size());
        }
        int claimed = 0;
        for (JsonObject r : routesOf(driver)) {
            if (r.has("parent_route_id")) claimed += inner(r).size();
        }
        int limit = driver.get("max_biddable_waypoints").getAsInt();
        if (claimed + count > limit) throw new ApiError(400, "Bid exceeds the limit of " + limit + " waypoints (" + claimed + " claimed)");

        JsonArray from = parent.getAsJsonArray("waypoints");
        JsonObject route = new JsonObject();
        route.addProperty("id", nextId++);
        route.addProperty("date", System.currentTimeMillis());
        for (String k : new String[]{"comments", "zone_id", "largest_parcel_size", "route_password"}) {
            if (parent.has(k)) route.add(k, parent.get(k));
        }
        route.addProperty("parent_route_id", routeId);
        route.add("tags", parent.get("tags").deepCopy());
        JsonArray wps = new JsonArray();
        wps.add(hubCopy(from.get(0).getAsJsonObject()));
        for (int i = 0; i < count; i++) {
            JsonObject wp = from.remove(1).getAsJsonObject();
            wp.addProperty("id", nextId++);
            wps.add(wp);
        }
        wps.add(hubCopy(from.get(from.size() - 1).getAsJsonObject()));
        route.add("waypoints", wps);
        route.add("_driver_id", driver.get("id"));
        routes.add(route);
        return data(one("route", routeOut(route)));
    }

    private JsonObject unbid(JsonObject driver, long routeId) {
        JsonObject route = ownRoute(driver, routeId);
        if (!route.has("parent_route_id")) throw new ApiError(400, "Route " + routeId + " was not claimed");
        if (isStarted(route)) throw new ApiError(409, "Route " + routeId + " has already started");
        long parentId = route.get("parent_route_id").getAsLong();
        for (JsonObject parent : available) {
            if (parent.get("id").getAsLong() == parentId) {
                JsonArray to = parent.getAsJsonArray("waypoints");
                for (JsonObject wp : inner(route)) insertBeforeEnd(to, wp);
            }
        }
        routes.remove(route);
        JsonObject d = one("route_id", routeId);
        d.addProperty("parent_route_id", parentId);
        return data(d);
    }

    private static boolean isStarted(JsonObject route) {
        return route.has("route_started_at") && !route.get("route_started_at").isJsonNull();
    }

    private JsonObject startRoute(JsonObject driver, long routeId) {
        JsonObject route = ownRoute(driver, routeId);
        if (!isStarted(route)) route.addProperty("route_started_at", System.currentTimeMillis());
        JsonObject d = one("id", routeId);
        d.add("route_started_at", route.get("route_started_at"));
        return data(d);
    }

    private JsonObject parcels(JsonObject driver, long routeId, JsonObject b) {
        JsonObject route = ownRoute(driver, routeId);
        if (!b.has("parcels") || !b.get("parcels").isJsonArray()) throw new ApiError(400, "parcels is required");
        JsonArray accepted = new JsonArray(), unknown = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("parcels")) {
            JsonObject p = e.getAsJsonObject();
            String trackingId = str(p, "trackingId", "tracking_id");
            String inboundType = str(p, "inboundType", "inbound_type");
            JsonObject[] at = findOrder(trackingId, List.of(route));
            if (at == null) {
                unknown.add(trackingId);
                continue;
            }
            JsonObject order = at[3];
            order.addProperty("is_van_inbounded", !"TRUCK".equals(inboundType));
            order.addProperty("inbound_type", inboundType);
            accepted.add(trackingId);
        }
        JsonObject d = one("inbounded", accepted);
        d.add("unknown", unknown);
        return data(d);
    }

    private static JsonObject waypointOf(JsonObject route, long waypointId) {
        for (JsonObject wp : inner(route)) {
            if (wp.get("id").getAsLong() == waypointId) return wp;
        }
        throw new ApiError(404, "Waypoint " + waypointId + " not found on route " + route.get("id"));
    }

    private JsonObject pods(JsonObject driver, long routeId, long waypointId, JsonObject b) {
        JsonObject wp = waypointOf(ownRoute(driver, routeId), waypointId);
        if (!b.has("jobs") || !b.get("jobs").isJsonArray()) throw new ApiError(400, "jobs is required");
        // everything is checked before anything changes
        List<JsonObject[]> jobPairs = new ArrayList<>(), orderPairs = new ArrayList<>();
        for (JsonObject jd : objects(b, "jobs")) {
            Long jobId = lng(jd, "id");
            JsonObject job = null;
            for (JsonObject j : objects(wp, "jobs")) {
                if (jobId != null && j.get("id").getAsLong() == jobId) job = j;
            }
            if (job == null) throw new ApiError(404, "Job " + jobId + " not found at waypoint " + waypointId);
            jobPairs.add(new JsonObject[]{job, jd});
            for (JsonObject od : objects(jd, "orders")) {
                Long id = lng(od, "id");
                String trackingId = str(od, "tracking_id", "trackingId"), stampId = str(od, "stamp_id", "stampId");
                JsonObject order = null;
                for (JsonObject o : objects(job, "orders")) {
                    if (id != null ? o.get("id").getAsLong() == id
                            : (trackingId != null && trackingId.equals(str(o, "tracking_id"))) || (stampId != null && stampId.equals(str(o, "stamp_id")))) {
                        order = o;
                    }
                }
                if (order == null && (id != null || !"PICK_UP".equals(str(job, "mode")) || firstNonNull(trackingId, stampId) == null)) {
                    throw new ApiError(404, "Order " + firstNonNull(id, trackingId, stampId) + " not found in job " + jobId);
                }
                orderPairs.add(new JsonObject[]{job, jd, od, order});
            }
        }
        for (JsonObject[] pair : jobPairs) {
            JsonObject job = pair[0], jd = pair[1];
            String jobStatus = firstNonNull(str(jd, "action"), str(jd, "status"), str(job, "status"));
            job.addProperty("status", jobStatus);
            copy(jd, job, "failure_reason_id", "failureReasonId");
            copy(jd, job, "failure_reason", "failureReason");
            copy(jd, job, "comments");
            copy(jd, job, "confirmation_code", "confirmationCode");
            copy(jd, job, "approx_volume", "approximate_volume", "approximateVolume");
            if (jd.has("reschedule") && jd.get("reschedule").isJsonObject()) job.add("_reschedule", jd.get("reschedule"));
            if ("TRANSACTION".equals(str(job, "type"))) {
                for (JsonObject o : objects(job, "orders")) {
                    o.addProperty("status", jobStatus);
                    copy(job, o, "failure_reason_id");
                    copy(job, o, "failure_reason");
                }
            }
        }
        for (JsonObject[] q : orderPairs) {
            JsonObject job = q[0], jd = q[1], od = q[2], order = q[3];
            if (order == null) {
                order = new JsonObject();
                order.addProperty("id", nextId++);
                order.addProperty("tracking_id", firstNonNull(str(od, "tracking_id", "trackingId"), str(od, "stamp_id", "stampId")));
                order.addProperty("type", "NORMAL");
                order.addProperty("is_van_inbounded", false);
                order.add("call_to_actions", new JsonArray());
                array(job, "orders").add(order);
            }
            order.addProperty("status", firstNonNull(str(od, "action"), str(jd, "action"), str(od, "status"), str(job, "status")));
            String[][] fields = {{"failure_reason_id", "failureReasonId"}, {"failure_reason", "failureReason"}, {"stamp_id", "stampId"},
                    {"cod"}, {"cash_pickup", "cashPickup"}, {"parcel_size", "parcelSize"}, {"parcel_weight", "parcelWeight"},
                    {"delivery_type", "deliveryType"}, {"insured_amount", "insuredAmount"}, {"insurance_fee", "insuranceFee"},
                    {"total"}, {"charge_to", "chargeTo"}, {"to_latitude", "toLatitude"}, {"to_longitude", "toLongitude"},
                    {"to_province", "toProvince"}, {"to_city", "toCity"}, {"to_district", "toDistrict"}, {"comments"}};
            for (String[] names : fields) copy(od, order, names);
        }
        JsonObject pod = b.deepCopy();
        pod.remove("jobs");
        pod.addProperty("received_at", System.currentTimeMillis());
        array(wp, "_pods").add(pod);
        JsonArray result = new JsonArray();
        for (JsonObject[] pair : jobPairs) result.add(clean(pair[0]));
        JsonObject d = one("waypoint_id", waypointId);
        d.add("jobs", result);
        return data(d);
    }

    private JsonObject photo(JsonObject driver, long routeId, long waypointId, JsonObject b) {
        JsonObject wp = waypointOf(ownRoute(driver, routeId), waypointId);
        String image = str(b, "image");
        if (image == null || image.isEmpty()) throw new ApiError(400, "image is required");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(image.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "image is not Base64");
        }
        if (bytes.length == 0) throw new ApiError(400, "image is empty");
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId++);
        p.add("taken_at", nullable(lng(b, "taken_at", "takenAt")));
        p.add("commit_date", nullable(lng(b, "commit_date", "commitDate")));
        p.addProperty("bytes", bytes.length);
        array(wp, "_photos").add(p);
        return data(p.deepCopy());
    }

    // ---------------------------------------------------------------- estimated price

    private JsonObject estimatedPrice(JsonObject driver, Map<String, String> q) {
        JsonObject rates = settings.getAsJsonObject("rate_table");
        JsonObject reservationWp = null, order = null, orderWp = null;
        String reservationId = param(q, "reservationId"), orderId = param(q, "orderId");
        for (JsonObject r : allRoutes()) {
            for (JsonObject wp : objects(r, "waypoints")) {
                for (JsonObject j : objects(wp, "jobs")) {
                    if (reservationId != null && "RESERVATION".equals(str(j, "type")) && reservationId.equals(j.get("id").getAsString())) reservationWp = wp;
                    for (JsonObject o : objects(j, "orders")) {
                        if (orderId != null && orderId.equals(o.get("id").getAsString())) {
                            order = o;
                            orderWp = wp;
                        }
                    }
                }
            }
        }
        if (reservationId != null && reservationWp == null) throw new ApiError(404, "Reservation " + reservationId + " not found");
        if (orderId != null && order == null) throw new ApiError(404, "Order " + orderId + " not found");

        String deliveryType = firstNonNull(param(q, "deliveryType"), order == null ? null : str(order, "delivery_type"), "STANDARD");
        JsonObject rate = rates.getAsJsonObject("delivery_types").getAsJsonObject(deliveryType);
        if (rate == null) throw new ApiError(400, "Unknown delivery type " + deliveryType);

        Double weight = dbl(param(q, "weight"));
        String size = firstNonNull(param(q, "size"), order == null ? null : str(order, "parcel_size"));
        if (weight == null && param(q, "size") == null && order != null) weight = dbl(str(order, "parcel_weight"));
        if (weight == null && size != null) {
            JsonElement w = rates.getAsJsonObject("size_weight_kg").get(size);
            if (w == null) throw new ApiError(400, "Unknown parcel size " + size);
            weight = w.getAsDouble();
        }
        if (weight == null || weight <= 0) throw new ApiError(400, "A weight or a size is required");

        JsonObject fromWp = reservationWp != null ? reservationWp : orderWp;
        Double fromLat = firstNonNull(dbl(param(q, "fromLatitude")), fromWp == null ? null : dbl(str(fromWp, "latitude")));
        Double fromLng = firstNonNull(dbl(param(q, "fromLongitude")), fromWp == null ? null : dbl(str(fromWp, "longitude")));
        Double toLat = firstNonNull(dbl(param(q, "toLatitude")), order == null ? null : dbl(str(order, "to_latitude")));
        Double toLng = firstNonNull(dbl(param(q, "toLongitude")), order == null ? null : dbl(str(order, "to_longitude")));
        if (fromLat == null || fromLng == null || toLat == null || toLng == null) throw new ApiError(400, "Both end points are required");

        double km = distanceKm(fromLat, fromLng, toLat, toLng);
        double amount = rate.get("base").getAsDouble() + rate.get("per_kg").getAsDouble() * weight + rate.get("per_km").getAsDouble() * km;
        JsonObject d = new JsonObject();
        d.addProperty("estimated_amount", Math.round(amount * 100) / 100.0);
        d.addProperty("distance_km", Math.round(km * 100) / 100.0);
        d.addProperty("weight_kg", weight);
        d.addProperty("delivery_type", deliveryType);
        return data(d);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- transfers

    private JsonObject transfer(JsonObject driver, JsonObject b) {
        Long routeId = lng(b, "route_id", "routeId");
        Long fromDriverId = lng(b, "from_driver_id", "fromDriverId");
        JsonObject target = routeId == null ? null : ownRoute(driver, routeId);

        Map<String, JsonArray> failed = new LinkedHashMap<>();
        // per source job: {route, waypoint, job} and the orders that leave it
        List<JsonObject[]> sources = new ArrayList<>();
        List<List<JsonObject>> moving = new ArrayList<>();
        for (JsonObject item : objects(b, "orders")) {
            String trackingId = str(item, "tracking_id", "trackingId");
            JsonObject[] at = findOrder(trackingId, allRoutes());
            String reason = null;
            if (at == null) {
                reason = "Order not found!";
            } else if (at[0] == target) {
                reason = "Order is already on route " + routeId;
            } else if ("SUCCESS".equals(str(at[3], "status"))) {
                reason = "Order is already completed";
            } else if (fromDriverId != null && fromDriverId != 0 && !fromDriverId.equals(lng(at[0], "_driver_id"))) {
                reason = "Order is not with driver " + fromDriverId;
            }
            if (reason != null) {
                failed.computeIfAbsent(reason, k -> new JsonArray()).add(trackingId);
                continue;
            }
            at[3].addProperty("inbound_type", str(item, "inbound_type", "inboundType"));
            at[3].addProperty("is_van_inbounded", true);
            int i = 0;
            while (i < sources.size() && sources.get(i)[2] != at[2]) i++;
            if (i == sources.size()) {
                sources.add(at);
                moving.add(new ArrayList<>());
            }
            if (moving.get(i).stream().noneMatch(o -> o == at[3])) moving.get(i).add(at[3]);
        }
        JsonArray failedOrders = new JsonArray();
        for (Map.Entry<String, JsonArray> f : failed.entrySet()) {
            JsonObject fo = one("reason", f.getKey());
            fo.add("tracking_ids", f.getValue());
            failedOrders.add(fo);
        }
        if (sources.isEmpty()) {
            throw new ApiError(409, "Some orders cannot be transferred", one("failed_orders", failedOrders));
        }

        if (target == null) {
            target = new JsonObject();
            target.addProperty("id", nextId++);
            target.add("date", nullable(firstNonNull(lng(b, "route_date", "routeDate"), System.currentTimeMillis())));
            target.add("tags", new JsonArray());
            JsonArray wps = new JsonArray();
            wps.add(hubCopy(settings.getAsJsonObject("hub")));
            wps.add(hubCopy(settings.getAsJsonObject("hub")));
            target.add("waypoints", wps);
            target.add("_driver_id", driver.get("id"));
            routes.add(target);
        }
        for (int i = 0; i < sources.size(); i++) {
            JsonObject[] at = sources.get(i);
            JsonObject job = at[2], srcWp = at[1];
            List<JsonObject> leaving = moving.get(i);
            JsonObject movedJob;
            if (leaving.size() == objects(job, "orders").size()) {
                array(srcWp, "jobs").remove(job);
                movedJob = job;
            } else {
                for (JsonObject o : leaving) array(job, "orders").remove(o);
                movedJob = job.deepCopy();
                movedJob.addProperty("id", nextId++);
                JsonArray orders = new JsonArray();
                for (JsonObject o : leaving) orders.add(o);
                movedJob.add("orders", orders);
                linkCtas(movedJob);
            }
            if (array(srcWp, "jobs").isEmpty()) array(at[0], "waypoints").remove(srcWp);
            JsonObject wp = srcWp.deepCopy();
            wp.remove("_pods");
            wp.remove("_photos");
            wp.addProperty("id", nextId++);
            JsonArray jobs = new JsonArray();
            jobs.add(movedJob);
            wp.add("jobs", jobs);
            insertBeforeEnd(array(target, "waypoints"), wp);
        }
        JsonArray list = new JsonArray();
        list.add(routeOut(target));
        JsonObject d = one("routes", list);
        if (failedOrders.size() > 0) d.add("failed_orders", failedOrders);
        return data(d);
    }

    /** The drivers' routes and the open ones. */
    private List<JsonObject> allRoutes() {
        List<JsonObject> all = new ArrayList<>(routes);
        all.addAll(available);
        return all;
    }

    /** route, waypoint, job, order of a tracking id (or stamp id) on one of these routes, or null. */
    private static JsonObject[] findOrder(String trackingId, List<JsonObject> in) {
        if (trackingId == null) return null;
        for (JsonObject r : in) {
            for (JsonObject wp : inner(r)) {
                for (JsonObject j : objects(wp, "jobs")) {
                    for (JsonObject o : objects(j, "orders")) {
                        if (trackingId.equals(str(o, "tracking_id")) || trackingId.equals(str(o, "stamp_id"))) {
                            return new JsonObject[]{r, wp, j, o};
                        }
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject data(JsonObject d) {
        return one("data", d);
    }

    private static JsonObject one(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    /** A deep copy without the server-only keys (those starting with "_"). */
    private static <T extends JsonElement> T clean(T e) {
        @SuppressWarnings("unchecked") T copy = (T) e.deepCopy();
        strip(copy);
        return copy;
    }

    private static void strip(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) strip(x);
        } else if (e.isJsonObject()) {
            Iterator<Map.Entry<String, JsonElement>> it = e.getAsJsonObject().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, JsonElement> en = it.next();
                if (en.getKey().startsWith("_")) it.remove();
                else strip(en.getValue());
            }
        }
    }

    private static JsonObject routeOut(JsonObject route) {
        JsonObject out = clean(route);
        out.addProperty("jobs_count", inner(route).size());
        return out;
    }

    /** Every call-to-action names the job its order belongs to. */
    private static void linkCtas(JsonObject job) {
        for (JsonObject o : objects(job, "orders")) {
            JsonArray ctas = array(o, "call_to_actions");
            for (int i = 0; i < ctas.size(); i++) {
                JsonObject cta = ctas.get(i).isJsonObject() ? ctas.get(i).getAsJsonObject() : one("name", ctas.get(i));
                cta.add("job_id", job.get("id"));
                ctas.set(i, cta);
            }
        }
    }

    private JsonObject hubCopy(JsonObject hub) {
        JsonObject wp = hub.deepCopy();
        wp.addProperty("id", nextId++);
        wp.add("jobs", new JsonArray());
        return wp;
    }

    private static void insertBeforeEnd(JsonArray waypoints, JsonObject wp) {
        JsonElement end = waypoints.remove(waypoints.size() - 1);
        waypoints.add(wp);
        waypoints.add(end);
    }

    /** The waypoints the app keeps: all but the first and the last (the hub's start and end). */
    private static List<JsonObject> inner(JsonObject route) {
        List<JsonObject> wps = objects(route, "waypoints");
        return wps.size() < 3 ? new ArrayList<>() : new ArrayList<>(wps.subList(1, wps.size() - 1));
    }

    private static List<JsonObject> jobsOf(JsonObject route) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject wp : objects(route, "waypoints")) jobs.addAll(objects(wp, "jobs"));
        return jobs;
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.isJsonObject()) list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static JsonElement first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k);
        }
        return null;
    }

    private static String str(JsonObject o, String... keys) {
        JsonElement e = first(o, keys);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Long lng(JsonObject o, String... keys) {
        try {
            JsonElement e = first(o, keys);
            return e == null ? null : e.getAsLong();
        } catch (RuntimeException ex) {
            throw new ApiError(400, keys[0] + " must be a number");
        }
    }

    private static Integer integer(JsonObject o, String... keys) {
        Long v = lng(o, keys);
        return v == null ? null : v.intValue();
    }

    private static Double dbl(String s) {
        if (s == null || s.isEmpty() || s.equals("null")) return null;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Not a number: " + s);
        }
    }

    private static String param(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    private static void copy(JsonObject from, JsonObject to, String... names) {
        for (String n : names) {
            if (from.has(n)) {
                to.add(names[0], from.get(n));
                return;
            }
        }
    }

    private static JsonElement nullable(Object v) {
        return v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v);
    }

    @SafeVarargs
    private static <T> T firstNonNull(T... values) {
        for (T v : values) {
            if (v != null) return v;
        }
        return null;
    }

    private static long num(String s) {
        return Long.parseLong(s);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static long maxId(JsonElement e) {
        long max = 0;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) max = Math.max(max, maxId(x));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (en.getKey().equals("id") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) max = Math.max(max, v.getAsLong());
                else max = Math.max(max, maxId(v));
            }
        }
        return max;
    }
}
