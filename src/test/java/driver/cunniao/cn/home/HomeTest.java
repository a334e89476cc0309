/*
 * Robolectric tests of the driver home screen, each opening it for a driver whose server record is
 * edited first. home() logs the driver in and marks the contract signed and the bank notice read,
 * so those dialogs stay away unless a test's fields bring them back. Dialogs are found by any
 * visible text inside them and tapped by label, and started activities are read from the shadow's
 * queue, drained where an earlier start would hide the one checked. Tests that change shared
 * server settings, such as the app version, contract type or a route, restore them in finally
 * blocks.
 */
package driver.cunniao.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.activity.NewXieYiActivity;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.fragment.PersonalFragment;
import driver.cunniao.cn.utils.updateSoft.UpdateSoftUtil;
import server.Reply;
import server.Route;

/** The home screen: profile tab, update check, expired-document prompts, unread dot, contracts, start-up requests. */
public class HomeTest extends AppTestBase {
    /**
     * Title of the bank notice dialog, used both to wait for it and to tell it apart from other
     * dialogs.
     */
    private static final String GD = "中国光大银行资金登记簿注册须知";
    /**
     * Controller of the latest home() activity, kept so tests can pause and resume it and so
     * re-run its on-resume checks.
     */
    private ActivityController<MainOrderActivity> home;

    // A12: the "我的" tab shows the verified driver and is the hub to the other screens
    @Test
    public void profileShowsDriverAndOpensHub() {
        MainOrderActivity a = home("13900070101", "carNumber", "京A70101");
        View page = personal(a);
        waitUntil(() -> "张师傅".equals(text(page, R.id.tv_driver_name)));
        // The phone is shown with its middle four digits masked, as in 139****0101.
        assertEquals("139****0101", text(page, R.id.tv_driver_phone));
        assertEquals("京A70101", text(page, R.id.tv_driver_car_num));
        assertEquals("已认证", text(page, R.id.tv_vertify_status));
        assertEquals(View.GONE, page.findViewById(R.id.rl_vertify).getVisibility());
        // Each row pairs a view id name, looked up at run time, with the simple name of the
        // activity its tap must start.
        String[][] hub = {{"rl_my_wallet", "MyWalletActivity"}, {"rl_my_car", "CarArrangeActivity"}, {"rl_my_qrcode", "MyQRCodeActivity"},
                {"rl_sign", "UserProtocolActivity"}, {"rl_my_msg", "MesssageActivity"}, {"rl_setting", "SettingActivity"}};
        for (String[] row : hub) {
            page.findViewById(a.getResources().getIdentifier(row[0], "id", a.getPackageName())).performClick();
            Intent next = started(a, row[1]);
            // Only the QR code screen is handed the driver record, checked here by its phone.
            if (row[1].equals("MyQRCodeActivity")) {
                assertEquals("13900070101", ((DriverInfo) next.getSerializableExtra("driver_info")).getMobileNumber());
            }
        }
    }

    // A12 rules: each verification status has its label; the gated rows and the home show the status dialog instead
    @Test
    public void profileStatusBranchesAndGate() {
        MainOrderActivity a = home("13900070102", "verifyStatus", "0");
        // Status 0 brings the status dialog as soon as the home opens, and its 去认证 button starts
        // verification with the login info.
        click(dialog("您还未认证"), "去认证");
        assertTrue(started(a, "DriverVertifyActivity").hasExtra("login_info"));
        View page = personal(a);
        waitUntil(() -> "未认证".equals(text(page, R.id.tv_driver_name)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_vertify).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_vertify_status).getVisibility());
        // Drains the starts left over from opening, so the null check after 取消 sees only what the
        // wallet tap did.
        drain(a);
        page.findViewById(R.id.rl_my_wallet).performClick();
        click(dialog("您还未认证"), "取消");
        assertNull(shadowOf(a).getNextStartedActivity());
        page.findViewById(R.id.btn_confirm).performClick();
        assertTrue(started(a, "DriverVertifyActivity").hasExtra("login_info"));

