// Server stand-in: waybills (accepting a line order, the list, detail, steps, records, track, contract, payment) over in-memory state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Freight.blank;
import static server.Freight.fail;
import static server.Freight.money;
import static server.Freight.noDriver;
import static server.Freight.num;
import static server.Freight.nz;
import static server.Freight.s;

public final class Waybills {
    static final String ACCEPTED = "已接单", IN_TRANSIT = "运输中", ARRIVED = "已到达";
    private final Freight f;
    private final Server server;
    /** Batches (派车单) by number, each with its "billList" of waybills; waybills by number; their records and track points. */
    public final Map<String, JsonObject> batches = new LinkedHashMap<>();
    public final Map<String, JsonObject> waybills = new LinkedHashMap<>();
    public final Map<String, JsonArray> records = new LinkedHashMap<>();
    public final Map<String, JsonArray> tracks = new LinkedHashMap<>();

    Waybills(Freight f) {
        this.f = f;
        this.server = f.server;
        server.on("cms/caravan/waybill/createLineWaybill", this::create);
        server.on("cms/caravan/waybill/waybillList", this::list);
        server.on("cms/caravan/waybill/waybillDetails", r -> {
            JsonObject w = waybill(r);
            return w == null ? fail("运单不存在") : Reply.ok(w);
        });
        server.on("cms/caravan/waybill/waybillRecord", r -> {
            JsonObject w = waybill(r);
            return w == null ? fail("运单不存在") : Reply.ok(records.get(s(w, "waybillNumber")));
        });
        server.on("cms/caravan/waybill/waybillTrack", r -> {
            JsonObject w = waybill(r);
            return w == null ? fail("运单不存在") : Reply.ok(tracks.get(s(w, "waybillNumber")));
        });
        server.on("cms/caravan/waybill/batchNumber", r -> {
            JsonObject b = batches.get(nz(r.str("batchNumber")));
            if (b == null) return fail("派车单不存在");
            List<JsonElement> page = Freight.page(list(b.getAsJsonArray("billList")), Freight.pageNum(r, "offSet"), Freight.pageSize(r, "limit"));
            if (page.isEmpty()) return Reply.of(401, "暂无数据", null);
            JsonObject d = new JsonObject();
            d.add("waybills", Server.GSON.toJsonTree(page));
            d.add("batchWaybillStatus", b.get("batchWaybillStatus"));
            return Reply.ok(d);
        });
        server.on("cms/caravan/waybill/getIntransitWaybill", r -> {
            JsonObject w = waybill(r);
            if (w == null) return fail("运单不存在");
            JsonObject other = inTransit(s(w, "driverPhone"), s(w, "batchNumber"));
            return other != null ? fail("您有运输中的运单（" + s(other, "batchNumber") + "），请完成后再发车") : Reply.ok("");
        });
        server.on("cms/caravan/waybill/uploadInvoice", r -> {
            JsonObject w = waybill(r);
            String pic = r.str("loadPic");
            if (w == null) return fail("运单不存在");
            if ("1".equals(s(w, "isDeleted"))) return fail("运单已作废");
            if (blank(pic)) return fail("请上传发货单");
            w.addProperty("loadPic", pic);
            batches.get(s(w, "batchNumber")).addProperty("loadPic", pic);
            record(w, "上传发货单", "", pic);
            return Reply.ok("上传成功");
        });
        server.on("cms/caravan/waybill/reportStatus", r -> {
            JsonObject w = waybill(r);
            String status = r.str("status"), pics = nz(r.str("imageObj"));
            if (w == null) return fail("运单不存在");
            if (blank(status)) return fail("请选择上报类型");
            if (status.contains("回单")) {
                if (blank(pics)) return fail("请上传回单照片");
                w.addProperty("receiptPic", pics);
                w.addProperty("isReceipt", "1");
            }
            record(w, status, nz(r.str("remarks")), pics);
            return Reply.ok("上报成功");
        });
        server.on("cms/caravan/waybill/confirmShipment", r -> {
            JsonObject w = waybill(r);
            if (w == null) return fail("运单不存在");
            String err = step(w, (int) num(r.str("step")), r);
            return err != null ? fail(err) : Reply.ok("操作成功");
        });
        server.on("cms/caravan/waybill/confirmShipmentBatch", r -> {
            JsonObject b = batches.get(nz(r.str("batchNumber")));
            if (b == null) return fail("派车单不存在");
            int step = (int) num(r.str("step")), n = 0;
            String err = null;
            for (JsonElement e : b.getAsJsonArray("billList")) {
                String want = step == 1 ? ACCEPTED : IN_TRANSIT;
                if (err == null && want.equals(s(e.getAsJsonObject(), "status")) && (err = step(e.getAsJsonObject(), step, r)) == null) n++;
            }
            if (err == null && n == 0) err = "运单状态已变更，请刷新后重试";
            return err != null ? fail(err) : Reply.ok("操作成功");
        });
        server.on("cms/caravan/waybill/evaluate", r -> {
            JsonObject w = waybill(r);
            String state = r.str("evaluateCustomerState");
            if (w == null) return fail("运单不存在");
            JsonObject b = batches.get(s(w, "batchNumber"));
            if (!"0".equals(s(b, "batchWaybillStatus"))) return fail("运单未完成，不能评价");
            if (!"1".equals(state) && !"2".equals(state) && !"3".equals(state)) return fail("请选择评价");
            if (!blank(s(w, "evaluateCustomerState"))) return fail("您已评价过该运单");
            setAll(b, "evaluateCustomerState", state);
            return Reply.ok("评价成功");
        });
        server.on("cms/caravan/waybill/synchronizedWaybillTrack", r -> {
            String phone = f.driver(r);
            if (phone == null) return noDriver();
            for (JsonObject b : batches.values()) {
                if (!phone.equals(s(b, "driverPhone")) || !"2".equals(s(b, "batchWaybillStatus"))) continue;
                for (JsonElement e : b.getAsJsonArray("billList")) {
                    if (IN_TRANSIT.equals(s(e.getAsJsonObject(), "status"))) point(e.getAsJsonObject(), num(r.str("latitude")), num(r.str("longitude")));
                }
            }
            return Reply.ok("上传成功");
        });
        server.on("cms/caravan/caravan/cannelWaybill", r -> {
            JsonObject b = batches.get(nz(r.str("waybillId")));
            if (b == null) return fail("运单不存在");
            if (!"1".equals(s(b, "batchWaybillStatus"))) return fail("运单已发车，不能取消");
            batches.remove(s(b, "batchNumber"));
            for (JsonElement e : b.getAsJsonArray("billList")) {
                JsonObject w = e.getAsJsonObject();
                waybills.remove(s(w, "waybillNumber"));
                ship(f.lines.get(s(w, "lineId")), -num(s(w, "lineTons")));
                server.accounts.addMessage(s(b, "driverPhone"), "您已取消运单" + s(w, "waybillNumber") + "。");
            }
            return Reply.ok("取消成功");
        });
        server.on("cms/caravan/deleteByDriver", r -> {
            JsonObject b = batches.get(nz(r.str("waybillId")));
            if (b == null) return fail("运单不存在");
            if (!"1".equals(s(first(b), "isDeleted"))) return fail("只能删除已作废的运单");
            b.addProperty("deletedByDriver", "1");
            return Reply.ok(Accounts.sign("url", null, "删除成功"));
        });
        server.on("cms/caravan/isSetContract", r -> {
            JsonObject b = batches.get(nz(r.str("waybillId")));
            JsonObject line = f.lines.get(blank(r.str("lineId")) && b != null ? s(b, "lineId") : nz(r.str("lineId")));
            if (line == null) return fail("线路不存在");
            JsonObject d = new JsonObject();
            d.addProperty("code", 0);
            d.addProperty("setting", "1".equals(s(line, "contract")) ? "1" : "0");
            return Reply.ok(d);
        });
        server.on("cms/caravan/carriageContract", r -> {
            JsonObject b = batches.get(nz(r.str("waybillId")));
            if (b == null) return fail("运单不存在");
            boolean signed = "1".equals(s(b, "isSignStatus"));
            return Reply.ok(Accounts.sign("url", signed ? null : contractUrl(b), signed ? "合同已签署" : "请签署货物运输合同"));
        });
        server.on("contract/", this::contractPage);
    }

