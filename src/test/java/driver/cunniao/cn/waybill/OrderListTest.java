/*
 * Exercises the home screen's waybill list as a driver against the fake server. Each test
 * registers a driver and takes waybills on the PLAIN, PARTS or STEEL lines, or on a copy of one.
 * It may advance them with step, then opens MainOrderActivity and works through the cards and
 * their dialogs. Cards come from the adapter behind rv_order: card waits for enough data before
 * fetching a row, and tab waits for the refresh to end before switching. Results are read back
 * from the server with get(no, field) and from the running and stopped sessions of
 * LocationOpenApi.
 */
package driver.cunniao.cn.waybill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.ShippingNoteInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.activity.YSXieYiActivity;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.CaravanWaybillDto;
import driver.cunniao.cn.utils.amap.LocationInfo;

/** Waybills on the home screen's 运单 tab (OrderFragment): C1, C2, C4–C9, C11. */
public class OrderListTest extends WaybillBase {
    /**
     * Set by openHome, or after recreation; any helper that reads cards needs both fields set
     * first.
     */
    private MainOrderActivity home;
    private RecyclerView list;

    private void openHome() {
        home = start(MainOrderActivity.class, null);
        list = home.findViewById(R.id.rv_order);
    }

    /**
     * Waits until the adapter holds at least count entries, then returns the row at position;
     * count is also passed on to row.
     */
    private View card(int count, int position) {
        waitUntil(() -> data().size() >= count);
        return row(list, count, position);
    }