        // Each case holds a status code, the expected name line and the expected label, or null
        // when the label must be hidden; statuses 3 and 7 put their status in the name line.
        String[][] cases = {{"3", "认证失败", "查看原因"}, {"2", "张师傅", "待审核"}, {"4", "张师傅", "临时通过"}, {"7", "认证中", null}};
        for (String[] c : cases) {
            set("13900070102", "verifyStatus", c[0], "driverName", "张师傅");
            // Switching tabs away and back makes the page ask for the driver again, now with the
            // new status.
            personal(a);
            TextView status = page.findViewById(R.id.tv_vertify_status);
            // "2" and "4" show the same name: wait for the status of this answer, not the last one
            waitUntil(() -> c[1].equals(text(page, R.id.tv_driver_name)) && (c[2] == null ? status.getVisibility() == View.GONE : c[2].equals(status.getText().toString())));
            assertEquals(c[2] == null ? View.GONE : View.VISIBLE, status.getVisibility());
            if (c[2] != null) assertEquals(c[2], status.getText().toString());
        }
        set("13900070102", "verifyStatus", "3");
        personal(a);
        // The failure label becomes clickable only once the status-3 answer has arrived, and
        // tapping it opens the failure dialog.
        waitUntil(() -> page.findViewById(R.id.tv_vertify_status).isEnabled());
        page.findViewById(R.id.tv_vertify_status).performClick();
        dialog("认证失败");
    }

    // G2: 联系客服 hands the number to the dialer
    @Test
    public void contactServiceDials() {
        MainOrderActivity a = home("13900070103");
        personal(a).findViewById(R.id.rl_contact_service).performClick();
        // ACTION_DIAL only fills in the dialer, so no call permission is involved.
        assertEquals("tel:00000000000", started(a, Intent.ACTION_DIAL).getData().toString());
    }

    // H1: the home asks to be exempt from battery optimisation and starts the monitoring platform's SDK
    @Test
    public void batteryOptimisationAndMonitoringInit() throws Exception {
        // Clears the SDK's static application, so isInitialized reflects this home start and not
        // an earlier test.
        Field app = LocationOpenApi.class.getDeclaredField("sApplication");
        app.setAccessible(true);
        app.set(null, null);
        MainOrderActivity a = home("13900070104");
        // The request names this app's own package in a package: URI.
        assertEquals("package:driver.cunniao.cn", started(a, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).getDataString());
        assertTrue(LocationOpenApi.isInitialized());
        // already exempt: no request
        PowerManager pm = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        // Once the app is exempt, none of the second home's started activities may be the battery
        // request; the loop drains the whole queue.
        shadowOf(pm).setIgnoringBatteryOptimizations("driver.cunniao.cn", true);
        MainOrderActivity b = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        for (Intent i; (i = shadowOf(b).getNextStartedActivity()) != null; ) {
            assertFalse(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(i.getAction()));
        }
    }

    // F1: unread messages show the red dot on the message icon; once read it goes on the next resume
    @Test
    public void unreadMessageDot() {
        synchronized (server) {
            server.accounts.addMessage("13900070105", "运单已创建");
            server.accounts.addMessage("13900070105", "运单已到达");
        }
        MainOrderActivity a = home("13900070105");
        View dot = a.findViewById(R.id.title_v_status);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        synchronized (server) {
            // Every message is marked state 1 on the server; the resume that follows makes the
            // home hide the dot as INVISIBLE, not GONE.
            for (JsonObject m : server.accounts.messages.get("13900070105")) m.addProperty("state", "1");
        }
        home.pause().resume();
        waitUntil(() -> dot.getVisibility() == View.INVISIBLE);
    }

    // A13: a newer version on the server opens the update dialog; 立即更新 downloads the file it serves and fires the install
    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        // Storage permissions are granted so the download can write its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainOrderActivity a = withVersion("9.9", () -> home("13900070106"));
        Dialog d = dialog("立即更新");
        // The dialog body is the server's content text.
        assertEquals(server.accounts.app.get("content").getAsString(), ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        click(d, "立即更新");
        Intent install = started(a, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is saved in the updater's directory under the server's apk name and must hold
        // exactly the bytes served.
        File apk = new File(UpdateSoftUtil.apkFileDirectory + server.accounts.app.get("apk").getAsString());
        assertEquals("PK cunniao stand-in apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // After firing the install, the home finishes itself.
        assertTrue(a.isFinishing());
    }

    // A13 rules: the same version shows no dialog; 以后再说 closes it without downloading; a forced update offers no 以后再说
    @Test
    public void updateOnlyForOtherVersionAndLater() {
        MainOrderActivity a = home("13900070107");
        View page = personal(a);
        waitUntil(() -> "张师傅".equals(text(page, R.id.tv_driver_name)));
        // One more second lets a late version answer arrive before checking that no update dialog
        // shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(showing("立即更新"));
        // Version 9.9 differs from the installed one, so a new home shows the dialog; 以后再说 closes
        // it and leaves the home open.
        MainOrderActivity b = withVersion("9.9", () -> Robolectric.buildActivity(MainOrderActivity.class).setup().get());
        Dialog d = dialog("立即更新");
        click(d, "以后再说");
        assertFalse(d.isShowing());
        assertFalse(b.isFinishing());
        synchronized (server) {
            // isConstraint 1 makes the update forced, and finally resets it to 0 so other tests
            // get the optional dialog.
            server.accounts.app.addProperty("isConstraint", "1");
        }
        try {
            withVersion("9.9", () -> Robolectric.buildActivity(MainOrderActivity.class).setup().get());
        } finally {
            synchronized (server) {
                server.accounts.app.addProperty("isConstraint", "0");
            }
        }
        // find matches only shown views, so a hidden 以后再说 button counts as absent.
        assertNull(find(dialog("立即更新").getWindow().getDecorView(), "以后再说"));
    }

    // A13 rule: a download the server refuses (404) says 下载出错 and closes the home
    @Test
    public void updateDownloadRefusedShowsError() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A throwaway HTTP server on a free loopback port answers every path with 404 and no body,
        // since length -1 means none.
        HttpServer gone = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gone.createContext("/", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        gone.start();
        // The original route is read by reflection so that finally can put it back.
        Route check = ReflectionHelpers.<Map<String, Route>>getField(server, "routes").get("cms/caravan/synAppVersions");
        server.on("cms/caravan/synAppVersions", r -> {
            // deepCopy leaves the shared app record untouched while appUrl points at the refusing
            // server.
            JsonObject data = server.accounts.app.deepCopy();
            data.addProperty("appUrl", "http://127.0.0.1:" + gone.getAddress().getPort() + "/" + data.get("apk").getAsString());
            return Reply.ok(data);
        });
        try {
            MainOrderActivity a = withVersion("9.9", () -> home("13900070114"));
            click(dialog("立即更新"), "立即更新");
            waitToast("下载出错");
            assertTrue(a.isFinishing());
        } finally {
            server.on("cms/caravan/synAppVersions", check);
            gone.stop(0);
        }
    }

    // B3: an expired driving licence prompts, and 去修改 opens the driver verification in edit mode
    @Test
    public void expiredLicencePromptOpensDriverEdit() {
        // An ID card and a licence end date in the past make the home show the driver prompt.
        MainOrderActivity a = home("13900070108", "idCard", "110101198001017010", "drivingLicenseTimeEnd", "2020-01-01");
        click(dialog("您的驾驶证已过期，请及时更新"), "去修改");
        Intent edit = started(a, "DriverVertifyActivity");
        // editDriver 1 opens verification in edit mode, and the prompt text travels with it as
        // editCarInfo.
        assertEquals("1", edit.getStringExtra("editDriver"));
        assertEquals("您的驾驶证已过期，请及时更新", edit.getStringExtra("editCarInfo"));
        assertTrue(edit.hasExtra("login_info"));
    }

    // B3 rules: an expired car permit (type 2) goes to the car licence; 取消 stores "later"; both expired (type 3) goes to the driver, then to the car on return
    @Test
    public void expiredCarAndBothPrompts() {
        // Only the car's permit is expired, which brings the car-only prompt.
        car("13900070109", "京A70109");
        MainOrderActivity a = home("13900070109");
        click(dialog("您的道路运输证已过期，请及时更新"), "取消");
        // 取消 stores edit_car 0 in the editDriverOrCar preferences, and the prompt returns on the
        // next resume.
        assertEquals("0", a.getSharedPreferences("editDriverOrCar", 0).getString("edit_car", null));
        drain(a);
        home.pause().resume();
        click(dialog("您的道路运输证已过期，请及时更新"), "去修改");
        Intent car = started(a, "CarLicensVertifyActivity");
        assertEquals("1", car.getStringExtra("editCar"));
        assertTrue(car.hasExtra("car_info"));

        car("13900070110", "京A70110");
        // With both expired, 去修改 goes to driver edit first and stores the plate under cardNumber;
        // on resume the car prompt naming that plate follows.
        MainOrderActivity b = home("13900070110", "idCard", "110101198001017110", "drivingLicenseTimeEnd", "2020-01-01");
        click(dialog("您的驾驶证和道路运输证已过期，请及时更新"), "去修改");
        assertEquals("1", started(b, "DriverVertifyActivity").getStringExtra("editDriver"));
        assertEquals("京A70110", b.getSharedPreferences("editDriverOrCar", 0).getString("cardNumber", null));
        home.pause().resume();
        click(dialog("京A70110"), "去修改");
        assertEquals("1", started(b, "CarLicensVertifyActivity").getStringExtra("editCar"));
    }

    // G5: an unsigned driver sees the service agreement; signing it records the contract and brings the bank notice (G7)
    @Test
    public void serviceContractDialogSigns() {
        // contractStatus 2 leaves the agreement unsigned and gdRead 0 leaves the notice unread, so
        // signing leads on to the notice.
        home("13900070111", "contractStatus", "2", "gdRead", "0");
        Dialog d = dialog("我已阅读并同意");
        // The agreement page is loaded with the driver's phone and isApp=1 in its address.
        assertEquals("https://app.example/#/xieyi?phone=13900070111&isApp=1", shadowOf((WebView) d.findViewById(R.id.wb_driver_status)).getLastLoadedUrl());
        click(d, "我已阅读并同意");
        waitUntil(() -> "1".equals(field("13900070111", "contractStatus")));
        dialog(GD);
    }

    // G7: the bank notice's confirm button is locked for 10 s; confirming marks it read on the server
    @Test
    public void bankNoticeLockedThenRead() {
        home("13900070112", "gdRead", "0");
        Dialog d = dialog(GD);
        assertEquals("https://app.example/#/gdxz?phone=13900070112&isApp=1", shadowOf((WebView) d.findViewById(R.id.wb_driver_status)).getLastLoadedUrl());
        View ok = d.findViewById(R.id.btn_dialog_confirm);
        // 5 s in, the button is still locked; 11 s in, it is past the 10 s lock and enabled.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(ok.isEnabled());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(ok.isEnabled());
        ok.performClick();
        waitUntil(() -> "1".equals(field("13900070112", "gdRead")));
        assertFalse(d.isShowing());
    }

    // G6: in e-sign mode the unsigned driver must open the signing page; closing it is refused until the contract is signed
    @Test
    public void onboardingEContract() throws Exception {
        String phone = "13900070113";
        String old = server.accounts.contractType;
        // contractType 2 puts the server in e-sign mode; the old value is restored in finally.
        server.accounts.contractType = "2";
        try {
            MainOrderActivity a = home(phone, "contractStatus", "2", "gdRead", "0");
            Dialog d = dialog("去签约");
            assertEquals("请先签署司机入驻签约合同", ((TextView) d.findViewById(R.id.tv_dialog_tips)).getText().toString());
            // The dialog has no close icon, so it can't be dismissed without signing.
            assertEquals(View.GONE, d.findViewById(R.id.iv_close).getVisibility());
            d.findViewById(R.id.rl_go).performClick();
            Intent sign = started(a, "NewXieYiActivity");
            String url = server.baseUrl() + "contract/driver/" + phone + ".html";
            assertEquals(url, sign.getStringExtra("url"));
            NewXieYiActivity x = Robolectric.buildActivity(NewXieYiActivity.class, sign).setup().get();
            assertEquals(url, shadowOf((WebView) x.findViewById(R.id.wb_details)).getLastLoadedUrl());
            x.findViewById(R.id.tv_close).performClick();
            waitToast("请先签署完成协议");
            get(url + "?sign=1");   // the page's 签署 link (200 or the helper fails)
            // Once the server holds the signature, closing is allowed, and the resumed home moves
            // on to the bank notice.
            x.findViewById(R.id.tv_close).performClick();
            waitUntil(x::isFinishing);
            home.pause().resume();
            dialog(GD);
        } finally {
            server.accounts.contractType = old;
        }
    }

    // A12 rules: a gated row tapped before the driver's details have come shows the status dialog
    @Test
    public void gatedRowBeforeDriverDetails() {
        synchronized (server) {   // the server answers nothing until the tap is made
            personal(home("13900070115")).findViewById(R.id.rl_my_car).performClick();
        }
        // The dialog is awaited after the lock is released, when the page has tapped with no
        // driver details yet.
        dialog("您还未认证");
    }

    // ---- helpers ----

    /** A verified driver with a signed contract and the bank notice read, these fields changed, logged in; the home started. */
    private MainOrderActivity home(String phone, String... fields) {
        loggedIn(phone, true);
        set(phone, "contractStatus", "1", "gdRead", "1");
        set(phone, fields);
        // setup drives create, start and resume, so the start-up requests and dialogs fire here.
        home = Robolectric.buildActivity(MainOrderActivity.class).setup();
        return home.get();
    }

    /**
     * fields are key/value pairs applied in order, and an odd count throws on the missing value;
     * the driver must already exist on the server.
     */
    private static void set(String phone, String... fields) {
        synchronized (server) {
            for (int i = 0; i < fields.length; i += 2) server.accounts.drivers.get(phone).addProperty(fields[i], fields[i + 1]);
        }
    }

    /**
     * Reads one driver field as a string under the lock, for polling effects on the server side.
     */
    private static String field(String phone, String key) {
        synchronized (server) {
            return server.accounts.drivers.get(phone).get(key).getAsString();
        }
    }

    /** The driver's current car, its road transport permit expired. */
    private static void car(String phone, String plate) {
        // A car with a past permit end date is registered and linked to the driver as the current
        // car.
        synchronized (server) {
            JsonObject c = new JsonObject();
            c.addProperty("carNumber", plate);
            c.addProperty("roadTransportLicenseTime", "2021-06-30");
            server.freight.cars.put(plate, c);
            server.freight.driverCars.computeIfAbsent(phone, k -> new LinkedHashMap<>()).put(plate, "1");
        }
    }

    /**
     * Sets the server's app version, runs the start, waits for the update dialog and restores the
     * old version even on failure, so every caller must expect that dialog.
     */
    private static <T> T withVersion(String version, java.util.function.Supplier<T> run) {
        String old = server.accounts.app.get("version").getAsString();
        synchronized (server) {
            server.accounts.app.addProperty("version", version);
        }
        try {
            T t = run.get();
            waitUntil(() -> showing("立即更新") != null);
            return t;
        } finally {
            synchronized (server) {
                server.accounts.app.addProperty("version", old);
            }
        }
    }

    /** Clicks the "我的" tab and returns its page. */
    private static View personal(MainOrderActivity a) {
        // The bottom bar's first child holds the tabs; tab 0 is tapped before tab 2 so that 我的 is
        // freshly selected on every call.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ctl_bottom)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) return f.getView();
        }
        // Returns null when no PersonalFragment is attached.
        return null;
    }

    /**
     * Flushes pending work, then empties the started-activity queue so later checks see only new
     * starts.
     */
    private static void drain(Activity a) {
        waitUntil(() -> true);
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    /** Waits for a showing dialog that holds this text. */
    private static Dialog dialog(String text) {
        // The search is run again after the wait, because the lambda can't hand back what it
        // found.
        waitUntil(() -> showing(text) != null);
        return showing(text);
    }

    /**
     * Among all dialogs shown so far, returns the first one still showing that holds a visible
     * text view with exactly this text.
     */
    private static Dialog showing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    /**
     * Clicks the matching view, then flushes the work the click posted; a label that isn't there
     * throws NullPointerException.
     */
    private static void click(Dialog d, String text) {
        find(d.getWindow().getDecorView(), text).performClick();
        waitUntil(() -> true);
    }

    /**
     * Depth-first search in child order, returning the first shown TextView, buttons included as
     * subclasses, whose text equals the given text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