    // ---- accepting an order on a line ----

    private Reply create(Req r) {
        String phone = f.driver(r);
        if (phone == null) return noDriver();
        JsonObject line = f.lines.get(nz(r.str("id")));
        if (line == null) return fail("线路不存在或已停用");
        if (!server.accounts.isVerified(phone)) return fail("您的身份认证尚未通过，不能接单");
        if (Accounts.expired(s(server.accounts.drivers.get(phone), "drivingLicenseTimeEnd"))) return Reply.of(-2, "驾驶证已过期，请及时更新", null);
        String plate = r.str("carNumber");
        if (blank(plate) || !f.myCars(phone).containsKey(plate)) return fail("请选择您名下的车辆");
        if ("3".equals(s(f.cars.get(plate), "verifyStatus"))) return fail("该车辆审核未通过，不能接单");
        for (JsonObject b : batches.values()) {
            if (phone.equals(s(b, "driverPhone")) && s(line, "id").equals(s(b, "lineId")) && !"1".equals(s(first(b), "isDeleted"))
                    && ("1".equals(s(b, "batchWaybillStatus")) || "2".equals(s(b, "batchWaybillStatus")))) {
                JsonObject open = new JsonObject();
                open.add("waybillNumber", first(b).get("waybillNumber"));
                open.add("batchNumber", b.get("batchNumber"));
                return fail(open.toString());
            }
        }
        double tons = num(r.str("weight")) / 1000, left = num(s(line, "remaningCount"));
        if ((left > 0 || num(s(line, "totalQuantityShipped")) > 0) && tons > left) return fail("线路剩余货量不足，剩余" + money(left) + "吨");
        ship(line, tons);

        String no = f.nextNumber("YD"), batchNo = f.nextNumber("PC"), now = Freight.now();
        int billing = (int) num(s(line, "billingRules"));
        JsonObject w = new JsonObject();
        w.addProperty("waybillNumber", no);
        w.addProperty("batchNumber", batchNo);
        w.addProperty("status", ACCEPTED);
        w.addProperty("createTime", now);
        w.addProperty("driverPhone", phone);
        w.addProperty("carNumber", plate);
        w.addProperty("lineId", s(line, "id"));
        w.addProperty("platformCompanyName", s(line, "projectName"));
        w.addProperty("settleCenterName", s(line, "settleCenterName"));
        w.addProperty("sendProvince", s(line, "sprovince"));
        w.addProperty("sendCity", s(line, "scity"));
        w.addProperty("sendArea", s(line, "sdistrict"));
        w.addProperty("receiveProvince", s(line, "rprovince"));
        w.addProperty("receiveCity", s(line, "rcity"));
        w.addProperty("receiveArea", s(line, "rdistrict"));
        w.add("addressObj", address(line));
        w.addProperty("billingRules", billing);
        w.addProperty("settleWeightBasis", (int) num(s(line, "settleWeightBasis")));
        w.addProperty("damageCargoRules", nz(s(line, "damageCargoRules")));
        w.addProperty("isLoadingWeight", blank(s(line, "isLoadingWeight")) ? "1" : s(line, "isLoadingWeight"));
        w.addProperty("isUnloadingWeight", blank(s(line, "isUnloadingWeight")) ? "1" : s(line, "isUnloadingWeight"));
        w.addProperty("loadingWeight", nz(r.str("loadingWeight")));
        w.addProperty("unloadingWeight", "");
        w.addProperty("lineTons", money(tons));
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsName", s(line, "cargoName"));
        goods.addProperty("goodsNum", nz(r.str("quantity")));
        goods.addProperty("goodsWeight", nz(r.str("weight")));
        goods.addProperty("goodsVolume", blank(r.str("volume")) ? "0" : r.str("volume"));
        for (String k : new String[]{"damageCargoRules", "loadingWeight", "unloadingWeight", "billingRules", "settleWeightBasis"}) goods.add(k, w.get(k));
        JsonArray goodsObj = new JsonArray();
        goodsObj.add(goods);
        w.add("goodsObj", goodsObj);
        String total = money(num(r.str("totalFreightAmount")));
        w.addProperty("waybillCost", total);
        if (billing == 2) {
            w.addProperty("paymentType", "分段付");
            w.addProperty("nowPay", money(num(s(line, "spotAmount"))));
            w.addProperty("toPay", money(num(s(line, "arriveAmount"))));
            w.addProperty("tailPay", money(num(s(line, "restAmount"))));
            w.addProperty("waybillCost", money(num(s(line, "spotAmount")) + num(s(line, "arriveAmount")) + num(s(line, "restAmount"))));
        } else {
            w.addProperty("paymentType", "整段付");
        }
        w.addProperty("paid", "0");
        w.addProperty("payResult", "未支付");
        w.addProperty("isShowMoney", nz(s(line, "isShowMoney")));
        w.addProperty("hasReceipt", blank(s(line, "hasReceipt")) ? "无回单" : s(line, "hasReceipt"));
        w.addProperty("isReceipt", "0");
        w.addProperty("receiptPic", "");
        w.addProperty("isEditReceiptPic", 1);
        w.addProperty("isEditLoadPic", 1);
        w.addProperty("loadPic", nz(r.str("loadPic")));
        w.addProperty("type", (int) num(s(line, "type")));
        w.addProperty("dispatchBill", (int) num(s(line, "dispatchBill")));
        w.addProperty("isRemark", nz(s(line, "isRemark")));
        w.addProperty("remark", nz(r.str("remark")));
        w.addProperty("isCustomizedNo", nz(s(line, "isCustomizedNo")));
        w.addProperty("customizedNo", nz(r.str("customizedNo")));
        w.addProperty("isDeleted", "0");
        w.addProperty("reason", "");
        w.addProperty("isSignStatus", "0");
        w.addProperty("url", "");
        w.addProperty("evaluateCustomerState", "");
        w.addProperty("arriveTime", "");

        JsonObject b = new JsonObject();
        for (String k : new String[]{"batchNumber", "carNumber", "driverPhone", "lineId", "platformCompanyName", "settleCenterName", "createTime",
                "waybillCost", "type", "dispatchBill", "loadPic", "billingRules", "settleWeightBasis", "damageCargoRules", "loadingWeight",
                "unloadingWeight", "isLoadingWeight", "isUnloadingWeight", "isSignStatus", "evaluateCustomerState"}) b.add(k, w.get(k));
        b.addProperty("batchWaybillStatus", "1");
        b.addProperty("waybillTotal", "1");
        b.addProperty("isFrontShow", "1");
        JsonArray bills = new JsonArray();
        bills.add(w);
        b.add("billList", bills);
        batches.put(batchNo, b);
        waybills.put(no, w);
        records.put(no, new JsonArray());
        tracks.put(no, new JsonArray());
        record(w, ACCEPTED, nz(r.str("remark")), nz(r.str("loadPic")));
        server.accounts.addMessage(phone, "您已接单成功，运单号" + no + "，线路：" + s(line, "lineName") + "。");
        return Reply.ok(no);
    }