    /**
     * The adapter's own data list; the empty view is a row of the RecyclerView but not an entry
     * here.
     */
    private List<?> data() {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Switches tabs once the running refresh is over (the fragment keeps the old tab otherwise). */
    private void tab(int index) {
        waitUntil(() -> !((SmartRefreshLayout) home.findViewById(R.id.srl_order)).isRefreshing());
        tab(home.findViewById(R.id.ctl_title), index);
    }

    /**
     * Reduces location sessions to their waybill numbers, for contains checks.
     */
    private static List<String> numbers(List<ShippingNoteInfo> infos) {
        return infos.stream().map(ShippingNoteInfo::getShippingNoteNumber).collect(Collectors.toList());
    }

    /**
     * Types into the EditText with this id in the dialog now showing.
     */
    private static void type(int id, String text) {
        ((EditText) inDialog(id)).setText(text);
    }

    @Test
    public void browsesTabsAndOffersBankBinding() {
        driver("13900081001");
        String plain = take(PLAIN);
        // Two steps take the plain waybill through to the end, so it shows on tab 1; parts and
        // steel stay accepted on tab 0.
        step(plain, 1);
        step(plain, 2);
        take(PARTS);
        take(STEEL);
        openHome();
        View first = card(2, 0);
        assertEquals("南京江宁建材有限公司", text(first, R.id.tv_com_name));
        assertEquals("共1票", text(first, R.id.tv_total_num));
        assertEquals("张师傅 / 苏A81001", text(first, R.id.tv_driver_msg));
        assertEquals("确认装车", text(first, R.id.btn_confirm));
        assertEquals("已接单", text(first, R.id.tv_status));
        // Tab 0 holds only the two accepted waybills; tab 2 later shows all three.
        assertEquals(2, data().size());
        tab(1);
        waitUntil(() -> data().size() == 1);
        assertEquals("评价", text(card(1, 0), R.id.btn_confirm));
        tab(2);
        waitUntil(() -> data().size() == 3);

        // The bank-binding banner is showing; its dialog's positive button starts the first
        // card-binding screen.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_bind).getVisibility());
        home.findViewById(R.id.tv_go).performClick();
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("运费将会在绑定银行卡后30分钟内到账", shadowOf(bind).getMessage().toString());
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(home, "BindCardStepOneActivity");
    }

    @Test
    public void loadsPagesOfTenAndEndsSilentlyOnNoData() {
        driver("13900081002");
        // Twelve finished waybills, two more than one page of ten.
        for (int i = 0; i < 12; i++) {
            String no = take(PLAIN);
            step(no, 1);
            step(no, 2);
        }
        openHome();
        tab(1);
        // The first page brings 10; scrolling to the last row loads the remaining 2.
        waitUntil(() -> data().size() == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> {
            settle();
            return data().size() == 12;
        });
        // Scrolling to the end again gets nothing more: the list stays at 12 and no toast is
        // shown.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 5; i++) settle();
        assertEquals(12, data().size());
        assertNull(ShadowToast.getTextOfLatestToast());

        tab(0);
        // Tab 0 has no waybills, so the adapter data is empty while the empty view at position 0
        // shows the message.
        waitUntil(() -> data().isEmpty());
        waitUntil(() -> {
            settle();
            View empty = list.getLayoutManager().findViewByPosition(0);
            return empty != null && "暂无运单".equals(text(empty, R.id.tv_empty));
        });
    }

    @Test
    public void asksForLocationBeforeOpeningAWaybill() {
        driver("13900081003");
        String no = take(PLAIN);
        // Clearing the stored location makes opening a card ask about location first.
        DataManager.getInstance().setmLocationInfo(null);
        openHome();
        card(1, 0).performClick();
        assertEquals("位置权限使用说明", ((TextView) dialogView(R.id.tv_tips)).getText().toString());
        // Refusing gives a toast and opens nothing.
        inDialog(R.id.btn_cancel).performClick();
        waitToast("拒绝定位权限部分功能无法正常使用");

        card(1, 0).performClick();
        // Both permissions and a last known GPS fix are in place before confirming, so the app can
        // read a location.
        shadowOf(APP).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.05);
        fix.setLongitude(118.79);
        shadowOf((LocationManager) APP.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        dialogView(R.id.tv_tips);
        ((View) inDialog(R.id.btn_confirm)).performClick();
        // Details are started with the bill number, batch number and line id.
        Intent detail = started(home, "OrderDetailActivity");
        assertEquals(no, detail.getStringExtra("billNumber"));
        assertEquals(batch(no), detail.getStringExtra("batchNumber"));
        assertEquals(PLAIN, detail.getStringExtra("lineId"));
        assertEquals("2", APP.getSharedPreferences("editLocation", 0).getString("isNo", ""));
        // Once foreground location is granted, background location is requested next.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        waitUntil(() -> DataManager.getInstance().getmLocationInfo() != null);
        // The stored location is taken from the GPS fix, 32.05 latitude.
        assertEquals(32.05, DataManager.getInstance().getmLocationInfo().getLatitude(), 1e-6);
    }

    @Test
    public void signsContractThenUploadsDeliveryNoteAndDeparts() throws Exception {
        driver("13900081004");
        String no = take(STEEL);
        locationGranted();
        openHome();
        // Waybills on the STEEL line need the batch contract signed before departure.
        card(1, 0).findViewById(R.id.btn_confirm).performClick();
        assertEquals("请签署货物运输合同", ((TextView) dialogView(R.id.tv_dialog_tips)).getText().toString());
        inDialog(R.id.rl_go).performClick();
        Intent sign = started(home, "YSXieYiActivity");
        assertEquals(batch(no), sign.getStringExtra("id"));
        YSXieYiActivity page = Robolectric.buildActivity(YSXieYiActivity.class, sign).setup().get();
        page.findViewById(R.id.tv_close).performClick();
        // Closing the signing page before signing is refused with a toast.
        waitToast("请先签署完成协议");
        waitUntil(() -> !((SmartRefreshLayout) home.findViewById(R.id.srl_order)).isRefreshing());
        get(sign.getStringExtra("url") + "?sign=1");
        page.findViewById(R.id.tv_close).performClick();
        waitUntil(page::isFinishing);
        // The server now marks the waybill signed, and the list entry picks this up after
        // reloading.
        assertEquals("1", get(no, "isSignStatus"));
        waitUntil(() -> "1".equals(((CaravanWaybillDto) data().get(0)).getIsSignStatus()));
        card(1, 0).findViewById(R.id.btn_confirm).performClick();
        TextView title = dialogView(R.id.tv_upload_title);
        assertEquals("上传发货单", title.getText().toString());
        assertEquals("发货重量", ((TextView) inDialog(R.id.tv_weigt_text)).getText().toString());
        View go = inDialog(R.id.btn_continue);
        // The continue button stays disabled until a delivery-note photo is picked.
        assertFalse(go.isEnabled());
        pickPhoto(home, inDialog(R.id.ll_upload_pic));
        waitUntil(go::isEnabled);
        type(R.id.et_weight, "");
        go.performClick();
        waitToast("请填写大于等于0.5、小于等于99.99999的发货重量");
        type(R.id.et_weight, "100");
        // Clears the earlier identical toast so waitToast only passes on a new one.
        ShadowToast.reset();
        go.performClick();
        waitToast("请填写大于等于0.5、小于等于99.99999的发货重量");
        type(R.id.et_weight, "28.5");
        go.performClick();
        waitUntil(() -> "运输中".equals(get(no, "status")));
        // 28.5 entered is stored as 28500.
        assertEquals(28500, Double.parseDouble(get(no, "loadingWeight")), 1e-6);
        assertTrue(get(no, "loadPic").startsWith(server.baseUrl()));
        // Departure starts a location-reporting session for this waybill.
        waitUntil(() -> numbers(LocationOpenApi.getRunning()).contains(no));
        // rowNow reads the row without waiting; the card's button switches to arrival
        // confirmation.
        waitUntil(() -> rowNow(list, 1, 0) != null && "到达确认".equals(text(rowNow(list, 1, 0), R.id.btn_confirm)));
    }

    @Test
    public void departsOnlyWithLocationAndNothingElseInTransit() {
        driver("13900081005");
        String parts = take(PARTS);
        String plain = take(PLAIN);
        locationGranted();
        // Location is cleared after permissions are granted, so the first confirm reaches the
        // location check.
        DataManager.getInstance().setmLocationInfo(null);
        openHome();
        card(2, 0).findViewById(R.id.btn_confirm).performClick();
        assertEquals("是否确认发车", ((TextView) dialogView(R.id.tv_dg_content)).getText().toString());
        // A PLAIN departure dialog has no weight row.
        assertEquals(View.GONE, ((View) inDialog(R.id.ll_weight)).getVisibility());
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitToast("请开启定位权限");
        // With a location set, confirming again in the same dialog departs the PLAIN waybill,
        // which is card 0.
        DataManager.getInstance().setmLocationInfo(new LocationInfo(31.95, 118.84, "南京"));
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitUntil(() -> "运输中".equals(get(plain, "status")));
        waitUntil(() -> numbers(LocationOpenApi.getRunning()).contains(plain));
        waitUntil(() -> rowNow(list, 2, 0) != null && "到达确认".equals(text(rowNow(list, 2, 0), R.id.btn_confirm)));

        // Departing the PARTS card is refused while the PLAIN one is in transit; the toast names
        // the PLAIN waybill's batch, and PARTS stays accepted.
        card(2, 1).findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您有运输中的运单（" + batch(plain)));
        assertEquals("已接单", get(parts, "status"));
    }

    @Test
    public void arrivesWithUnloadingWeightAndStopsMonitoring() {
        driver("13900081006");
        // A copy of the STEEL line with no receipt, no contract and type 0; the id includes the
        // phone, so each driver gets its own line.
        String line = "XL2T8" + phone;
        // The server's line map is shared with the server, so the copy is added while holding its
        // lock.
        synchronized (server) {
            JsonObject l = server.freight.lines.get(STEEL).deepCopy();
            l.addProperty("id", line);
            l.addProperty("hasReceipt", "无回单");
            l.addProperty("contract", "0");
            l.addProperty("type", 0);
            server.freight.lines.put(line, l);
        }
        String plain = take(PLAIN);
        String no = take(line);
        step(no, 1);
        locationGranted();
        openHome();
        card(2, 0).findViewById(R.id.btn_confirm).performClick();
        assertEquals("是否确认到达", ((TextView) dialogView(R.id.tv_dg_content)).getText().toString());
        // On arrival, this line's dialog asks for an unloading weight.
        assertEquals("卸货重量", ((TextView) inDialog(R.id.tv_weigt_text)).getText().toString());
        type(R.id.et_weight, "");
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitToast("请填写大于等于0.5、小于等于99.99999的卸货重量");
        // 0.4 is below the 0.5 floor.
        type(R.id.et_weight, "0.4");
        ShadowToast.reset();
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitToast("请填写大于等于0.5、小于等于99.99999的卸货重量");
        type(R.id.et_weight, "29");
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitUntil(() -> "已到达".equals(get(no, "status")));
        // 29 entered is stored as 29000.
        assertEquals(29000, Double.parseDouble(get(no, "unloadingWeight")), 1e-6);
        // Arrival stops the waybill's location session.
        waitUntil(() -> numbers(LocationOpenApi.getStopped()).contains(no));
        // The arrived waybill leaves tab 0, so only the PLAIN one remains.
        waitUntil(() -> data().size() == 1);
        assertEquals("已接单", get(plain, "status"));
    }

    @Test
    public void uploadsUpToFiveReceiptsThenArrives() {
        driver("13900081007");
        String no = take(PARTS);
        step(no, 1);
        locationGranted();
        openHome();
        card(1, 0).findViewById(R.id.btn_confirm).performClick();
        RecyclerView pics = dialogView(R.id.rv_pic);
        View go = inDialog(R.id.btn_continue);
        assertEquals("确认到达", ((TextView) go).getText().toString());
        assertFalse(go.isEnabled());
        // At each pick the last row of n is the add slot, and its first child opens the picker;
        // the data grows by one photo each time.
        for (int i = 1; i <= 5; i++) {
            int n = i;
            pickPhoto(home, ((ViewGroup) row(pics, n, n - 1)).getChildAt(0));
            waitUntil(() -> {
                settle();
                return ((BaseQuickAdapter<?, ?>) pics.getAdapter()).getData().size() == n;
            });
        }
        // With five photos the count is 5, so no add slot is left.
        assertEquals(5, pics.getAdapter().getItemCount());
        // Deleting one photo brings the add slot back, so the count stays 5: four photos plus the
        // slot.
        row(pics, 5, 0).findViewById(R.id.iv_del).performClick();
        settle();
        assertEquals(5, pics.getAdapter().getItemCount());
        assertTrue(go.isEnabled());
        go.performClick();
        waitUntil(() -> "已到达".equals(get(no, "status")));
        assertEquals("1", get(no, "isReceipt"));
        // Only the four remaining photos are sent.
        assertEquals(4, get(no, "receiptPic").split("@-@").length);
        waitUntil(() -> numbers(LocationOpenApi.getStopped()).contains(no));
    }

    @Test
    public void ratesTheShipperByStars() {
        driver("13900081008");
        String no = take(PLAIN);
        step(no, 1);
        step(no, 2);
        locationGranted();
        openHome();
        tab(1);
        card(1, 0).findViewById(R.id.btn_confirm).performClick();
        ViewGroup stars = dialogView(R.id.rb);
        TextView verdict = inDialog(R.id.tv_judge_tx);
        View send = inDialog(R.id.tv_judge);
        assertFalse(send.isEnabled());
        // The verdict follows the last star clicked: the second star gives a bad rating, the fifth
        // a good one, the fourth a middling one; send is enabled once a star is chosen.
        stars.getChildAt(1).performClick();
        assertEquals("差评!", verdict.getText().toString());
        stars.getChildAt(4).performClick();
        assertEquals("好评!", verdict.getText().toString());
        stars.getChildAt(3).performClick();
        assertEquals("中评!", verdict.getText().toString());
        assertTrue(send.isEnabled());
        send.performClick();
        waitToast("评分成功");
        // With the fourth star sent last, the server stores "2".
        assertEquals("2", get(no, "evaluateCustomerState"));
        waitUntil(() -> {
            View c = rowNow(list, 1, 0);
            // After rating, the card shows the completed text and its button is disabled.
            return c != null && "已完成".equals(text(c, R.id.btn_confirm)) && !c.findViewById(R.id.btn_confirm).isEnabled();
        });
    }

    @Test
    public void showsWhyAWaybillWasVoidedAndDeletesIt() {
        driver("13900081009");
        String plain = take(PLAIN);
        take(PARTS);
        // Voiding the plain waybill's batch puts it second on tab 2, behind the PARTS one.
        server.freight.waybills.voidBatch(batch(plain), "货主取消发货");
        openHome();
        tab(2);
        View voided = card(2, 1);
        // A voided card has no action button, only delete.
        assertEquals(View.GONE, voided.findViewById(R.id.btn_confirm).getVisibility());
        assertEquals(View.VISIBLE, voided.findViewById(R.id.btn_del).getVisibility());
        // Its void icon shows the reason given when the batch was voided.
        voided.findViewById(R.id.iv_zf).performClick();
        assertEquals("货主取消发货", ((TextView) dialogView(R.id.tv_dg_content)).getText().toString());
        ((View) inDialog(R.id.btn_confirm)).performClick();
        voided.findViewById(R.id.btn_del).performClick();
        // The delete confirmation appears asynchronously, so the dialog is polled.
        waitUntil(() -> {
            settle();
            TextView ask = inDialog(R.id.tv_dg_content);
            return ask != null && "是否删除该运单".equals(ask.getText().toString());
        });
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitToast("删除成功");
        assertEquals(1, data().size());
        // The batch stays on the server, flagged as deleted by the driver, while the list drops to
        // one card.
        assertEquals("1", server.freight.waybills.batches.get(batch(plain)).get("deletedByDriver").getAsString());
    }

    @Test
    public void batchOfTwoShowsEachVoidReasonAndPartPayment() {
        driver("13900081010");
        String first = take(PLAIN), second = take(PARTS);
        synchronized (server) {   // the shipper puts the second waybill in the first one's batch, pays it and voids each with its reason
            // The second waybill's own batch is removed, so only the shared batch lists it.
            server.freight.waybills.batches.remove(batch(second));
            waybill(second).addProperty("batchNumber", batch(first));
            server.freight.waybills.batches.get(batch(first)).getAsJsonArray("billList").add(waybill(second));
            waybill(second).addProperty("payResult", "已支付");
            waybill(first).addProperty("isDeleted", "1");
            waybill(first).addProperty("reason", "货主取消发货");
            waybill(second).addProperty("isDeleted", "1");
            waybill(second).addProperty("reason", "重复下单");
        }
        openHome();
        View batch = card(1, 0);
        // Only one of the two waybills is paid, so the batch shows the partial-payment icon.
        waitUntil(() -> ((ImageView) batch.findViewById(R.id.iv_pay)).getDrawable() != null);
        assertEquals(R.drawable.bufen_pay, shadowOf(((ImageView) batch.findViewById(R.id.iv_pay)).getDrawable()).getCreatedFromResId());
        ((ViewGroup) batch.findViewById(R.id.ll_content)).getChildAt(1).findViewById(R.id.iv_zf).performClick();
        assertEquals("重复下单", ((TextView) dialogView(R.id.tv_dg_content)).getText().toString());
    }

    @Test
    public void departsWeightBilledOrderWithoutLoadingWeightFlag() {
        driver("13900081011");
        String no = take(STEEL);
        get(server.baseUrl() + "contract/" + batch(no) + "?sign=1");
        synchronized (server) {
            // Without the batch's isLoadingWeight flag, the upload dialog hides the weight row
            // even for a STEEL waybill.
            server.freight.waybills.batches.get(batch(no)).remove("isLoadingWeight");
        }
        locationGranted();
        openHome();
        card(1, 0).findViewById(R.id.btn_confirm).performClick();
        assertEquals("上传发货单", ((TextView) dialogView(R.id.tv_upload_title)).getText().toString());
        assertEquals(View.GONE, ((View) inDialog(R.id.ll_weight)).getVisibility());
    }

    @Test
    public void listComesBackWhenTheSystemRecreatesTheHome() {
        driver("13900081012");
        take(PLAIN);
        // Built directly rather than through openHome so the controller is kept for recreate.
        ActivityController<MainOrderActivity> c = Robolectric.buildActivity(MainOrderActivity.class).setup();
        waitUntil(() -> true);
        // Recreation builds a new activity instance, so home and list are read again from it.
        c.recreate();
        home = c.get();
        list = home.findViewById(R.id.rv_order);
        assertEquals("确认装车", text(card(1, 0), R.id.btn_confirm));
    }
}
