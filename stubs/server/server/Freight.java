// Server stand-in: the freight paths (vehicles, lines and car leaders, wallet and bill) over in-memory state; waybills in Waybills.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Freight {
    final Server server;
    final JsonObject data = Server.load("freight.json");
    /** Cars by plate; trailers by id; each driver's plates with whoCar ("1" current, "0" former). */
    public final Map<String, JsonObject> cars = new LinkedHashMap<>();
    public final Map<String, JsonObject> trailers = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> driverCars = new LinkedHashMap<>();
    /** Lines by id (from freight.json, with their leaders); the driver's ledger entries. */
    public final Map<String, JsonObject> lines = new LinkedHashMap<>();
    public final Map<String, List<JsonObject>> ledger = new LinkedHashMap<>();
    public final Waybills waybills;
    private int seq = 1000;

    public Freight(Server server) {
        this.server = server;
        for (JsonElement e : data.getAsJsonArray("lines")) lines.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        vehicleRoutes();
        lineRoutes();
        walletRoutes();
        waybills = new Waybills(this);
    }

    // ---- vehicles ----

    private void vehicleRoutes() {
        server.on("cms/caravan/queryCar", r -> {
            String phone = driver(r);
            if (phone == null) return noDriver();
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, String> e : myCars(phone).entrySet()) {
                JsonObject c = cars.get(e.getKey()), b = new JsonObject();
                for (String k : new String[]{"carNumber", "carModel", "carLength", "carNumberColor", "loadWeight", "totalWeight", "verifyStatus", "rejectMsg"}) b.add(k, c.get(k));
                b.addProperty("mobileNumber", phone);
                b.addProperty("maxWeight", num(s(c, "loadWeight")));
                b.addProperty("fullWeight", num(s(c, "totalWeight")));
                b.addProperty("whoCar", e.getValue());
                if ("1".equals(e.getValue())) list.add(0, b); else list.add(b);
            }
            return Reply.ok(list);
        });
        server.on("cms/caravan/unbundleCar", r -> {
            String phone = driver(r), plates = r.str("carNumber");
            if (phone == null) return noDriver();
            if (blank(plates)) return fail("请选择车辆");
            for (String p : plates.split(",")) {
                myCars(phone).remove(p.trim());
            }
            return Reply.ok("删除成功");
        });
        server.on("cms/caravan/queryCarIsOnly", r -> {
            String phone = driver(r), plate = r.str("carNumber");
            if (phone == null) return noDriver();
            if (blank(plate)) return fail("请输入车牌号");
            String owner = currentUser(plate);
            if (owner != null && !owner.equals(phone)) return Reply.of(401, "该车辆正在被其他司机使用，不能添加", null);
            if (cars.containsKey(plate) || trailerByNo(plate) != null) return Reply.of(402, "该车辆已经存在，是否绑定该车辆", null);
            return Reply.of(200, "该车辆可以添加", null);
        });
        server.on("cms/caravan/queryCarAndTrailer", r -> {
            String plate = r.str("carNumber");
            JsonObject c = plate == null ? null : cars.get(plate);
            if (c == null) return fail("车辆不存在");
            JsonObject d = new JsonObject();
            JsonArray car = new JsonArray(), trailer = new JsonArray();
            car.add(c);
            JsonObject t = trailers.get(s(c, "trailerId"));
            if (t != null) trailer.add(t);
            d.add("car", car);
            d.add("trailer", trailer);
            return Reply.ok(d);
        });
        server.on("cms/caravan/getCarInformation", r -> {
            JsonObject d = new JsonObject();
            d.add("carModels", names(data.getAsJsonArray("carModels")));
            d.add("carLength", names(data.getAsJsonArray("carLengths")));
            return Reply.ok(d);
        });
        server.on("cms/caravan/caravan/carOcrType", r -> {
            String plate = r.str("carNumber");
            JsonObject c = plate == null ? null : cars.get(plate), t = trailerByNo(plate);
            String no = c != null ? s(c, "roadTransportLicenseNumber") : t != null ? s(t, "roadTransport") : null;
            JsonObject d = new JsonObject();
            d.addProperty("roadTransportLicenseNumber", nz(no));
            return Reply.ok(d);
        });
        server.on("cms/caravan/saveCar", this::saveCar);
    }

    private Reply saveCar(Req r) {
        String phone = driver(r), plate = r.str("carNumber");
        if (phone == null) return noDriver();
        if (blank(plate)) return fail("请输入车牌号");
        String owner = currentUser(plate);
        if (owner != null && !owner.equals(phone)) return fail("该车辆正在被其他司机使用，不能添加");
        JsonObject car = cars.get(plate);
        String id = s(r.envelope, "id");
        if (blank(r.str("carModel"))) {              // bind an existing car: only its plate is sent
            if (car == null) return fail("车辆不存在");
        } else {
            if (!blank(id)) {                            // modifyCar: the car of that id
                car = null;
                for (JsonObject c : cars.values()) if (id.equals(s(c, "id"))) car = c;
                if (car == null) return fail("车辆不存在");
            }
            double load = num(r.str("loadWeight")), total = num(r.str("totalWeight"));
            if (load <= 0 || total <= load) return fail("总质量须大于核定载质量");
            JsonObject c = r.json.deepCopy();
            for (String k : new String[]{"key", "mobileNumber", "carType", "maxWeight", "trailer", "verify_status"}) c.remove(k);
            c.addProperty("id", car != null ? s(car, "id") : String.valueOf(++seq));
            c.addProperty("verifyStatus", "1");
            c.addProperty("rejectMsg", "");
            String tid = car != null ? s(car, "trailerId") : null;
            String tr = s(r.envelope, "trailer");
            if (!blank(tr)) {
                JsonObject t = JsonParser.parseString(tr).getAsJsonObject();
                if (blank(s(t, "trailerNo"))) return fail("请输入挂车车牌号");
                if (blank(s(t, "id"))) t.addProperty("id", blank(tid) ? String.valueOf(++seq) : tid);
                tid = s(t, "id");
                trailers.put(tid, t);
            }
            if (tid != null) c.addProperty("trailerId", tid);
            if (car != null && !plate.equals(s(car, "carNumber"))) {
                cars.remove(s(car, "carNumber"));
                myCars(phone).remove(s(car, "carNumber"));
            }
            car = c;
        }
        cars.put(plate, car);
        Map<String, String> mine = myCars(phone);
        for (Map.Entry<String, String> e : mine.entrySet()) e.setValue("0");
        mine.put(plate, "1");
        return Reply.ok(s(car, "id"));
    }

    /** The platform's review of a car: ok, or rejected with a reason (shown under 车辆维护). */
    public void reviewCar(String plate, boolean ok, String rejectMsg) {
        synchronized (server) {
            JsonObject c = cars.get(plate);
            c.addProperty("verifyStatus", ok ? "1" : "3");
            c.addProperty("rejectMsg", ok ? "" : rejectMsg);
        }
    }

    /** The driver's current car as the login's CarInfo (with its trailer), or null. */
    public JsonObject currentCar(String phone) {
        for (Map.Entry<String, String> e : myCars(phone).entrySet()) {
            if (!"1".equals(e.getValue())) continue;
            JsonObject c = cars.get(e.getKey()).deepCopy();
            c.addProperty("mobileNumber", phone);
            c.addProperty("verify_status", "3".equals(s(c, "verifyStatus")) ? "2" : "1");
            JsonObject t = trailers.get(s(c, "trailerId"));
            if (t != null) c.add("trailer", t);
            return c;
        }
        return null;
    }

    Map<String, String> myCars(String phone) {
        return driverCars.computeIfAbsent(phone, k -> new LinkedHashMap<>());
    }

    /** The driver whose current car (or the current car's trailer) has this plate. */
    private String currentUser(String plate) {
        for (Map.Entry<String, Map<String, String>> d : driverCars.entrySet()) {
            for (Map.Entry<String, String> e : d.getValue().entrySet()) {
                JsonObject t = trailers.get(s(cars.get(e.getKey()), "trailerId"));
                if ("1".equals(e.getValue()) && (e.getKey().equals(plate) || t != null && plate.equals(s(t, "trailerNo")))) return d.getKey();
            }
        }
        return null;
    }

    private JsonObject trailerByNo(String no) {
        for (JsonObject t : trailers.values()) if (no != null && no.equals(s(t, "trailerNo"))) return t;
        return null;
    }

    private static JsonArray names(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject o = new JsonObject();
            o.add("name", e);
            out.add(o);
        }
        return out;
    }

    // ---- lines and car leaders ----

    private void lineRoutes() {
        server.on("cms/caravan/waybill/getCustomerId", r -> {
            String id = r.str("id"), name = nz(r.str("lineName")).trim();
            JsonObject customer = null;
            for (JsonElement e : data.getAsJsonArray("customers")) if (s(e.getAsJsonObject(), "id").equals(id)) customer = e.getAsJsonObject();
            if (customer == null) return fail("无效的二维码");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject l : lines.values()) if (id.equals(s(l, "customerId")) && nz(s(l, "lineName")).contains(name)) found.add(l);
            JsonObject d = new JsonObject();
            d.add("records", Server.GSON.toJsonTree(page(found, pageNum(r, "pageNum"), pageSize(r, "pageSize"))));
            d.addProperty("total", found.size());
            return Reply.ok(d);
        });
        server.on("cms/caravan/waybill/getLineQrCodeId", r -> {
            JsonObject l = lines.get(nz(r.str("id")));
            return l == null ? fail("线路不存在或已停用") : Reply.ok(l);
        });
        server.on("cms/caravan/waybill/getLeadersByLineId", r -> {
            JsonObject l = lines.get(nz(r.str("id")));
            if (l == null) return fail("线路不存在或已停用");
            String q = nz(r.str("xzNameOrPhone")).trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : l.getAsJsonArray("leaders")) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "name").contains(q) || s(o, "phone").contains(q)) out.add(o);
            }
            return Reply.ok(out);
        });
    }

    // ---- wallet and bill ----

    private void walletRoutes() {
        server.on("cms/caravan/wallet", r -> {
            String phone = driver(r);
            if (phone == null) return noDriver();
            double in = 0, out = 0;
            for (JsonObject e : entries(phone)) if (INCOME.equals(s(e, "subjectType"))) in += num(s(e, "tradeAmount")); else out += num(s(e, "tradeAmount"));
            JsonObject d = new JsonObject();
            d.addProperty("totalRevenue", money(in));
            d.addProperty("forWithdrawal", money(in - out));
            d.addProperty("withdrawals", money(out));
            return Reply.ok(d);
        });
        server.on("cms/caravan/myBill", r -> {
            String phone = driver(r);
            if (phone == null) return noDriver();
            String month = digits(r.str("startTime"));
            month = month.length() >= 6 ? month.substring(0, 6) : "";
            List<JsonObject> found = new ArrayList<>();
            double in = 0, out = 0;
            for (JsonObject e : entries(phone)) {
                if (!digits(s(e, "createTime")).startsWith(month)) continue;
                found.add(0, e);
                if (INCOME.equals(s(e, "subjectType"))) in += num(s(e, "tradeAmount")); else out += num(s(e, "tradeAmount"));
            }
            List<JsonObject> p = page(found, pageNum(r, "pageNum"), pageSize(r, "pageSize"));
            JsonObject d = new JsonObject();
            d.addProperty("income", money(in));
            d.addProperty("expend", money(out));
            d.add("billList", Server.GSON.toJsonTree(p));
            return Reply.ok(d);
        });
    }

    static final String INCOME = "收到运费";

    private List<JsonObject> entries(String phone) {
        return ledger.computeIfAbsent(phone, k -> new ArrayList<>());
    }

    /** A ledger entry of the driver: "收到运费" (income) or another subject (a withdrawal). */
    void book(String phone, String subject, double amount) {
        JsonObject e = new JsonObject();
        e.addProperty("tradeAmount", money(amount));
        e.addProperty("subjectType", subject);
        e.addProperty("createTime", now());
        entries(phone).add(e);
    }

    // ---- helpers ----

    /** The calling driver's phone when the server knows the driver, else null. */
    String driver(Req r) {
        String p = s(r.json, "mobileNumber", "driverPhone");
        return p != null && server.accounts.drivers.containsKey(p) ? p : null;
    }

    static Reply noDriver() {
        return fail("用户不存在，请重新登录");
    }

    static Reply fail(String msg) {
        return Reply.of(400, msg, null);
    }

    /** The first of these keys with a non-null value, as a string. */
    static String s(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    static String nz(String v) {
        return v == null ? "" : v;
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String digits(String v) {
        return nz(v).replaceAll("\\D", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int pageNum(Req r, String key) {
        return Math.max(1, (int) num(r.str(key)));
    }

    static int pageSize(Req r, String key) {
        int n = (int) num(r.str(key));
        return n > 0 ? n : 10;
    }

    static <T> List<T> page(List<T> all, int num, int size) {
        int from = Math.min(all.size(), (num - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    String nextNumber(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
    }
}