    private static JsonObject address(JsonObject l) {
        JsonObject a = new JsonObject();
        String[][] map = {{"sendProvince", "sprovince"}, {"sendCity", "scity"}, {"sendArea", "sdistrict"}, {"sendAddress", "senderAddressDetail"},
                {"sendCustomer", "senderName"}, {"sendPhone", "senderPhone"}, {"sendLatitude", "senderLatitude"}, {"sendLongitude", "senderLongitude"},
                {"receiveProvince", "rprovince"}, {"receiveCity", "rcity"}, {"receiveArea", "rdistrict"}, {"receiveAddress", "receiverAddressDetail"},
                {"receiveCustomer", "receiverName"}, {"receivePhone", "receiverPhone"}, {"receiveLatitude", "receiverLatitude"}, {"receiveLongitude", "receiverLongitude"}};
        for (String[] m : map) a.addProperty(m[0], nz(s(l, m[1])));
        return a;
    }

    /** Moves the line's shipped quantity by tons (negative gives it back). */
    private static void ship(JsonObject line, double tons) {
        if (line == null || num(s(line, "remaningCount")) <= 0 && num(s(line, "totalQuantityShipped")) <= 0) return;
        line.addProperty("remaningCount", Math.max(0, num(s(line, "remaningCount")) - tons));
        line.addProperty("totalQuantityShipped", Math.max(0, num(s(line, "totalQuantityShipped")) + tons));
    }

