// Server stand-in: the driver-side paths (files and OCR, account, profile, contracts, bank card, messages, app version).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static server.Freight.fail;
import static server.Freight.now;

/**
 * Platform rules kept here:
 * - A driver is keyed by phone; the JsonObject in {@link #drivers} is the DriverInfo the app receives.
 * - Review of a verification (saveDriver): a complete submission (name, ID number, both ID card sides,
 *   driving licence picture, class and validity) whose ID number passed elementsCheck 1008 for this phone
 *   and whose licence is not expired becomes verified "1" at once; anything else waits for review ("2").
 * - SMS codes: random, one per (flag, phone), used once. Register needs an unknown phone, login and reset a known one.
 * - A bank card binds after the four-element check of that card number and the SMS code sent to the reserved phone.
 * - Card OCR answers the reading given by {@link #giveOcr} for the next card of that kind, else a recognition failure.
 * - A cancelled account is removed: the phone can register again.
 */
public final class Accounts {
    private static final String MD5_EMPTY = "d41d8cd98f00b204e9800998ecf8427e", MD5_NULL = "37a6259cc0c1dae299a7866489dff0bd";

    private final Server server;
    private final Random random = new Random();
    public final Map<String, JsonObject> drivers = new HashMap<>();
    public final Map<String, String> passwords = new HashMap<>();
    public final Map<String, JsonObject> bankCards = new HashMap<>();
    public final Map<String, List<JsonObject>> messages = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, Queue<JsonObject>> ocr = new HashMap<>();
    private final Set<String> ocrTokens = new HashSet<>(), idChecked = new HashSet<>();
    private final Map<String, String> bankChecked = new HashMap<>();
    private int messageId, fileCount;
    /** From data.json: the current app version ({version, content, isConstraint, apk}), contract mode, BIN table. */
    public final JsonObject app;
    public String contractType;
    public final JsonArray banks;

    Accounts(Server server) {
        this.server = server;
        JsonObject data = Server.load("data.json");
        app = data.getAsJsonObject("app");
        contractType = data.get("contractType").getAsString();
        banks = data.getAsJsonArray("banks");
        server.storeFile(app.get("apk").getAsString(), "PK cunniao stand-in apk".getBytes(StandardCharsets.UTF_8));
        routes();
    }

