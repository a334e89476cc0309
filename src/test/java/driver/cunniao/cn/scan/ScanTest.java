/*
 * Covers scanning and taking an order: the capture screen fed a synthetic camera frame, a
 * customer's lines with search and paging, the order detail's input checks and acceptance, and
 * choosing a car and a car leader. Tests share the in-process server, whose freight and account
 * data are changed only inside synchronized(server) blocks, and the driver helper seeds cars and
 * sets DataManager's driver. Each next screen is built from the intent the previous one started,
 * and chosen results are handed back with receiveResult. Accept taps zero
 * ButtonUtils.lastClickTime first so a repeated tap is not dropped.
 */
package driver.cunniao.cn.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CarArrangeActivity;
import driver.cunniao.cn.activity.CarLeaderChooseActivity;
import driver.cunniao.cn.activity.DriverVertifyActivity;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.activity.OrderDetailActivity;
import driver.cunniao.cn.activity.ScanDetailActivity;
import driver.cunniao.cn.activity.ScanLineActivity;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.zxing.CaptureActivity;

/** Part D: scanning a line or customer code, the lines, taking an order, choosing car and car leader. */
public class ScanTest extends AppTestBase {

    // ---- D1 scan ----

    @Test
    public void scanButtonThenLineCodeOpensTheLine() throws Exception {
        // The first plate given becomes the driver's current car.
        driver("13910100001", true, "苏A10001");
        // Camera permission is granted up front; without it the scanner closes, as scanBranches
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainOrderActivity main = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        // The scan button is tapped only after the main screen holds driver info.
        waitUntil(() -> ReflectionHelpers.getField(main, "mDriverInfo") != null);
        ArrayList<View> scan = new ArrayList<>();
        // The scan button is found by its visible text and the first match is clicked.
        main.getWindow().getDecorView().findViewsWithText(scan, "扫码", View.FIND_VIEWS_WITH_TEXT);
        scan.get(0).performClick();
        CaptureActivity capture = startNext(main, CaptureActivity.class);
        // Right after setup no camera is open yet; feedFrame opens it by reporting the preview
        // surface as created.
        assertNull(ReflectionHelpers.getField(capture, "mCamera"));   // the camera waits for the preview surface
        // The scanned line id leads to ScanDetailActivity with the id as scanid, and the scanner
        // finishes itself.
        Intent next = feedFrame(capture, "XL20001");
        assertEquals(ScanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("XL20001", next.getStringExtra("scanid"));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void scanBranches() throws Exception {
        // a customer's code leads to that customer's lines
        driver("13910100002", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Null extras open the scanner directly, without going through the main screen.
        CaptureActivity capture = start(CaptureActivity.class, null);
        Intent next = feedFrame(capture, "KH10002");
        assertEquals(ScanLineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("KH10002", next.getStringExtra("scanid"));
        // an unverified driver gets the verification notice, not the camera
        driver("13910100003", false);
        MainOrderActivity main = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        waitUntil(() -> ReflectionHelpers.getField(main, "mDriverInfo") != null);
        // startScan is called directly with a null view; for an unverified driver it shows a
        // dialog instead of opening the scanner.
        main.startScan(null);
        assertTrue(dialogText().contains("您还未认证"));
        Intent i;
        // Every queued intent is drained, and none may open the scanner.
        while ((i = shadowOf(main).getNextStartedActivity()) != null) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(CaptureActivity.class.getName()));
        }
        // no camera permission: the scanner closes
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CaptureActivity denied = start(CaptureActivity.class, null);
        // The denial is delivered by hand to the RxPermissions fragment; the grant result -1 is
        // PackageManager.PERMISSION_DENIED.
        denied.getSupportFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        waitToast("使用该功能,必须赋予该权限");
        assertTrue(denied.isFinishing());
    }

    // ---- D2 lines ----

    @Test
    public void customerLinesSearchAndTakeOne() {
        driver("13910100004", true);
        ScanLineActivity lines = start(ScanLineActivity.class, extras("KH10001"));
        RecyclerView rv = lines.findViewById(R.id.rv_line);
        // The customer's lines load asynchronously, and at least two must be there before
        // searching.
        waitUntil(() -> adapterData(rv) >= 2);
        ((EditText) lines.findViewById(R.id.et_search)).setText("钢材");
        // The search text is set first and applied only by tapping the search button; it narrows
        // the list to the one matching line, XL20002.
        lines.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> adapterData(rv) == 1);
        // Taking a line from the list opens its detail screen with that line's id.
        shownRow(rv, 0).findViewById(R.id.ll_getorder).performClick();
        Intent next = nextStarted(lines);
        assertEquals(ScanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("XL20002", next.getStringExtra("scanid"));
    }

    @Test
    public void linePagingEmptyAndUnknownCustomer() {
        driver("13910100005", true);
        // Adds a customer with twelve copies of XL20001, ids XL29910 to XL29921 (n = 0 gives
        // XL29910, n = 11 gives XL29921), so the list needs two pages.
        synchronized (server) {
            JsonObject c = new JsonObject();
            c.addProperty("id", "KH19999");
            c.addProperty("name", "分页客户");
            ((JsonObject) ReflectionHelpers.getField(server.freight, "data")).getAsJsonArray("customers").add(c);
            for (int n = 0; n < 12; n++) {
                JsonObject l = server.freight.lines.get("XL20001").deepCopy();
                l.addProperty("id", "XL299" + (10 + n));
                l.addProperty("customerId", "KH19999");
                server.freight.lines.put("XL299" + (10 + n), l);
            }
        }
        ScanLineActivity lines = start(ScanLineActivity.class, extras("KH19999"));
        RecyclerView rv = lines.findViewById(R.id.rv_line);
        // The first page holds 10 lines; scrolling to the last row brings in the remaining 2.
        waitUntil(() -> adapterData(rv) == 10);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil(() -> adapterData(rv) == 12);
        ((EditText) lines.findViewById(R.id.et_search)).setText("没有这条线");
        lines.findViewById(R.id.tv_search).performClick();
        // A search with no match empties the data, and the adapter then shows one empty row
        // carrying tv_empty.
        waitUntil(() -> adapterData(rv) == 0);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && shownRow(rv, 0).findViewById(R.id.tv_empty) != null);
        assertEquals("暂无线路", ((TextView) shownRow(rv, 0).findViewById(R.id.tv_empty)).getText().toString());
        // An unknown customer id ends in the invalid-code toast.
        start(ScanLineActivity.class, extras("KH00000"));
        waitToast("无效的二维码");
    }

    // ---- D3 take an order ----

    @Test
    public void takeAnOrder() {
        String phone = driver("13910100006", true, "苏A10006");
        // Waits until the route is shown and the screen has picked the driver's current car by
        // itself.
        ScanDetailActivity detail = detail("XL20001", "苏A10006");
        assertEquals("南京江宁-上海嘉定 建材整车", text(detail, R.id.tv_route_name));
        detail.findViewById(R.id.ll_accept).performClick();
        waitToast("接单成功");
        Intent next = nextStarted(detail);
        assertEquals(MainOrderActivity.class.getName(), next.getComponent().getClassName());
        // After acceptance the main screen is started with isScan set to yes, and the server holds
        // a batch for this driver and line with the chosen plate.
        assertEquals("yes", next.getStringExtra("isScan"));
        JsonObject batch = batchOf(phone, "XL20001");
        assertNotNull(batch);
        assertEquals("苏A10006", batch.get("carNumber").getAsString());
    }

    @Test
    public void orderInputChecks() {
        driver("13910100007", true);
        synchronized (server) {   // the server holds the line's answer: accept is tapped before it comes
            start(ScanDetailActivity.class, extras("XL20003")).findViewById(R.id.ll_accept).performClick();
        }
        // With DataManager's driver cleared, the next accept stops at the driver check.
        DataManager.getInstance().setmDriverInfo(null);
        ScanDetailActivity d = detail("XL20003", null);
        accept(d, "司机信息为空");
        // The driver is back but has no cars, so the car check fails next.
        driver("13910100007", true);
        accept(d, "请选择车辆");
        // With a car in place the field checks follow one by one: quantity, custom order number,
        // then weight, each filled in before the next is tried.
        driver("13910100007", true, "苏A10007");
        d = detail("XL20003", "苏A10007");
        ((EditText) d.findViewById(R.id.et_order_num)).setText("");
        accept(d, "请输入正确货物数量");
        ((EditText) d.findViewById(R.id.et_order_num)).setText("100");
        accept(d, "请填写自定义单号");
        ((EditText) d.findViewById(R.id.et_order_sn)).setText("SN-1");
        ((EditText) d.findViewById(R.id.et_order_wg)).setText("");
        accept(d, "请输入正确的货物重量,数字大于等于0.5小于99.99999");
        // by weight with a required loading weight
        d = detail("XL20002", "苏A10007");
        assertTrue(d.findViewById(R.id.et_load_order_weight).isShown());
        // Line XL20002 shows a loading weight field; empty, a lone dot and 120 all fail its range
        // check of at least 0.5 and below 99.99999.
        accept(d, "请填写大于等于0.5小于99.99999的发货重量");
        ((EditText) d.findViewById(R.id.et_load_order_weight)).setText(".");
        accept(d, "请填写大于等于0.5小于99.99999的发货重量");
        ((EditText) d.findViewById(R.id.et_load_order_weight)).setText("120");
        accept(d, "请填写大于等于0.5小于99.99999的发货重量");
        // by volume
        synchronized (server) {
            // A volume line XL29001 is made from XL20001 with unit 方 and an empty leaders array.
            JsonObject l = server.freight.lines.get("XL20001").deepCopy();
            l.addProperty("id", "XL29001");
            l.addProperty("unit", "方");
            l.add("leaders", new JsonArray());
            server.freight.lines.put("XL29001", l);
        }
        d = detail("XL29001", "苏A10007");
        assertEquals(View.GONE, d.findViewById(R.id.ll_car_leader_content).getVisibility());   // a line without car leaders
        ((EditText) d.findViewById(R.id.et_order_volume)).setText("131");
        // 131 is just above the allowed volume of at most 130.
        accept(d, "请输入正确的体积,数字大于等于1小于等于130");
    }

    @Test
    public void orderWithPhotoLoadingWeightThenSecondOrderRefused() throws Exception {
        String phone = driver("13910100008", true, "苏A10008");
        ScanDetailActivity d = detail("XL20002", "苏A10008");
        // pickPhoto hands a picked image to the screen, and the photo container becomes visible
        // once it is set.
        pickPhoto(d, d.findViewById(R.id.ll_upload_pic));
        waitUntil(() -> d.findViewById(R.id.rl_pic_container).getVisibility() == View.VISIBLE);
        ((EditText) d.findViewById(R.id.et_load_order_weight)).setText("31");
        // Typing the loading weight fills the order weight field with the same value.
        assertEquals("31", text(d, R.id.et_order_wg));
        accept(d, "接单成功");
        // The first waybill of the batch holds an uploaded photo URL on the test server and the
        // loading weight 31 stored as 31000; a trailing .0 is removed before comparing.
        JsonObject w = batchOf(phone, "XL20002").getAsJsonArray("billList").get(0).getAsJsonObject();
        assertTrue(w.get("loadPic").getAsString().startsWith(server.baseUrl()));
        assertEquals("31000", w.get("loadingWeight").getAsString().replace(".0", ""));
        // the same line again: the open order is offered for cancelling
        ScanDetailActivity again = detail("XL20002", "苏A10008");
        ((EditText) again.findViewById(R.id.et_load_order_weight)).setText("20");
        ReflectionHelpers.setStaticField(driver.cunniao.cn.utils.ButtonUtils.class, "lastClickTime", 0L);   // a second later, past the double-tap guard
        again.findViewById(R.id.ll_accept).performClick();
        // A second order on the same line is refused with a dialog whose positive button opens the
        // open order's detail, carrying that waybill's bill and batch numbers.
        waitUntil(() -> dialogText().contains("您已经接了一单"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent open = started(again, "OrderDetailActivity");
        assertEquals(w.get("waybillNumber").getAsString(), open.getStringExtra("billNumber"));
        assertEquals(w.get("batchNumber").getAsString(), open.getStringExtra("batchNumber"));
    }

    @Test
    public void expiredLicenceLeadsToVerification() {
        String phone = driver("13910100009", true, "苏A10009");
        synchronized (server) {
            // A licence end date in the past makes accept show the expiry dialog; confirming opens
            // driver verification with editDriver set to 1, and no batch is created.
            server.accounts.drivers.get(phone).addProperty("drivingLicenseTimeEnd", "2020-01-01");
        }
        ScanDetailActivity d = detail("XL20001", "苏A10009");
        d.findViewById(R.id.ll_accept).performClick();
        waitUntil(() -> dialogText().contains("驾驶证已过期，请及时更新"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent next = started(d, "DriverVertifyActivity");
        assertEquals("1", next.getStringExtra("editDriver"));
        assertNull(batchOf(phone, "XL20001"));
    }

    // ---- D4 / D5 choose car and car leader ----

    @Test
    public void chooseAnotherCarAndACarLeader() {
        // Two cars: the first is current, the second is the one to be chosen.
        String phone = driver("13910100010", true, "苏A10010", "苏A10011");
        ScanDetailActivity d = detail("XL20001", "苏A10010");
        d.findViewById(R.id.tv_car_num).performClick();
        Intent toCars = nextStarted(d);
        // The car list is opened in choose mode.
        assertTrue(toCars.getBooleanExtra("choose_car", false));
        CarArrangeActivity cars = Robolectric.buildActivity(CarArrangeActivity.class, toCars).setup().get();
        RecyclerView rv = cars.findViewById(R.id.rv_car);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Tapping the second row finishes the car list with a result, which is handed back to the
        // detail screen to replace the plate.
        shownRow(rv, 1).findViewById(R.id.ll_home).performClick();
        assertTrue(cars.isFinishing());
        shadowOf(d).receiveResult(toCars, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        assertEquals("苏A10011", text(d, R.id.tv_car_num));

        // XL20001 has car leaders, so the leader row is shown.
        assertTrue(d.findViewById(R.id.ll_car_leader_content).isShown());
        d.findViewById(R.id.tv_car_leader).performClick();
        Intent toLeaders = nextStarted(d);
        CarLeaderChooseActivity leaders = Robolectric.buildActivity(CarLeaderChooseActivity.class, toLeaders).setup().get();
        RecyclerView lv = leaders.findViewById(R.id.rv_car_leader);
        waitUntil(() -> lv.getAdapter().getItemCount() == 2);
        ((EditText) leaders.findViewById(R.id.et_search)).setText("刘");
        // Typing into the search field filters the two leaders down to one without tapping a
        // search button.
        waitUntil(() -> lv.getAdapter().getItemCount() == 1);
        shownRow(lv, 0).performClick();
        assertTrue(leaders.isFinishing());
        shadowOf(d).receiveResult(toLeaders, shadowOf(leaders).getResultCode(), shadowOf(leaders).getResultIntent());
        // The chosen leader is shown as name, two spaces, then phone.
        assertEquals("刘伟  13905180002", text(d, R.id.tv_car_leader));

        accept(d, "接单成功");
        assertEquals("苏A10011", batchOf(phone, "XL20001").get("carNumber").getAsString());
    }

    @Test
    public void carLeaderSearchNoneAndUnknownLine() {
        driver("13910100011", true);
        // The leader list is opened directly with a line id and no detail screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CarLeaderChooseActivity.class).putExtra("scanid", "XL20003");
        CarLeaderChooseActivity leaders = Robolectric.buildActivity(CarLeaderChooseActivity.class, i).setup().get();
        RecyclerView lv = leaders.findViewById(R.id.rv_car_leader);
        waitUntil(() -> lv.getAdapter().getItemCount() == 2);
        ((EditText) leaders.findViewById(R.id.et_search)).setText("13962000007");
        // The filter also matches by phone; a name with no match leaves no data.
        waitUntil(() -> adapterData(lv) == 1);
        ((EditText) leaders.findViewById(R.id.et_search)).setText("无此人");
        waitUntil(() -> adapterData(lv) == 0);
        // The same intent object is reused with an unknown line id; the screen toasts, and its
        // loading dialog must not stay showing.
        i.putExtra("scanid", "XL00000");
        CarLeaderChooseActivity none = Robolectric.buildActivity(CarLeaderChooseActivity.class, i).setup().get();
        waitToast("线路不存在或已停用");
        assertFalse(((Dialog) ReflectionHelpers.getField(none, "mLoadingDialog")).isShowing());
    }

    // ---- helpers ----

    /** A logged-in driver with these cars (the first is the current one), as the login leaves DataManager. */
    private static String driver(String phone, boolean verified, String... plates) {
        // After login setup each plate is written to the server's car table and to this phone's
        // driver-car map, in the order given, with 1 for the first plate and 0 for the rest;
        // plates A and B give A 1 and B 0.
        loggedIn(phone, verified);
        synchronized (server) {
            for (int n = 0; n < plates.length; n++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", plates[n]);
                c.addProperty("carNumber", plates[n]);
                c.addProperty("carModel", "重型半挂牵引车");
                c.addProperty("loadWeight", "32000");
                c.addProperty("totalWeight", "49000");
                c.addProperty("verifyStatus", "1");
                c.addProperty("rejectMsg", "");
                server.freight.cars.put(plates[n], c);
                server.freight.driverCars.computeIfAbsent(phone, k -> new java.util.LinkedHashMap<>()).put(plates[n], n == 0 ? "1" : "0");
            }
            // DataManager's driver is the server's record for this phone, parsed with Gson into
            // DriverInfo.
            DataManager.getInstance().setmDriverInfo(new Gson().fromJson(server.accounts.drivers.get(phone), DriverInfo.class));
        }
        return phone;
    }

    /** The line's detail screen, loaded, with the car the screen picks by itself (or none). */
    private static ScanDetailActivity detail(String lineId, String autoCar) {
        ScanDetailActivity d = start(ScanDetailActivity.class, extras(lineId));
        // Waits until the route name is not empty and, when autoCar is given, the car field shows
        // that plate; with null only the route is awaited.
        waitUntil(() -> text(d, R.id.tv_route_name).length() > 0 && (autoCar == null || autoCar.equals(text(d, R.id.tv_car_num))));
        return d;
    }

    private static void accept(Activity d, String toast) {
        // Old toasts are cleared so the wait matches only this tap, and lastClickTime is zeroed so
        // ButtonUtils does not drop the click as a double tap.
        ShadowToast.reset();
        ReflectionHelpers.setStaticField(driver.cunniao.cn.utils.ButtonUtils.class, "lastClickTime", 0L);
        d.findViewById(R.id.ll_accept).performClick();
        waitToast(toast);
    }

    private static Intent feedFrame(CaptureActivity capture, String code) throws Exception {
        // The preview SurfaceView's fake holder comes from its Robolectric shadow.
        ShadowSurfaceView.FakeSurfaceHolder surface = ((ShadowSurfaceView) Shadow.extract(capture.findViewById(R.id.sv_preview))).getFakeSurfaceHolder();
        // The callback list is copied before iterating, so changes to it during a callback cannot
        // break the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(surface.getCallbacks())) c.surfaceCreated(surface);   // the screen shows: its preview surface is there
        waitUntil(() -> ReflectionHelpers.getField(capture, "mCamera") != null);
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        // The camera must preview onto that very holder.
        assertEquals(surface, shadowOf(camera).getPreviewDisplay());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn as a square q pixels wide, 40 less than the shorter side, leaving a 20
        // pixel margin; a 640 by 480 preview gives q = 440 at offset 20.
        int w = size.width, h = size.height, q = Math.min(w, h) - 40;
        // A YUV 4:2:0 buffer: w*h luminance bytes followed by w*h/2 chroma bytes, all set to 255
        // so the luminance plane is white.
        byte[] yuv = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(yuv, (byte) 255);
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, q, q);
        for (int y = 0; y < q; y++) {
            for (int x = 0; x < q; x++) {
                // Dark modules set luminance bytes to 0 at row y+20 and column x+20; only the
                // luminance plane is touched.
                if (m.get(x, y)) yuv[(y + 20) * w + x + 20] = 0;
            }
        }
        shadowOf(camera).invokePreviewCallback(new byte[w * h * 3 / 2]); // a frame without a code is skipped
        assertTrue(shadowOf(camera).isPreviewing());
        shadowOf(camera).invokePreviewCallback(yuv);
        // Decoding the frame releases the camera.
        assertTrue(shadowOf(camera).isReleased());
        Intent next = nextStarted(capture);
        while (next.getComponent() == null) next = nextStarted(capture); // not the app's own screens
        return next;
    }

    /**
     * Builds and sets up the wanted screen from the intent that from started for it.
     */
    private static <A extends Activity> A startNext(Activity from, Class<A> wanted) {
        return Robolectric.buildActivity(wanted, started(from, wanted.getSimpleName())).setup().get();
    }

    private static Bundle extras(String scanId) {
        Bundle b = new Bundle();
        b.putString("scanid", scanId);
        return b;
    }

    /**
     * Counts the adapter's data items rather than its rows, so the empty-view row is not counted.
     */
    private static int adapterData(RecyclerView rv) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Gathers the text of every TextView in the latest dialog, depth first and one per line; it
     * returns an empty string when there is no dialog or window.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog.getWindow() == null) return "";
        StringBuilder s = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), s);
        return s.toString();
    }

    private static void collect(View v, StringBuilder s) {
        if (v instanceof TextView) s.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), s);
        }
    }

    /** The row at that position, once the list has laid it out. */
    private static View shownRow(RecyclerView rv, int pos) {
        View[] row = new View[1];
        waitUntil(() -> {
            // Each try measures and lays the list out at a fixed 1080 by 1920 so the holder for
            // pos gets bound; the wait repeats until it exists.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            return (row[0] = h == null ? null : h.itemView) != null;
        });
        return row[0];
    }

    private static JsonObject batchOf(String phone, String lineId) {
        synchronized (server) {
            // Returns the first server batch with this driver phone and line id, or null when
            // there is none.
            for (JsonObject b : server.freight.waybills.batches.values()) {
                if (phone.equals(b.get("driverPhone").getAsString()) && lineId.equals(b.get("lineId").getAsString())) return b;
            }
        }
        return null;
    }
}
