/*
 * Stand-in for the app's REST backend, which cannot be had here. It answers the 47 endpoints of
 * the backend contract (shared/BACKEND.md) (envelope {"code","msg","data"}, HTTP 200 for every routed call) from in-memory state
 * loaded from seed.json, and does the work each endpoint implies (orders, tables, members, queues, statistics).
 * WeChat Pay / Alipay are not rebuilt: the endpoints ask a PaymentProvider, whose default answers "not paid".
 * Table status changes are published to MQTT topic psr/v1/{merchant_id}/table-status (QoS 1) when a broker URL
 * is given to start().
 *
 * Choices (BACKEND.md leaves them to the stub):
 * - Auth: header "Authorization: <token>" (a leading "Bearer " is tolerated); each login issues a new token, older
 *   tokens stay valid. Missing/unknown token => code 401.
 * - Times: all timestamps and calendar periods use the fixed offset +08:00 (Asia/Shanghai has no DST).
 * - order_no = merchant id + 6-digit serial; serials that contain the merchant id's digits are skipped.
 * - Gifts (gift_foods) are stored as is_gift details at the food's real price and are excluded from total_price.
 * - Spec foods: the spec is looked up among the food's stored specs (by name, else by spec_price) and its stored
 *   price is used. The spec and flavors are folded into the detail name: "name(spec/flavors)".
 * - food_count = sum of line quantities (a weighed line counts as its quantity, normally 1), gifts included.
 * - A table is DINING (1) while it holds an ORDERED order. When every order on it is PAID the table returns to
 *   EMPTY (2) and those orders leave its list (list-/ids-/count-by-table*). An order created already paid (cash,
 *   personal QR) on an EMPTY table therefore never appears in the table's list. Lists show ORDERED orders first.
 * - add-food is refused on PAID orders. return-food works on both; the returned amount (price x quantity, or x
 *   weight; 0 for gifts) is recorded. A return is attributed to a payment method only if the order was already
 *   paid at that time (a refund); returns of unpaid lines count in the return totals only.
 * - Member balance: 1 point per whole yuan paid. pay_password is checked only when the member has one.
 * - Statistics: income = amount of orders PAID in the period (by paid time), gross of later returns; member
 *   balance counts in totals only. Period "wechat"/"alipay" include the personal-QR amounts; day/month bills list
 *   them apart. Rankings use non-gift lines of orders paid in the period (current, i.e. net, quantities).
 *   query-day/query-month list every day/month of the inclusive range, zeros included.
 * - Payment provider channel names: "wechat" (QR and micro-pay), "alipay" (pre-create and trade-pay). Query
 *   endpoints need a payment started on that channel first; update-order-by-orderNo asks again on the last one.
 * - Relative URLs in the seed (merchant logo, app download) are made absolute with the request's Host header
 *   (falling back to baseUrl()); the server itself answers static/logo.png and download/app.apk.
 * - Lists honour lastID (id > lastID), limit and sort=sort (by "sort", then id).
 */