    public void addMessage(String phone, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(++messageId));
        m.addProperty("msg", text);
        m.addProperty("state", "0");
        m.addProperty("createTime", now());
        messages.computeIfAbsent(phone, p -> new ArrayList<>()).add(0, m);
    }

    public boolean isVerified(String phone) {
        JsonObject d = drivers.get(phone);
        return d != null && "1".equals(s(d, "verifyStatus"));
    }

    /** The reading for the next card of that kind ("1004" ID front, "1002" driving licence, "1003" vehicle licence): the OCR "data" object. */
    public void giveOcr(String method, JsonObject reading) {
        synchronized (server) {
            ocr.computeIfAbsent(method, m -> new ArrayDeque<>()).add(reading);
        }
    }

    private void routes() {
        // files and OCR
        server.on("cms/uploadPicture", r -> r.file == null ? fail("请选择图片") : Reply.ok(store(r)));
        server.on("cms/ocr/requestToken", r -> {
            String t = "ocr-" + UUID.randomUUID();
            ocrTokens.add(t);
            return Reply.ok(t);
        });
        server.on("cms/uploadOCR", r -> {
            if (!ocrTokens.contains(r.form.get("token"))) return Reply.of(10001, "识别令牌无效", null);
            return ocr(r);
        });
        server.on("cms/uploadZeusFile", r -> {
            Reply reply = ocr(r);
            JsonElement data = reply.json.get("data");
            if (data != null && data.getAsJsonObject().has("info_negative"))
                reply.with("licenceIssuingAuthority", data.getAsJsonObject().getAsJsonObject("info_negative").get("licenceIssuingAuthority"));
            return reply.with("message", reply.json.get("msg").getAsString());
        });
        server.on("cms/ocr/elementsCheck", this::elementsCheck);

        // account
        server.on("cms/caravan/sendSmsCode", r -> {
            String phone = r.str("mobileNumber"), flag = r.str("flag");
            if (!isPhone(phone)) return fail("手机号码格式不正确");
            boolean known = drivers.containsKey(phone);
            if ("1".equals(flag) && known) return fail("该手机号已注册");
            if (("0".equals(flag) || "2".equals(flag)) && !known) return fail("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            sms.put(flag + ":" + phone, code);
            lastSms.put(phone, code);
            System.out.println("SMS " + phone + ": " + code);
            return Reply.of(200, "验证码发送成功", null);
        });
        server.on("cms/caravan/resister", r -> {
            String phone = r.str("mobileNumber");
            if (!isPhone(phone)) return fail("手机号码格式不正确");
            if (drivers.containsKey(phone)) return fail("该手机号已注册");
            if (!sms(phone, "1", r.str("authCode"))) return fail("验证码错误");
            register(phone, r.str("password"));
            JsonObject data = new JsonObject();
            data.add("driverInfo", view(phone));
            return Reply.of(200, "注册成功", data);
        });
        server.on("cms/caravan/login", r -> {
            String phone = r.str("mobileNumber");
            if (!drivers.containsKey(phone)) return fail("账号不存在");
            if ("2".equals(r.str("flag"))) {
                if (!sms(phone, "0", r.str("authCode"))) return fail("验证码错误");
            } else if (!passwords.containsKey(phone)) {
                return fail("未设置密码，请使用验证码登录");
            } else if (!passwords.get(phone).equalsIgnoreCase(String.valueOf(r.str("password")))) {
                return fail("密码错误");
            }
            return Reply.of(200, "登录成功", login(phone));
        });
        server.on("cms/caravan/uMnengResister", r -> {
            String token = String.valueOf(r.str("token")), phone = token.replaceFirst("^umverify:", "");
            if (!token.startsWith("umverify:") || !isPhone(phone)) return fail("一键登录失败，请使用其他方式登录");
            if (!drivers.containsKey(phone)) register(phone, null);
            return Reply.of(200, "登录成功", login(phone));
        });
        server.on("cms/caravan/updatePassword", r -> {
            String phone = r.str("mobileNumber");
            if (!drivers.containsKey(phone)) return fail("该手机号未注册");
            if (!sms(phone, "2", r.str("authCode"))) return fail("验证码错误");
            return setPassword(phone, r.str("password"), r.str("password"), "重置密码成功");
        });
        server.on("cms/caravan/setPass", r -> {
            String phone = r.str("mobileNumber");
            if (!drivers.containsKey(phone)) return fail("该手机号未注册");
            return setPassword(phone, r.str("password"), r.str("confirmPassword"), "设置密码成功");
        });
        server.on("cms/caravan/resetPassword", r -> {
            String phone = r.str("mobileNumber");
            if (!drivers.containsKey(phone)) return fail("该手机号未注册");
            if (!String.valueOf(r.str("oldPassword")).equalsIgnoreCase(passwords.get(phone))) return fail("原密码错误");
            return setPassword(phone, r.str("password"), r.str("confirmPassword"), "修改密码成功");
        });
        server.on("cms/caravan/exit", r -> Reply.of(200, "退出成功", null));
        server.on("cms/caravan/cancelDriver", r -> {
            String phone = r.str("mobileNumber");
            if (drivers.remove(phone) == null) return fail("该手机号未注册");
            passwords.remove(phone);
            bankCards.remove(phone);
            messages.remove(phone);
            return Reply.of(200, "注销成功", null);
        });

        // profile
        server.on("cms/caravan/queryDriver", r -> known(r.str("mobileNumber")) ? Reply.ok(view(r.str("mobileNumber"))) : fail("该手机号未注册"));
        server.on("cms/caravan/saveDriver", this::saveDriver);
        server.on("cms/caravan/pastDueInfo", r -> {
            // checkType 1: the driving licence is past its end date, 2: the car's road transport permit, 3: both
            String id = r.str("driverIdCard");
            boolean licence = false;
            for (JsonObject d : drivers.values())
                licence |= id != null && !id.isEmpty() && id.equalsIgnoreCase(s(d, "idCard")) && expired(s(d, "drivingLicenseTimeEnd"));
            JsonObject car = server.freight.cars.get(String.valueOf(r.str("carNumber")));
            boolean permit = car != null && expired(s(car, "roadTransportLicenseTime"));
            if (!licence && !permit) return Reply.of(200, "证件均在有效期内", null);
            String what = licence && permit ? "驾驶证和道路运输证" : licence ? "驾驶证" : "道路运输证";
            JsonObject data = new JsonObject();
            data.addProperty("code", 1);
            data.addProperty("checkType", licence && permit ? "3" : licence ? "1" : "2");
            data.addProperty("msg", what + "已过期");
            data.addProperty("sbf", "您的" + what + "已过期，请及时更新");
            return Reply.ok(data);
        });
        server.on("cms/caravan/getDriverQrCode", r -> {
            String phone = r.str("mobileNumber");
            if (!known(phone)) return fail("该手机号未注册");
            BitMatrix m = new QRCodeWriter().encode(phone, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return Reply.ok(Base64.getEncoder().encodeToString(png.toByteArray()));
        });

        // contracts and notices
        server.on("cms/caravan/talContract", r -> known(r.str("mobileNumber")) ? Reply.ok(sign("type", contractType, "成功")) : fail("该手机号未注册"));
        server.on("cms/caravan/contract", r -> {
            if (!known(r.str("mobileNumber"))) return fail("该手机号未注册");
            drivers.get(r.str("mobileNumber")).addProperty("contractStatus", "1");
            return Reply.of(200, "签约成功", null);
        });
        server.on("cms/caravan/isSignDriverContract", r -> {
            String phone = r.str("phone");
            if (!known(phone)) return fail("该手机号未注册");
            return Reply.ok(sign("url", "2".equals(s(drivers.get(phone), "contractStatus")) ? contractUrl(phone) : null, "成功"));
        });
        server.on("cms/caravan/viewDriverContract", r -> {
            String phone = r.str("phone");
            if (!known(phone)) return fail("该手机号未注册");
            return Reply.ok(sign("url", "1".equals(s(drivers.get(phone), "contractStatus")) ? contractUrl(phone) : null, "成功"));
        });
        server.on("cms/caravan/updateGdRead", r -> {
            if (!known(r.str("phone"))) return fail("该手机号未注册");
            drivers.get(r.str("phone")).addProperty("gdRead", "1");
            return Reply.ok(sign("url", null, "已阅读"));
        });
        server.on("contract/driver/", r -> {
            String phone = r.path.replaceAll(".*/|\\.html$", "");
            JsonObject d = drivers.get(phone);
            if (d == null) return Reply.raw("text/html; charset=utf-8", "<html><body>无此合同</body></html>".getBytes(StandardCharsets.UTF_8));
            if ("1".equals(r.query.get("sign"))) d.addProperty("contractStatus", "1");
            String body = "<html><head><meta charset=\"utf-8\"><title>司机服务协议</title></head><body><h3>司机服务协议</h3><p>甲方：平台；乙方：" + s(d, "driverName") + "（" + phone + "）</p>"
                    + ("1".equals(s(d, "contractStatus")) ? "<p>已签署</p>" : "<p><a href=\"?sign=1\">签署</a></p>") + "</body></html>";
            return Reply.raw("text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        });

        // bank card
        server.on("cms/caravan/bankCard", r -> {
            JsonObject card = bankCards.get(r.str("phone"));
            return Reply.ok(card == null ? Collections.emptyList() : Collections.singletonList(card));
        });
        server.on("cms/caravan/unbindBankCard", r -> {
            JsonObject card = bankCards.get(r.str("phone"));
            if (card == null || !s(card, "bankNumber").equals(r.str("bankNumber"))) return fail("未找到该银行卡");
            bankCards.remove(r.str("phone"));
            return Reply.of(200, "解绑成功", null);
        });
        server.on("cms/caravan/discernBindBankCard", r -> {
            String no = String.valueOf(r.str("cardNo")).replaceAll("\\s", "");
            if (!luhn(no)) return fail("银行卡号有误，请核对");
            JsonObject best = null;
            for (JsonElement e : banks) {
                String bin = e.getAsJsonObject().get("bin").getAsString();
                if (no.startsWith(bin) && (best == null || bin.length() > best.get("bin").getAsString().length())) best = e.getAsJsonObject();
            }
            if (best == null) return fail("暂不支持该银行卡");
            JsonObject data = new JsonObject();
            data.addProperty("bankName", best.get("name").getAsString());
            data.addProperty("bankCode", best.get("code").getAsString());
            data.addProperty("enableDisable", best.has("disabled") ? 0 : 1);
            return Reply.ok(data);
        });
        server.on("cms/caravan/bindBankCard", r -> {
            String phone = r.str("phone"), number = String.valueOf(r.str("bankNumber")).replaceAll("\\s", "");
            if (!known(phone)) return fail("该手机号未注册");
            if (!number.equals(bankChecked.get(phone))) return fail("请先完成银行卡四要素校验");
            if (!sms(r.str("bankPhone"), "3", r.str("authCode"))) return fail("验证码错误");
            JsonObject card = new JsonObject();
            for (String k : new String[]{"bankName", "bankCode", "bankOpenName", "phone", "bankPhone"}) card.addProperty(k, r.str(k));
            card.addProperty("bankNumber", number);
            bankCards.put(phone, card);
            return Reply.of(200, "绑定成功", null);
        });

        // messages
        server.on("cms/caravan/waybill/queryCountMsg", r -> {
            int n = 0;
            for (JsonObject m : messages.getOrDefault(r.str("driverPhone"), Collections.emptyList())) if ("0".equals(s(m, "state"))) n++;
            return Reply.ok(String.valueOf(n));
        });
        server.on("cms/caravan/waybill/queryMessageList", r -> {
            List<JsonObject> all = messages.getOrDefault(r.str("phone"), Collections.emptyList());
            JsonObject data = new JsonObject();
            data.add("list", Reply.tree(Freight.page(all, Freight.pageNum(r, "pageNum"), Freight.pageSize(r, "pageSize"))));
            return Reply.ok(data);
        });
        server.on("cms/caravan/waybill/queryMessageDetails", r -> {
            for (List<JsonObject> list : messages.values())
                for (JsonObject m : list)
                    if (s(m, "id").equals(r.str("id"))) {
                        m.addProperty("state", "1");
                        return Reply.ok(Collections.singletonList(m));
                    }
            return Reply.ok(Collections.emptyList());
        });

        // app version
        server.on("cms/caravan/synAppVersions", r -> {
            JsonObject data = app.deepCopy();
            data.addProperty("appUrl", server.baseUrl() + "files/" + app.get("apk").getAsString());
            return Reply.ok(data);
        });
    }

    private Reply ocr(Req r) {
        String method = r.form.get("method");
        if (r.file == null) return fail("请选择图片");
        String url = store(r);
        Queue<JsonObject> q = ocr.get(method);
        JsonObject reading = q == null ? null : q.poll();
        if (reading == null) return Reply.of(10001, "识别失败，请重新拍摄清晰的证件照片", null).with("fileUrl", url);
        return Reply.of(10000, "识别成功", reading).with("fileUrl", url);
    }

    private Reply elementsCheck(Req r) {
        String method = r.str("method"), id = r.str("idCard"), phone = r.str("moblie"), name = r.str("name"), customer = r.str("customerPhone");
        if (!ocrTokens.contains(r.str("token"))) return Reply.of(10001, "核验令牌无效", null);
        if (!isIdCard(id)) return Reply.of(10001, "身份证号码有误", null);
        if (!isPhone(phone)) return Reply.of(10001, "手机号码格式不正确", null);
        if (name == null || name.trim().isEmpty()) return Reply.of(10001, "请填写姓名", null);
        id = id.toUpperCase();
        JsonObject data = new JsonObject();
        if ("1008".equals(method)) {
            JsonObject d = drivers.get(phone);
            boolean ok = d != null && (s(d, "idCard").isEmpty() || id.equalsIgnoreCase(s(d, "idCard")));
            for (Map.Entry<String, JsonObject> e : drivers.entrySet())
                if (!e.getKey().equals(phone) && id.equalsIgnoreCase(s(e.getValue(), "idCard"))) ok = false;
            if (ok) idChecked.add(phone + "|" + id);
            data.addProperty("result", ok ? 1 : 0);
        } else if ("10012".equals(method)) {
            String acc = String.valueOf(r.str("accNo")).replaceAll("\\s", "");
            if (!luhn(acc)) return Reply.of(10001, "银行卡号有误", null);
            JsonObject d = drivers.get(customer);
            boolean ok = d != null && id.equalsIgnoreCase(s(d, "idCard")) && name.equals(s(d, "driverName"));
            if (ok) bankChecked.put(customer, acc);
            data.addProperty("state", ok ? 1 : 0);
        } else {
            return Reply.of(10001, "不支持的核验方式", null);
        }
        return Reply.of(10000, "核验完成", data);
    }

    private Reply saveDriver(Req r) {
        String phone = r.str("mobileNumber");
        if (!known(phone)) return fail("该手机号未注册");
        if (!isIdCard(r.str("idCard"))) return fail("身份证号码有误");
        JsonObject d = drivers.get(phone);
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) if (!e.getKey().equals("mobileNumber")) d.add(e.getKey(), e.getValue());
        d.addProperty("idCard", r.str("idCard").toUpperCase());
        boolean complete = idChecked.contains(phone + "|" + s(d, "idCard")) && !expired(s(d, "drivingLicenseTimeEnd"));
        for (String k : new String[]{"driverName", "idcardFront", "idcardBack", "driverLicenseFront", "drivingType", "drivingLicenseTimeStart", "drivingLicenseTimeEnd"})
            complete &= !s(d, k).isEmpty();
        d.addProperty("verifyStatus", complete ? "1" : "2");
        return Reply.of(200, "上传成功", null);
    }

    public void register(String phone, String password) {
        JsonObject d = new JsonObject();
        d.addProperty("mobileNumber", phone);
        for (String k : new String[]{"driverName", "idCard", "carNumber"}) d.addProperty(k, "");
        d.addProperty("verifyStatus", "0");
        d.addProperty("contractStatus", "2");
        d.addProperty("gdRead", "0");
        d.addProperty("reset", "0");
        drivers.put(phone, d);
        if (isHash(password)) {
            passwords.put(phone, password);
            d.addProperty("reset", "1");
        }
    }

    private Reply setPassword(String phone, String password, String confirm, String done) {
        if (!isHash(password)) return fail("密码格式不正确");
        if (!password.equals(confirm)) return fail("两次输入的密码不一致");
        passwords.put(phone, password);
        drivers.get(phone).addProperty("reset", "1");
        return Reply.of(200, done, null);
    }

    /** The DriverInfo as answered: the stored one with the current car's plate. */
    private JsonObject view(String phone) {
        JsonObject d = drivers.get(phone).deepCopy();
        JsonObject car = server.freight.currentCar(phone);
        if (car != null) d.add("carNumber", car.get("carNumber"));
        return d;
    }

    private JsonObject login(String phone) {
        JsonObject info = new JsonObject();
        info.add("driver", view(phone));
        JsonObject car = server.freight.currentCar(phone);
        if (car != null) info.add("car", car);
        return info;
    }

    private boolean sms(String phone, String flag, String code) {
        return code != null && code.equals(sms.get(flag + ":" + phone)) && sms.remove(flag + ":" + phone) != null;
    }

    private String store(Req r) {
        return server.storeFile(++fileCount + "-" + (r.fileName == null ? "file.jpg" : r.fileName.replaceAll("[^\\w.-]", "_")), r.file);
    }

    private String contractUrl(String phone) {
        return server.baseUrl() + "contract/driver/" + phone + ".html";
    }

    private boolean known(String phone) {
        return phone != null && drivers.containsKey(phone);
    }

    /** The data of the contract paths: {code: 0, key: value, msg} (a null value is left out). */
    static JsonObject sign(String key, String value, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty(key, value);
        o.addProperty("msg", msg);
        return o;
    }

    static String s(JsonObject o, String key) {
        return Freight.nz(Freight.s(o, key));
    }

    /** A date (any separators) before today; "长期" or empty is never expired. */
    static boolean expired(String date) {
        String digits = date == null ? "" : date.replaceAll("\\D", "");
        return digits.length() >= 8 && digits.substring(0, 8).compareTo(LocalDate.now().toString().replace("-", "")) < 0;
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    private static boolean isHash(String s) {
        return s != null && s.matches("[0-9a-fA-F]{32}") && !s.equalsIgnoreCase(MD5_EMPTY) && !s.equalsIgnoreCase(MD5_NULL);
    }

    /** GB 11643: 17 digits and a check character (weights 2^(17-i) mod 11). */
    static boolean isIdCard(String s) {
        if (s == null || !s.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }

    static boolean luhn(String s) {
        if (s == null || !s.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(s.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