    // ---- the list ----

    private Reply list(Req r) {
        String phone = f.driver(r);
        if (phone == null) return noDriver();
        int step = (int) num(r.str("step"));
        String from = r.str("startTime"), to = r.str("endTime");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : batches.values()) {
            String st = s(b, "batchWaybillStatus"), t = s(b, "createTime");
            if (!phone.equals(s(b, "driverPhone")) || "1".equals(s(b, "deletedByDriver"))) continue;
            if (step == 1 && !"1".equals(st) && !"2".equals(st) || step == 2 && ("1".equals(st) || "2".equals(st))) continue;
            if (!blank(from) && t.compareTo(from) < 0 || !blank(to) && t.compareTo(to) > 0) continue;
            found.add(0, b);
        }
        List<JsonObject> page = Freight.page(found, Freight.pageNum(r, "pageNum"), Freight.pageSize(r, "pageSize"));
        if (page.isEmpty()) return Reply.of(401, "暂无数据", null);
        JsonObject d = new JsonObject();
        d.add("list", Server.GSON.toJsonTree(page));
        d.addProperty("message", server.accounts.bankCards.containsKey(phone) ? "" : "请及时绑定银行卡收款");
        return Reply.ok(d);
    }

    // ---- departing and arriving ----

    /** Departs (1) or arrives (2) one waybill; null when done, else why not. */
    private String step(JsonObject w, int step, Req r) {
        JsonObject b = batches.get(s(w, "batchNumber"));
        String status = s(w, "status"), no = s(w, "waybillNumber"), cost = r.str("costAmount");
        if ("1".equals(s(w, "isDeleted"))) return "运单已作废";
        if (step == 1) {
            if (!ACCEPTED.equals(status)) return "运单状态已变更，请刷新后重试";
            if (inTransit(s(b, "driverPhone"), s(b, "batchNumber")) != null) return "您有运输中的运单，请完成后再发车";
            if (num(s(w, "type")) == 2 && num(s(w, "dispatchBill")) == 0 && blank(s(w, "loadPic"))) return "请先上传发货单";
            w.addProperty("status", IN_TRANSIT);
            if (!blank(cost)) setWeight(b, w, "loadingWeight", cost);
            point(w, num(r.str("latitude")), num(r.str("longitude")));
            record(w, "已发车", "", "");
            server.accounts.addMessage(s(b, "driverPhone"), "运单" + no + "已发车，请注意行车安全。");
            if (done(b, 1)) b.addProperty("batchWaybillStatus", "2");
        } else if (step == 2) {
            if (!IN_TRANSIT.equals(status)) return "运单状态已变更，请刷新后重试";
            if ("有回单".equals(s(w, "hasReceipt")) && !"1".equals(s(w, "isReceipt"))) return "请先上传回单";
            w.addProperty("status", ARRIVED);
            w.addProperty("arriveTime", Freight.now());
            if (!blank(cost)) setWeight(b, w, "unloadingWeight", cost);
            point(w, num(r.str("latitude")), num(r.str("longitude")));
            record(w, ARRIVED, "", "");
            server.accounts.addMessage(s(b, "driverPhone"), "运单" + no + "已到达目的地。");
            if (done(b, 2)) b.addProperty("batchWaybillStatus", "0");
            if ("1".equals(s(f.lines.get(s(w, "lineId")), "payOnArrival"))) paid(no, num(s(w, "waybillCost")) - num(s(w, "paid")));
        } else {
            return "操作类型错误";
        }
        return null;
    }

    /** True when no waybill of the batch is still before this step. */
    private static boolean done(JsonObject b, int step) {
        for (JsonElement e : b.getAsJsonArray("billList")) {
            String st = s(e.getAsJsonObject(), "status");
            if (ACCEPTED.equals(st) || step == 2 && IN_TRANSIT.equals(st)) return false;
        }
        return true;
    }

    private static void setWeight(JsonObject b, JsonObject w, String key, String kg) {
        w.addProperty(key, kg);
        b.addProperty(key, kg);
        for (JsonElement g : w.getAsJsonArray("goodsObj")) g.getAsJsonObject().addProperty(key, kg);
    }

    private JsonObject inTransit(String phone, String exceptBatch) {
        for (JsonObject b : batches.values()) {
            if (nz(phone).equals(s(b, "driverPhone")) && "2".equals(s(b, "batchWaybillStatus")) && !b.get("batchNumber").getAsString().equals(exceptBatch)) return b;
        }
        return null;
    }

    // ---- what the shippers do ----

    /** A shipper pays the driver for a waybill: the ledger gets "收到运费" and the waybill's payResult follows. */
    public void pay(String waybillNumber, double amount) {
        synchronized (server) {
            paid(waybillNumber, amount);
        }
    }

    private void paid(String waybillNumber, double amount) {
        JsonObject w = waybills.get(waybillNumber);
        if (w == null || amount <= 0) return;
        double paid = num(s(w, "paid")) + amount;
        w.addProperty("paid", money(paid));
        w.addProperty("payResult", paid + 0.005 >= num(s(w, "waybillCost")) ? "已支付" : "部分支付");
        f.book(s(w, "driverPhone"), Freight.INCOME, amount);
        server.accounts.addMessage(s(w, "driverPhone"), "运单" + waybillNumber + "收到运费" + money(amount) + "元。");
    }

    /** A shipper voids a batch (作废) with a reason; the driver may then delete it from the list. */
    public void voidBatch(String batchNumber, String reason) {
        synchronized (server) {
            JsonObject b = batches.get(batchNumber);
            setAll(b, "isDeleted", "1");
            setAll(b, "reason", reason);
            b.addProperty("batchWaybillStatus", "3");
            server.accounts.addMessage(s(b, "driverPhone"), "派车单" + batchNumber + "已作废：" + reason);
        }
    }

    // ---- transport contract (e-sign page served here) ----

    private String contractUrl(JsonObject b) {
        return server.baseUrl() + "contract/" + s(b, "batchNumber");
    }

    private Reply contractPage(Req r) {
        String no = r.path.substring("contract/".length());
        JsonObject b = batches.get(no);
        if (b == null) return Reply.raw("text/html; charset=utf-8", "<html><body>合同不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        if (r.query.containsKey("sign") && !"1".equals(s(b, "isSignStatus"))) {
            setAll(b, "isSignStatus", "1");
            setAll(b, "url", contractUrl(b));
        }
        boolean signed = "1".equals(s(b, "isSignStatus"));
        String html = "<html><head><meta charset=\"utf-8\"><title>货物运输合同</title></head><body><h3>货物运输合同</h3>"
                + "<p>派车单号：" + no + "</p><p>承运车辆：" + s(b, "carNumber") + "</p><p>托运方：" + s(b, "platformCompanyName") + "</p>"
                + (signed ? "<p>已签署</p>" : "<p><a id=\"sign\" href=\"?sign=1\">同意并签署</a></p>") + "</body></html>";
        return Reply.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    /** The waybill named by waybillNumber, or null. */
    private JsonObject waybill(Req r) {
        return waybills.get(nz(r.str("waybillNumber")));
    }

    private static JsonObject first(JsonObject b) {
        return b.getAsJsonArray("billList").get(0).getAsJsonObject();
    }

    /** Sets a value on the batch and each of its waybills. */
    private static void setAll(JsonObject b, String key, String value) {
        b.addProperty(key, value);
        for (JsonElement e : b.getAsJsonArray("billList")) e.getAsJsonObject().addProperty(key, value);
    }

    private void record(JsonObject w, String status, String remarks, String pics) {
        JsonObject e = new JsonObject();
        JsonArray paths = new JsonArray();
        for (String p : pics.split("@-@")) if (!p.trim().isEmpty()) paths.add(p.trim());
        e.addProperty("waybillNumber", s(w, "waybillNumber"));
        e.addProperty("status", status);
        e.addProperty("remarks", remarks);
        e.add("imagePath", paths);
        e.addProperty("createTime", Freight.now());
        records.get(s(w, "waybillNumber")).add(e);
    }

    private void point(JsonObject w, double lat, double lon) {
        if (lat <= 0 || lon <= 0) return;
        JsonObject p = new JsonObject();
        p.addProperty("latitude", lat);
        p.addProperty("longitude", lon);
        p.addProperty("createTime", Freight.now());
        tracks.get(s(w, "waybillNumber")).add(p);
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e);
        return l;
    }
}