package stub.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.eclipse.paho.client.mqttv3.*;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.*;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
    static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * By default every payment question is answered false here, so no order is ever marked paid
     * through WeChat Pay or Alipay until a test installs its own provider through
     * setPaymentProvider. The real payment services answer according to whether the customer
     * actually paid.
     */
    static final PaymentProvider NOT_PAID = (channel, orderId, amount) -> false;
    static final List<String> METHODS = List.of("cash", "wechat", "alipay", "wechat_personal", "alipay_personal");
    static final int ORDERED = 1, PAID = 2, DINING = 1, EMPTY = 2;
    static final Object NO_ROUTE = new Object();

    // ---------------------------------------------------------------- model (field names = seed/JSON keys)
    static final class Staff { long id, merchant_id; String name_zh, name_ug, phone, password, avatar = "";
        boolean is_super, can_return_food, can_gift_food; List<Long> area_ids = new ArrayList<>(); }
    static final class Area { int id, sort; String name_zh, name_ug; }
    static final class Table { int id, sort, area_id, status = EMPTY; String name_zh, name_ug; }
    static final class Desc { int id, sort; String name_zh, name_ug; }
    static final class Food { int id, category_id, sort, status = 1; String name_zh, name_ug, image = "";
        double price; boolean is_particlable; JsonArray specs; JsonObject options; }
    static final class Category { int id, sort; String name_zh, name_ug; List<Food> foods = new ArrayList<>(); }
    static final class Member { int id, points, status = 1; String member_no, name, phone, pay_password = "", created_at = "";
        double balance; }
    static final class Queue { int id, number, sort; String name_zh, name_ug, updated_at; }
    static final class Ticket { String code; int queueId, number; boolean used; }
    static final class Detail { int id, food_id, category_id, quantity, urge_count; boolean part, gift; double weight, price;
        String name_zh, name_ug, created_at; List<Desc> descs; }
    static final class Order { int id, table_id, customer_count, member_id, status = ORDERED; long staff_id; double total, paid;
        String order_no, created_at, staff_zh, staff_ug, table_zh, table_ug, pay_method, channel; OffsetDateTime paidAt;
        boolean onTable = true; List<Desc> descs; List<Detail> details = new ArrayList<>(); }
    static final class Ret { Detail detail; String method; int quantity; double weight, amount; OffsetDateTime at; }

    /** A business refusal: answered as HTTP 200 {"code":code,"msg":msg,"data":null}. */
    static final class Fail extends RuntimeException { final int code; Fail(int code, String msg) { super(msg); this.code = code; } }
    /** An answer sent as-is, without the envelope (Alipay endpoints carry their own). */
    record Raw(JsonObject body) {}

    // ---------------------------------------------------------------- state
    private final long merchantId;
    private final JsonObject merchant, setting, receipt;
    private final List<JsonObject> versions = new ArrayList<>(), seedVersions = new ArrayList<>();
    private final Map<Long, Staff> staff = new LinkedHashMap<>();
    private final Map<Integer, Area> areas = new LinkedHashMap<>();
    private final Map<Integer, Table> tables = new LinkedHashMap<>();
    private final List<Category> cats = new ArrayList<>();
    private final Map<Integer, Food> foods = new HashMap<>();
    private final Map<Integer, Desc> foodDescs = new LinkedHashMap<>(), orderDescs = new LinkedHashMap<>();
    private final Map<Integer, Member> members = new LinkedHashMap<>();
    private final Map<Integer, Queue> queues = new LinkedHashMap<>();
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<Ret> returns = new ArrayList<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private int nextOrderId = 1, nextDetailId = 1, serial = 0, nextBillId = 1;
    private volatile PaymentProvider provider = NOT_PAID;
    private Clock clock = Clock.system(ZONE);
    private HttpServer http;
    private ExecutorService pool;
    private MqttClient mqtt;

    private StubServer(JsonObject seed) {
        merchant = seed.getAsJsonObject("merchant");
        merchantId = merchant.get("id").getAsLong();
        setting = seed.getAsJsonObject("merchant_setting");
        receipt = seed.getAsJsonObject("merchant_receipt_setting");
        seed.getAsJsonArray("app_versions").forEach(e -> seedVersions.add(e.getAsJsonObject()));
        versions.addAll(seedVersions);
        for (Staff s : list(seed, "staff", Staff.class)) staff.put(s.id, s);
        for (Area a : list(seed, "areas", Area.class)) areas.put(a.id, a);
        for (Table t : list(seed, "tables", Table.class)) tables.put(t.id, t);
        for (Category c : list(seed, "food_categories", Category.class)) {
            cats.add(c);
            for (Food f : c.foods) { f.category_id = c.id; foods.put(f.id, f); }
        }
        for (Desc d : list(seed, "food_descriptions", Desc.class)) foodDescs.put(d.id, d);
        for (Desc d : list(seed, "order_descriptions", Desc.class)) orderDescs.put(d.id, d);
        for (Member m : list(seed, "members", Member.class)) members.put(m.id, m);
        for (Queue q : list(seed, "queues", Queue.class)) queues.put(q.id, q);
    }

    static <T> List<T> list(JsonObject seed, String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> out.add(GSON.fromJson(e, type)));
        return out;
    }

    // ---------------------------------------------------------------- public API
    public static StubServer start(int port, String mqttBrokerUrlOrNull) throws Exception {
        StubServer s = new StubServer(loadSeed());
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            if (mqttBrokerUrlOrNull != null) {
                s.mqtt = new MqttClient(mqttBrokerUrlOrNull, "psr-stub-" + System.nanoTime(), new MemoryPersistence());
                MqttConnectOptions o = new MqttConnectOptions();
                o.setCleanSession(true);
                o.setAutomaticReconnect(true);
                o.setConnectionTimeout(10);
                s.mqtt.connect(o);
            }
        } catch (Exception e) {
            s.stop();
            throw e;
        }
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void setPaymentProvider(PaymentProvider p) { provider = p == null ? NOT_PAID : p; }
    /** Moves the server clock (timestamps, statistics periods); null = system clock. */
    public synchronized void setClock(Clock c) { clock = c == null ? Clock.system(ZONE) : c; }

    /** Test hook: the app versions held (a JSON array shaped like the seed's "app_versions"); null = the seed's. */
    public synchronized void setAppVersions(String json) {
        versions.clear();
        if (json == null) versions.addAll(seedVersions);
        else JsonParser.parseString(json).getAsJsonArray().forEach(e -> versions.add(e.getAsJsonObject()));
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (mqtt != null) {
            try { if (mqtt.isConnected()) mqtt.disconnect(2000); } catch (MqttException ignored) { }
            try { mqtt.close(); } catch (MqttException ignored) { }
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server on port " + s.port());
        System.out.flush();
        new java.util.concurrent.CountDownLatch(1).await();
    }

    /** seed.json: -Dstub.seed=FILE, else classpath /seed.json or /stub/server/seed.json, else found in ./ or stubs/server/
     *  of the working directory or of any folder above this class's code location. */
    static JsonObject loadSeed() throws Exception {
        String prop = System.getProperty("stub.seed");
        if (prop != null) return parse(Files.readString(Path.of(prop)));
        for (String r : new String[]{"/seed.json", "/stub/server/seed.json"})
            try (InputStream in = StubServer.class.getResourceAsStream(r)) {
                if (in != null) return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        List<Path> roots = new ArrayList<>();
        roots.add(Path.of("").toAbsolutePath());
        try { roots.add(Path.of(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())); } catch (Exception ignored) { }
        for (Path root : roots)
            for (Path d = root; d != null; d = d.getParent())
                for (Path f : List.of(d.resolve("seed.json"), d.resolve("stubs/server/seed.json")))
                    if (Files.isRegularFile(f)) return parse(Files.readString(f));
        throw new FileNotFoundException("seed.json not found (set -Dstub.seed=...)");
    }
    static JsonObject parse(String s) { return JsonParser.parseString(s).getAsJsonObject(); }

    // ---------------------------------------------------------------- HTTP plumbing
    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null || host.isBlank() ? baseUrl() : "http://" + host + "/";
            if (ex.getRequestMethod().equals("GET") && path.equals("download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apkBytes()); return;
            }
            if (ex.getRequestMethod().equals("GET") && path.equals("static/logo.png")) { send(ex, 200, "image/png", logoBytes()); return; }
            Req r = new Req();
            r.verb = ex.getRequestMethod();
            r.seg = Arrays.stream(path.split("/")).map(x -> URLDecoder.decode(x, StandardCharsets.UTF_8)).toArray(String[]::new);
            r.query = query(ex.getRequestURI().getRawQuery());
            r.base = base;
            r.auth = ex.getRequestHeaders().getFirst("Authorization");
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject answer;
            try {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    JsonElement e = JsonParser.parseString(text);
                    r.body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                }
                Object data;
                synchronized (this) { data = route(r); }
                answer = data == NO_ROUTE ? null : data instanceof Raw raw ? raw.body() : envelope(0, "ok", data);
            } catch (Fail f) {
                answer = envelope(f.code, f.getMessage(), null);
            } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
                answer = envelope(400, "bad request: " + e.getMessage(), null);
            }
            if (answer == null) { send(ex, 404, "application/json; charset=utf-8", GSON.toJson(envelope(404, "no such endpoint: " + r.verb + " " + path, null)).getBytes(StandardCharsets.UTF_8)); return; }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static JsonObject envelope(int code, String msg, Object data) { return o("code", code, "msg", msg, "data", data); }

    static final class Req {
        String verb, base, auth; String[] seg; Map<String, String> query; JsonObject body = new JsonObject(); String[] args;
        /** Matches "VERB a/b/*"; '*' segments are captured in args. */
        boolean is(String verb, String pattern) {
            String[] p = pattern.split("/");
            if (!this.verb.equals(verb) || p.length != seg.length) return false;
            List<String> a = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) a.add(seg[i]); else if (!p[i].equals(seg[i])) return false;
            }
            args = a.toArray(new String[0]);
            return true;
        }
        int arg(int i) {
            try { return Integer.parseInt(args[i]); } catch (NumberFormatException e) { throw new Fail(400, "bad path parameter: " + args[i]); }
        }
    }

    // ---------------------------------------------------------------- routing
    private Object route(Req r) {
        if (r.is("POST", "merchant-staff/login")) return login(r.body);
        if (r.is("POST", "appVersion/update-info")) return appVersion(r);
        Staff me = me(r.auth);
        if (r.is("GET", "merchant/by-merchant-id")) return o("merchant", absolutize(merchant, "logo", r.base));
        if (r.is("GET", "merchant-setting/by-merchant")) return o("merchant_setting", setting);
        if (r.is("GET", "merchant-receipt-setting/by-merchant")) return o("merchant_receipt_setting", receipt);
        if (r.is("GET", "merchant-area/list"))
            return o("merchant_areas", page(areas.values(), r, a -> a.id, a -> a.sort, a -> o("id", a.id, "name_zh", a.name_zh, "name_ug", a.name_ug, "is_active", false, "sort", a.sort)));
        if (r.is("GET", "staff-area/*")) {
            Staff s = staff.get(Long.parseLong(r.args[0]));
            if (s == null) throw new Fail(40404, "staff " + r.args[0] + " not found");
            return o("area_ids", s.area_ids);
        }
        if (r.is("GET", "merchant-table/list")) return o("merchant_tables", page(tables.values(), r, t -> t.id, t -> t.sort, this::tableJson));
        if (r.is("GET", "merchant-table/status/*")) return o("status", table(r.arg(0)).status);
        if (r.is("POST", "merchant-table/status/ids")) {
            List<Integer> st = new ArrayList<>();
            for (JsonElement e : arr(r.body, "ids")) st.add(table(e.getAsInt()).status);
            return o("status_list", st);
        }
        if (r.is("GET", "merchant-food-category/list-with-foods")) return o("merchant_food_categories", categories());
        if (r.is("GET", "merchant-food-description/list"))
            return o("merchant_food_descriptions", page(foodDescs.values(), r, d -> d.id, d -> d.sort, StubServer::descJson));
        if (r.is("GET", "merchant-order-description/list"))
            return o("merchant_order_descriptions", page(orderDescs.values(), r, d -> d.id, d -> d.sort, StubServer::descJson));
        if (r.is("GET", "member/search")) return searchMember(r.query.getOrDefault("keyword", "").trim());
        if (r.is("GET", "merchant-queue/list")) return o("merchant_queues", page(queues.values(), r, q -> q.id, q -> q.sort, q -> queueJson(q, waiting(q.id))));
        if (r.is("PUT", "merchant-queue/add-queue/*")) return addQueue(r.arg(0));
        if (r.is("POST", "merchant-queue/remove-queue")) return removeQueue(str(r.body, "code"));
        if (r.is("POST", "order/make-order") || r.is("POST", "order/make-bar-order")) return makeOrder(r.body, me, null);
        if (r.is("POST", "order/make-cash-order")) return makeOrder(r.body, me, "cash");
        if (r.is("POST", "order/make-wechat-personal-order")) return makeOrder(r.body, me, "wechat_personal");
        if (r.is("POST", "order/make-alipay-personal-order")) return makeOrder(r.body, me, "alipay_personal");
        if (r.is("POST", "order/checkout-with-member-balance/*")) return memberCheckout(order(r.arg(0)), r.body);
        if (r.is("POST", "order/create-wechat-qrcode/*")) return startPay(order(r.arg(0)), "wechat", "weixin://wxpay/bizpayurl?pr=");
        if (r.is("POST", "order/query-order-by-out-trade-no/*")) return ask(order(r.arg(0)), "wechat") ? "SUCCESS" : "NOTPAY";
        if (r.is("POST", "order/alipay-trade-pre-create/*")) return startPay(order(r.arg(0)), "alipay", "https://qr.alipay.com/stub");
        if (r.is("POST", "order/alipay-trade-query/*")) return alipay(() -> ask(order(r.arg(0)), "alipay") ? 0 : 1, -1);
        if (r.is("POST", "order/alipay-trade-pay")) return alipay(() -> scanPay(r.body, "alipay") ? 10000 : 10003, 40004);
        if (r.is("POST", "order/create-wechat-micro-pay")) {
            boolean done = scanPay(r.body, "wechat");
            return o("order_id", gi(r.body, "order_id", 0), "is_done", done, "waiting_password", !done, "failed", false, "failure_msg", null);
        }
        if (r.is("POST", "order/wechat-micro-pay-query/*")) return ask(order(r.arg(0)), "wechat") ? 1 : 3;
        if (r.is("PUT", "order/update-order-by-orderNo/*")) {
            Order o = order(r.arg(0));
            if (o.status == ORDERED && o.channel != null) ask(o, o.channel);
            return o.id;
        }
        if (r.is("GET", "order/with-details/*")) return withDetails(order(r.arg(0)));
        if (r.is("GET", "order/list-by-table/*")) return onTable(table(r.arg(0)).id).stream().map(this::withDetails).collect(Collectors.toList());
        if (r.is("GET", "order/ids-by-table/*")) return onTable(table(r.arg(0)).id).stream().map(o -> o.id).collect(Collectors.toList());
        if (r.is("GET", "order/count-by-table/*")) return onTable(table(r.arg(0)).id).size();
        if (r.is("GET", "order/count-by-table-status/*/*")) {
            int status = r.arg(1);
            return (int) onTable(table(r.arg(0)).id).stream().filter(o -> o.status == status).count();
        }
        if (r.is("PUT", "order/add-food/*")) return addFood(order(r.arg(0)), r.body);
        if (r.is("PUT", "order/return-food/*")) return returnFood(order(r.arg(0)), r.body, me);
        if (r.is("PUT", "order/urge-food/*")) return urgeFood(order(r.arg(0)), r.body);
        if (r.verb.equals("POST") && r.seg.length == 2 && r.seg[0].equals("statistic")) return statistic(r.seg[1], r.body);
        return NO_ROUTE;
    }

    private Staff me(String auth) {
        String t = auth == null ? "" : auth.trim().replaceFirst("^(?i)bearer\\s+", "");
        Long id = tokens.get(t);
        if (t.isEmpty() || id == null || !staff.containsKey(id)) throw new Fail(401, "not logged in or token invalid");
        return staff.get(id);
    }

    private Object login(JsonObject b) {
        String phone = str(b, "phone").trim(), pw = str(b, "password");
        Staff s = staff.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
        if (s == null || !s.password.equals(pw)) throw new Fail(20910, "wrong phone or password");
        byte[] raw = new byte[16];
        rnd.nextBytes(raw);
        String token = HexFormat.of().formatHex(raw);
        tokens.put(token, s.id);
        return o("merchant_staff", o("id", s.id, "merchant_id", s.merchant_id, "name_zh", s.name_zh, "name_ug", s.name_ug, "token", token,
                "avatar", s.avatar, "is_super", s.is_super, "can_return_food", s.can_return_food, "can_gift_food", s.can_gift_food));
    }

    private Object appVersion(Req r) {
        int type = gi(r.body, "terminal_type", 0), code = gi(r.body, "version_code", 0);
        JsonObject v = versions.stream().filter(x -> x.get("terminal_type").getAsInt() == type)
                .max(Comparator.comparingInt(x -> x.get("version_code").getAsInt()))
                .orElseThrow(() -> new Fail(40404, "no app version for terminal type " + type));
        JsonObject out = absolutize(v, "download_url", r.base);
        out.addProperty("should_update", v.get("version_code").getAsInt() > code);
        return out;
    }

    /** A copy of obj whose relative URL in field key is resolved against base. */
    static JsonObject absolutize(JsonObject obj, String key, String base) {
        JsonObject c = obj.deepCopy();
        String v = c.has(key) ? c.get(key).getAsString() : "";
        if (!v.isEmpty() && !v.matches("(?i)^https?://.*")) c.addProperty(key, base + v.replaceAll("^/+", ""));
        return c;
    }

    /** lastID / limit / sort=sort over a list, mapped to JSON. */
    static <T> List<JsonObject> page(Collection<T> items, Req r, ToIntFunction<T> id, ToIntFunction<T> sort, Function<T, JsonObject> json) {
        int last = intParam(r, "lastID", 0), limit = intParam(r, "limit", Integer.MAX_VALUE);
        Comparator<T> cmp = "sort".equals(r.query.get("sort")) ? Comparator.comparingInt(sort).thenComparingInt(id) : Comparator.comparingInt(id);
        return items.stream().filter(x -> id.applyAsInt(x) > last).sorted(cmp).limit(Math.max(0, limit)).map(json).collect(Collectors.toList());
    }
    static int intParam(Req r, String k, int d) {
        try { return r.query.containsKey(k) ? Integer.parseInt(r.query.get(k)) : d; } catch (NumberFormatException e) { throw new Fail(400, "bad " + k); }
    }

    private JsonObject tableJson(Table t) { return o("id", t.id, "name_zh", t.name_zh, "name_ug", t.name_ug, "status", t.status, "area_id", t.area_id, "sort", t.sort); }
    static JsonObject descJson(Desc d) { return o("id", d.id, "name_zh", d.name_zh, "name_ug", d.name_ug, "is_active", false); }

    private List<JsonObject> categories() {
        List<JsonObject> out = new ArrayList<>();
        for (Category c : cats.stream().sorted(Comparator.comparingInt((Category c) -> c.sort).thenComparingInt(c -> c.id)).toList()) {
            List<JsonObject> fs = new ArrayList<>();
            for (Food f : c.foods.stream().sorted(Comparator.comparingInt((Food f) -> f.sort).thenComparingInt(f -> f.id)).toList())
                fs.add(o("id", f.id, "name_zh", f.name_zh, "name_ug", f.name_ug, "image", f.image, "category_id", f.category_id, "price", f.price,
                        "is_category", false, "is_particlable", f.is_particlable, "quantity", 0, "weight", 0.0, "descriptions", List.of(),
                        "status", f.status, "specs", f.specs, "options", f.options));
            out.add(o("id", c.id, "name_zh", c.name_zh, "name_ug", c.name_ug, "is_active", false, "foods", fs));
        }
        return out;
    }

    private Table table(int id) {
        Table t = tables.get(id);
        if (t == null) throw new Fail(40404, "table " + id + " not found");
        return t;
    }
    private Order order(int id) {
        Order o = orders.get(id);
        if (o == null) throw new Fail(40404, "order " + id + " not found");
        return o;
    }

    // ---------------------------------------------------------------- members
    private Object searchMember(String kw) {
        Member m = kw.isEmpty() ? null : members.values().stream().filter(x -> kw.equals(x.member_no) || kw.equals(x.phone)).findFirst().orElse(null);
        if (m == null) return null;
        return o("id", m.id, "merchant_id", merchantId, "member_no", m.member_no, "name", m.name, "phone", m.phone, "balance", r2(m.balance),
                "points", m.points, "status", m.status, "has_pay_password", !m.pay_password.isEmpty(),
                "created_at", m.created_at, "create_time", m.created_at, "createdAt", m.created_at);
    }

    private Object memberCheckout(Order o, JsonObject b) {
        if (o.status != ORDERED) throw new Fail(40901, "order " + o.id + " is already paid");
        Member m = members.get(gi(b, "member_id", 0));
        if (m == null) throw new Fail(40404, "member not found");
        if (m.status != 1) throw new Fail(40302, "member account is disabled");
        if (!m.pay_password.isEmpty() && !m.pay_password.equals(str(b, "pay_password"))) throw new Fail(40301, "wrong member pay password");
        if (m.balance + 1e-9 < o.total) throw new Fail(40201, "insufficient member balance: " + money(m.balance) + " < " + money(o.total));
        double before = m.balance;
        int earned = (int) Math.floor(o.total + 1e-9);
        m.balance = r2(m.balance - o.total);
        m.points += earned;
        o.member_id = m.id;
        settle(o, "member");
        return o("order_id", o.id, "bill_id", nextBillId++, "member_id", m.id, "member_no", m.member_no, "member_name", m.name,
                "member_phone", m.phone, "paid_amount", o.paid, "balance_before", r2(before), "balance_after", m.balance,
                "earned_points", earned, "points_after", m.points);
    }

    // ---------------------------------------------------------------- queues
    private int waiting(int queueId) { return (int) tickets.values().stream().filter(t -> t.queueId == queueId && !t.used).count(); }
    private static JsonObject queueJson(Queue q, int remain) {
        return o("id", q.id, "name_zh", q.name_zh, "name_ug", q.name_ug, "number", q.number, "remain", String.valueOf(remain), "sort", q.sort, "updated_at", q.updated_at);
    }

    private Object addQueue(int queueId) {
        Queue q = queues.get(queueId);
        if (q == null) throw new Fail(40404, "queue " + queueId + " not found");
        int ahead = waiting(q.id);
        Ticket t = new Ticket();
        t.queueId = q.id;
        t.number = ++q.number;
        do t.code = q.id + "-" + t.number + "-" + Integer.toHexString(rnd.nextInt(0x10000000) + 0x10000000); while (tickets.containsKey(t.code));
        tickets.put(t.code, t);
        q.updated_at = nowText();
        return o("queue", queueJson(q, ahead), "queue_code", o("queue_code", t.code));
    }

    private Object removeQueue(String code) {
        Ticket t = tickets.get(code.trim());
        if (t == null) throw new Fail(40404, "queue ticket not found");
        if (t.used) return "IsUsed";
        t.used = true;
        queues.get(t.queueId).updated_at = nowText();
        return "success";
    }

    // ---------------------------------------------------------------- orders
    private Object makeOrder(JsonObject b, Staff me, String paidBy) {
        Table t = table(gi(b, "table_id", 0));
        List<Detail> lines = lines(b);
        List<Desc> descs = descs(b, orderDescs, "order description");
        Order o = new Order();
        o.id = nextOrderId++;
        String mid = String.valueOf(merchantId), s;
        do s = String.format("%06d", ++serial); while (s.contains(mid));
        o.order_no = mid + s;
        o.table_id = t.id; o.table_zh = t.name_zh; o.table_ug = t.name_ug;
        o.staff_id = me.id; o.staff_zh = me.name_zh; o.staff_ug = me.name_ug;
        o.customer_count = gi(b, "customer_count", 0);
        o.created_at = nowText();
        o.descs = descs;
        o.details.addAll(lines);
        recompute(o);
        orders.put(o.id, o);
        if (paidBy == null) setTable(t, DINING, "order_created"); else settle(o, paidBy);
        return o.id;
    }

    private Object addFood(Order o, JsonObject b) {
        if (o.status != ORDERED) throw new Fail(40901, "order " + o.id + " is already paid; food cannot be added");
        o.details.addAll(lines(b));
        recompute(o);
        return o.id;
    }

    /** Details from foods (+ gift_foods as is_gift), priced from the stored menu. */
    private List<Detail> lines(JsonObject b) {
        List<Detail> out = new ArrayList<>();
        String now = nowText();
        for (String key : new String[]{"foods", "gift_foods"})
            for (JsonElement e : arr(b, key)) {
                JsonObject f = e.getAsJsonObject();
                Food food = foods.get(gi(f, "id", 0));
                if (food == null) throw new Fail(40404, "food " + gi(f, "id", 0) + " not found");
                if (food.status != 1) throw new Fail(40010, "food " + food.name_zh + " is not on sale");
                Detail d = new Detail();
                d.food_id = food.id; d.category_id = food.category_id; d.part = food.is_particlable; d.gift = key.equals("gift_foods");
                d.quantity = gi(f, "quantity", 0);
                d.weight = gd(f, "weight", 0);
                if (d.part) {
                    if (!(d.weight > 0)) throw new Fail(40011, "food " + food.name_zh + " is sold by weight: weight must be > 0");
                    if (d.quantity <= 0) d.quantity = 1;
                    d.weight = r3(d.weight);
                } else {
                    if (d.quantity <= 0) throw new Fail(40011, "food " + food.name_zh + ": quantity must be > 0");
                    d.weight = 0;
                }
                String specZh = str(f, "spec_name_zh"), specUg = str(f, "spec_name_ug");
                d.price = food.price;
                boolean wantsSpec = !specZh.isBlank() || !specUg.isBlank() || (f.has("spec_price") && !f.get("spec_price").isJsonNull());
                if (wantsSpec) {
                    JsonObject spec = null;
                    if (food.specs != null) for (JsonElement se : food.specs) {
                        JsonObject so = se.getAsJsonObject();
                        boolean hit = !specZh.isBlank() ? specZh.equals(str(so, "name_zh")) : !specUg.isBlank() ? specUg.equals(str(so, "name_ug"))
                                : Math.abs(gd(so, "price", 0) - gd(f, "spec_price", 0)) < 0.005;
                        if (hit) { spec = so; break; }
                    }
                    if (spec == null) throw new Fail(40012, "food " + food.name_zh + " has no such spec");
                    d.price = gd(spec, "price", 0);
                    specZh = str(spec, "name_zh"); specUg = str(spec, "name_ug");
                }
                d.name_zh = label(food.name_zh, specZh, str(f, "flavors_zh"));
                d.name_ug = label(food.name_ug, specUg, str(f, "flavors_ug"));
                d.descs = descs(f, foodDescs, "food description");
                d.created_at = now;
                out.add(d);
            }
        if (out.isEmpty()) throw new Fail(40013, "no foods in the order");
        for (Detail d : out) d.id = nextDetailId++;
        return out;
    }

    static String label(String name, String spec, String flavors) {
        String extra = java.util.stream.Stream.of(spec, flavors).filter(x -> !x.isBlank()).collect(Collectors.joining("/"));
        return extra.isEmpty() ? name : name + "(" + extra + ")";
    }

    private static List<Desc> descs(JsonObject b, Map<Integer, Desc> dict, String what) {
        List<Desc> out = new ArrayList<>();
        for (JsonElement e : arr(b, "descriptions")) {
            Desc d = dict.get(e.getAsInt());
            if (d == null) throw new Fail(40404, what + " " + e.getAsInt() + " not found");
            out.add(d);
        }
        return out;
    }

    static double amount(Detail d) { return d.gift ? 0 : d.price * (d.part ? d.weight : d.quantity); }
    private static void recompute(Order o) { o.total = r2(o.details.stream().mapToDouble(StubServer::amount).sum()); }

    private Object returnFood(Order o, JsonObject b, Staff me) {
        if (!me.is_super && !me.can_return_food) throw new Fail(40300, "this staff may not return food");
        int detailId = gi(b, "order_detail_id", 0), foodId = gi(b, "food_id", 0);
        Detail d = o.details.stream().filter(x -> detailId != 0 ? x.id == detailId : x.food_id == foodId && (x.part ? x.weight > 0 : x.quantity > 0))
                .findFirst().orElseThrow(() -> new Fail(40404, "no such line in order " + o.id));
        Ret ret = new Ret();
        if (d.part) {
            double w = r3(gd(b, "weight", 0));
            if (!(w > 0)) throw new Fail(40011, "weight to return must be > 0");
            if (w > d.weight + 1e-9) throw new Fail(40014, "cannot return " + w + " kg: only " + d.weight + " kg left");
            ret.weight = w;
            d.weight = r3(d.weight - w);
            if (d.weight <= 0) { d.weight = 0; ret.quantity = d.quantity; d.quantity = 0; }
            ret.amount = d.gift ? 0 : r2(d.price * w);
        } else {
            int q = gi(b, "quantity", 0);
            if (q <= 0) throw new Fail(40011, "quantity to return must be > 0");
            if (q > d.quantity) throw new Fail(40014, "cannot return " + q + ": only " + d.quantity + " left");
            ret.quantity = q;
            d.quantity -= q;
            ret.amount = d.gift ? 0 : r2(d.price * q);
        }
        ret.detail = d;
        ret.method = o.status == PAID ? o.pay_method : null;
        ret.at = now();
        returns.add(ret);
        recompute(o);
        return o.id;
    }

    private Object urgeFood(Order o, JsonObject b) {
        int detailId = gi(b, "order_detail_id", 0);
        List<Detail> ds = o.details.stream().filter(x -> detailId == 0 || x.id == detailId).toList();
        if (ds.isEmpty()) throw new Fail(40404, "no such line in order " + o.id);
        ds.forEach(d -> d.urge_count++);
        return o.id;
    }

    private List<Order> onTable(int tableId) {
        return orders.values().stream().filter(o -> o.onTable && o.table_id == tableId)
                .sorted(Comparator.comparingInt((Order o) -> o.status).thenComparingInt(o -> o.id)).collect(Collectors.toList());
    }

    private JsonObject withDetails(Order o) {
        List<JsonObject> ds = new ArrayList<>();
        for (Detail d : o.details)
            ds.add(o("id", d.id, "food_is_particlable", d.part, "food_quantity", d.quantity, "food_weight", d.weight, "food_id", d.food_id,
                    "food_name_zh", d.name_zh, "food_name_ug", d.name_ug, "price", d.price,
                    "descriptions", d.descs.stream().map(StubServer::descJson).toList(), "created_at", d.created_at, "source_type", 1,
                    "is_gift", d.gift, "urge_count", d.urge_count));
        int count = o.details.stream().mapToInt(d -> d.quantity).sum();
        JsonObject order = o("id", o.id, "order_no", o.order_no, "status", o.status, "customer_count", o.customer_count, "food_count", count,
                "total_price", o.total, "table_id", o.table_id, "staff_id", o.staff_id,
                "meta_info", o("staff", o("id", o.staff_id, "name_ug", o.staff_ug, "name_zh", o.staff_zh),
                        "table", o("id", o.table_id, "name_ug", o.table_ug, "name_zh", o.table_zh)),
                "created_at", o.created_at, "descriptions", o.descs.stream().map(StubServer::descJson).toList(),
                "pay_method", o.pay_method, "paid_at", o.paidAt == null ? null : o.paidAt.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        return o("order", order, "details", ds);
    }

    private void settle(Order o, String method) {
        if (o.status == PAID) return;
        o.status = PAID;
        o.pay_method = method;
        o.paidAt = now();
        o.paid = o.total;
        List<Order> on = onTable(o.table_id);
        if (on.stream().allMatch(x -> x.status == PAID)) {
            on.forEach(x -> x.onTable = false);
            setTable(tables.get(o.table_id), EMPTY, "orders_paid");
        }
    }

    private void setTable(Table t, int status, String event) {
        if (t.status == status) return;
        t.status = status;
        if (mqtt == null) return;
        try {
            MqttMessage m = new MqttMessage(GSON.toJson(o("tableId", t.id, "status", status, "event", event)).getBytes(StandardCharsets.UTF_8));
            m.setQos(1);
            mqtt.publish("psr/v1/" + merchantId + "/table-status", m);
        } catch (MqttException e) {
            System.err.println("stub server: MQTT publish failed: " + e);
        }
    }

    // ---------------------------------------------------------------- WeChat Pay / Alipay (through the PaymentProvider)
    private Object startPay(Order o, String channel, String prefix) {
        if (o.status == PAID) throw new Fail(40901, "order " + o.id + " is already paid");
        o.channel = channel;
        byte[] nonce = new byte[6];
        rnd.nextBytes(nonce);
        // The code URL is built locally from the prefix, the order number and 12 random hex
        // digits, so scanning it leads to no payment. With WeChat Pay and Alipay, the payment
        // service itself issues the QR content for the order.
        return prefix + o.order_no + HexFormat.of().formatHex(nonce);
    }

    /** True once order o is paid through channel; asks the provider while it is unpaid. */
    private boolean ask(Order o, String channel) {
        if (o.status == PAID) {
            if (o.pay_method.equals(channel)) return true;
            throw new Fail(40901, "order " + o.id + " is already paid by " + o.pay_method);
        }
        if (!channel.equals(o.channel)) throw new Fail(40402, "no " + channel + " payment started for order " + o.id);
        if (provider.paid(channel, o.id, o.total)) settle(o, channel);
        return o.status == PAID;
    }

    /** Customer-code payment (micro-pay / trade-pay): body {"auth_code","order_id"}. */
    private boolean scanPay(JsonObject b, String channel) {
        String code = str(b, "auth_code").trim();
        // Only the form of the customer's payment code is checked here (10 to 32 digits). No
        // account is charged, and whether the order counts as paid comes from the provider through
        // ask(). The real micro-pay and trade-pay calls debit the account that the code
        // identifies.
        if (!code.matches("\\d{10,32}")) throw new Fail(40003, "invalid payment code");
        Order o = order(gi(b, "order_id", 0));
        if (o.status == ORDERED) o.channel = channel;
        return ask(o, channel);
    }

    /** Alipay answers carry their own envelope: {"code","msg","data":{"code","message"}}. */
    private static Raw alipay(IntSupplier inner, int failCode) {
        try {
            int c = inner.getAsInt();
            String m = switch (c) { case 0 -> "TRADE_SUCCESS"; case 10000 -> "Success"; case 10003 -> "WAIT_BUYER_PAY"; default -> "WAIT_BUYER_PAY"; };
            return new Raw(envelope(0, "ok", o("code", c, "message", m)));
        } catch (Fail f) {
            return new Raw(envelope(f.code, f.getMessage(), o("code", failCode, "message", f.getMessage())));
        }
    }

    // ---------------------------------------------------------------- statistics
    private Object statistic(String kind, JsonObject b) {
        LocalDate today = LocalDate.now(clock.withZone(ZONE));
        YearMonth month = YearMonth.from(today);
        switch (kind) {
            case "home": return o("yesterday", money(income(day(today.minusDays(1)))[0]), "last_month", money(income(month(month.minusMonths(1)))[0]));
            case "home-now": return o("today", money(income(day(today))[0]), "this_month", money(income(month(month))[0]));
            case "to-day": return periodStats("today", day(today));
            case "yesterday": return periodStats("yesterday", day(today.minusDays(1)));
            case "this-month": return periodStats("this_month", month(month));
            case "last-month": return periodStats("last_month", month(month.minusMonths(1)));
            case "query-day": {
                LocalDate from = parse(str(b, "start_day"), LocalDate::parse), to = parse(str(b, "end_day"), LocalDate::parse);
                if (from.isAfter(to) || ChronoUnit.DAYS.between(from, to) > 366) throw new Fail(40015, "bad day range");
                List<JsonObject> bills = new ArrayList<>(), rets = new ArrayList<>();
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                    bills.add(bill("day", d.toString(), income(day(d))));
                    rets.add(bill("day", d.toString(), returned(day(d))));
                }
                return o("day_bills", bills, "day_return_bills", rets);
            }
            case "query-month": {
                YearMonth from = parse(str(b, "start_month"), YearMonth::parse), to = parse(str(b, "end_month"), YearMonth::parse);
                if (from.isAfter(to) || ChronoUnit.MONTHS.between(from, to) > 120) throw new Fail(40015, "bad month range");
                List<JsonObject> bills = new ArrayList<>(), rets = new ArrayList<>();
                for (YearMonth m = from; !m.isAfter(to); m = m.plusMonths(1)) {
                    bills.add(bill("month", m.toString(), income(month(m))));
                    rets.add(bill("month", m.toString(), returned(month(m))));
                }
                return o("month_bills", bills, "month_return_bills", rets);
            }
            default: return NO_ROUTE;
        }
    }

    static <T> T parse(String s, Function<String, T> f) {
        try { return f.apply(s.trim()); } catch (RuntimeException e) { throw new Fail(40015, "bad date: " + s); }
    }
    static OffsetDateTime[] day(LocalDate d) { return new OffsetDateTime[]{d.atStartOfDay().atOffset(ZONE), d.plusDays(1).atStartOfDay().atOffset(ZONE)}; }
    static OffsetDateTime[] month(YearMonth m) { return new OffsetDateTime[]{day(m.atDay(1))[0], day(m.plusMonths(1).atDay(1))[0]}; }
    static boolean in(OffsetDateTime t, OffsetDateTime[] p) { return t != null && !t.isBefore(p[0]) && t.isBefore(p[1]); }

    private List<Order> paidIn(OffsetDateTime[] p) { return orders.values().stream().filter(o -> o.status == PAID && in(o.paidAt, p)).toList(); }

    /** [total, cash, wechat, alipay, wechat_personal, alipay_personal] */
    private double[] income(OffsetDateTime[] p) {
        double[] s = new double[6];
        for (Order o : paidIn(p)) add(s, o.pay_method, o.paid);
        return s;
    }
    private double[] returned(OffsetDateTime[] p) {
        double[] s = new double[6];
        for (Ret r : returns) if (in(r.at, p)) add(s, r.method, r.amount);
        return s;
    }
    static void add(double[] s, String method, double v) {
        s[0] += v;
        int i = method == null ? -1 : METHODS.indexOf(method);
        if (i >= 0) s[i + 1] += v;
    }

    static JsonObject bill(String key, String period, double[] s) {
        return o(key, period, "total_price", money(s[0]), "in_alipay", money(s[3]), "in_alipay_personal", money(s[5]), "in_cash", money(s[1]),
                "in_wechat", money(s[2]), "in_wechat_personal", money(s[4]));
    }

    private JsonObject periodStats(String key, OffsetDateTime[] p) {
        double[] s = income(p);
        JsonObject period = o("cash", money(s[1]), "wechat", money(s[2] + s[4]), "alipay", money(s[3] + s[5]), "return", money(returned(p)[0]));
        return o(key, period, key + "_category_ranking", ranking(p, true), key + "_sales_ranking", ranking(p, false));
    }

    private JsonObject ranking(OffsetDateTime[] p, boolean byCategory) {
        Map<Integer, double[]> acc = new LinkedHashMap<>(); // amount, weight, quantity
        for (Order o : paidIn(p))
            for (Detail d : o.details) {
                if (d.gift) continue;
                double[] a = acc.computeIfAbsent(byCategory ? d.category_id : d.food_id, k -> new double[3]);
                a[0] += amount(d);
                a[1] += d.part ? d.weight : 0;
                a[2] += d.quantity;
            }
        List<JsonObject> recs = new ArrayList<>();
        acc.forEach((id, a) -> {
            String zh, ug;
            if (byCategory) {
                Category c = cats.stream().filter(x -> x.id == id).findFirst().orElse(null);
                zh = c == null ? null : c.name_zh; ug = c == null ? null : c.name_ug;
            } else {
                Food f = foods.get(id);
                zh = f == null ? null : f.name_zh; ug = f == null ? null : f.name_ug;
            }
            recs.add(o("id", id, "name_zh", zh, "name_ug", ug, "amount_record", r2(a[0]), "weight_record", r3(a[1]), "quantity_record", (int) a[2]));
        });
        Function<String, List<JsonObject>> by = k -> recs.stream().filter(x -> !k.equals("weight_record") || x.get(k).getAsDouble() > 0)
                .sorted(Comparator.comparingDouble((JsonObject x) -> x.get(k).getAsDouble()).reversed()).toList();
        return o("weight_record", by.apply("weight_record"), "amount_record", by.apply("amount_record"), "quantity_record", by.apply("quantity_record"));
    }

    // ---------------------------------------------------------------- small helpers
    private OffsetDateTime now() { return OffsetDateTime.now(clock).withOffsetSameInstant(ZONE).truncatedTo(ChronoUnit.SECONDS); }
    private String nowText() { return now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME); }
    static double r2(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue(); }
    static double r3(double v) { return BigDecimal.valueOf(v).setScale(3, RoundingMode.HALF_UP).doubleValue(); }
    static String money(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    static int gi(JsonObject o, String k, int d) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? d : e.getAsInt(); }
    static double gd(JsonObject o, String k, double d) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? d : e.getAsDouble(); }
    static JsonArray arr(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? new JsonArray() : e.getAsJsonArray(); }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }
    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) { JsonArray a = new JsonArray(); c.forEach(x -> a.add(el(x))); return a; }
        return new JsonPrimitive(v.toString());
    }

    private static byte[] apkBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write("Placeholder update package served by the backend stand-in; not an installable APK.\n".getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }
    private static byte[] logoBytes() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? 0xC0392B : 0xF5B041);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
