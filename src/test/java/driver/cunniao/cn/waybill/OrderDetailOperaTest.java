/*
 * Drives the waybill details screen through departure and arrival against the fake server, then
 * checks both the screen and the server's record. Each test accepts a waybill on a line and opens
 * its details with detail(w). It clicks the confirm button and answers whatever dialog comes up. w
 * is the server's live record, so status and weight changes appear in it once the request
 * completes. The lines differ in what the action needs: a plain confirm dialog, a weight field
 * with a location check, a signed contract plus a delivery-note photo, or receipt photos on
 * arrival.
 */
package driver.cunniao.cn.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.OrderDetailActivity;

/** C5-C8 from the details screen: depart, delivery note and depart, arrive, receipts and arrive (confirmShipment steps). */
public class OrderDetailOperaTest extends WaybillBase {
    /**
     * Shared start of the weight-range toast; the app appends the field's label, so the full text
     * ends with whatever tv_weigt_text shows, here the loading-weight label.
     */
    private static final String WEIGHT = "请填写大于等于0.5、小于等于99.99999的";

    @Test
    public void departs() throws Exception {
        JsonObject w = accept("13900031001", "XL20001");
        OrderDetailActivity a = detail(w);
        a.findViewById(R.id.btn_confirm).performClick();
        View d = dialogView(R.id.tv_dg_content).getRootView();
        assertEquals("是否确认发车", ((TextView) d.findViewById(R.id.tv_dg_content)).getText().toString());
        click(d, R.id.btn_confirm);
        waitUntil(() -> "到达确认".equals(text(a, R.id.btn_confirm)));
        assertEquals("运输中", s(w, "status"));
        // Departing also stores a first track point for the waybill on the server, and its
        // latitude is checked here.
        assertEquals(31.95, server.freight.waybills.tracks.get(s(w, "waybillNumber")).get(0).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void departChecksWeightLocationAndOtherTrip() throws Exception {
        JsonObject busy = accept("13900031002", "XL20003");
        // After step 1 this waybill is in transit, which blocks the same driver from departing
        // with a second one.
        step(busy, 1);
        JsonObject w = accept("13900031002", "XL20001");
        OrderDetailActivity a = detail(w);
        a.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您有运输中的运单"));

        // Reporting a receipt for the busy waybill and then moving it to step 2 ends that trip, so
        // the later departure is no longer refused.
        JsonObject receipt = new JsonObject();
        receipt.addProperty("waybillNumber", s(busy, "waybillNumber"));
        receipt.addProperty("status", "上传回单");
        receipt.addProperty("imageObj", server.baseUrl() + "files/r1.jpg");
        post("cms/caravan/waybill/reportStatus", receipt);
        step(busy, 2);
        // With billingRules 1 and a damage rule set, the departure dialog asks for a loading
        // weight; detail is opened again so the screen reads the changed record.
        w.addProperty("billingRules", 1);
        w.addProperty("damageCargoRules", "按货值赔偿");
        a = detail(w);
        a.findViewById(R.id.btn_confirm).performClick();
        View d = dialogView(R.id.et_weight).getRootView();
        EditText weight = d.findViewById(R.id.et_weight);
        assertEquals("发货重量", ((TextView) d.findViewById(R.id.tv_weigt_text)).getText().toString());
        // Every entry is refused with the same toast: empty, a lone dot, 0.3 below the 0.5 floor,
        // and 100 above 99.99999.
        for (String bad : new String[]{"", ".", "0.3", "100"}) {
            weight.setText(bad);
            click(d, R.id.btn_confirm);
            assertEquals(WEIGHT + "发货重量", ShadowToast.getTextOfLatestToast());
        }
        weight.setText("12.5");
        // A valid weight is still refused while location is off, so the location check runs after
        // the weight check passes.
        located(false);
        click(d, R.id.btn_confirm);
        assertEquals("请开启定位权限", ShadowToast.getTextOfLatestToast());
        located(true);
        click(d, R.id.btn_confirm);
        waitUntil(() -> "运输中".equals(s(w, "status")));
        // The 12.5 entered is stored as 12500, the typed value times 1000.
        assertEquals(12500, Double.parseDouble(s(w, "loadingWeight")), 1e-9);
    }

    @Test
    public void uploadsDeliveryNoteAndDeparts() throws Exception {
        JsonObject w = accept("13900031003", "XL20002");
        OrderDetailActivity a = detail(w);
        a.findViewById(R.id.btn_confirm).performClick();
        View sign = dialogView(R.id.tv_dialog_tips).getRootView();
        assertEquals("请签署货物运输合同", ((TextView) sign.findViewById(R.id.tv_dialog_tips)).getText().toString());
        get(server.baseUrl() + "contract/" + s(w, "batchNumber") + "?sign=1");
        click(sign, R.id.iv_close);
        a = detail(w);
        a.findViewById(R.id.btn_confirm).performClick();
        View d = dialogView(R.id.btn_continue).getRootView();
        View confirm = d.findViewById(R.id.btn_continue);
        assertEquals("立即发车", ((TextView) confirm).getText().toString());
        // The continue button stays disabled until a delivery-note photo is picked.
        assertTrue(!confirm.isEnabled());
        pickPhoto(a, d.findViewById(R.id.ll_upload_pic));
        waitUntil(confirm::isEnabled);
        EditText weight = d.findViewById(R.id.et_weight);
        confirm.performClick();
        // A photo alone is not enough: the empty weight field still gives the range toast.
        assertEquals(WEIGHT + "发货重量", ShadowToast.getTextOfLatestToast());
        weight.setText("31");
        confirm.performClick();
        waitUntil(() -> "运输中".equals(s(w, "status")));
        assertTrue(s(w, "loadPic").startsWith(server.baseUrl()));
        // 31 entered is stored as 31000.
        assertEquals(31000, Double.parseDouble(s(w, "loadingWeight")), 1e-9);
        String no = s(w, "waybillNumber");
        // After departure the waybill number shows up among the running location-reporting
        // sessions of LocationOpenApi.
        waitUntil(() -> LocationOpenApi.getRunning().stream().anyMatch(i -> no.equals(i.getShippingNoteNumber())));
    }

    @Test
    public void arrives() throws Exception {
        JsonObject w = accept("13900031004", "XL20001");
        step(w, 1);
        OrderDetailActivity a = detail(w);
        assertEquals("到达确认", text(a, R.id.btn_confirm));
        a.findViewById(R.id.btn_confirm).performClick();
        View d = dialogView(R.id.tv_dg_content).getRootView();
        assertEquals("是否确认到达", ((TextView) d.findViewById(R.id.tv_dg_content)).getText().toString());
        click(d, R.id.btn_confirm);
        waitUntil(() -> "评价".equals(text(a, R.id.btn_confirm)));
        assertEquals("已到达", s(w, "status"));
        // Arrival also sets the batch's batchWaybillStatus to "0" on the server.
        assertEquals("0", s(server.freight.waybills.batches.get(s(w, "batchNumber")), "batchWaybillStatus"));
    }

    @Test
    public void uploadsReceiptsAndArrives() throws Exception {
        JsonObject w = accept("13900031005", "XL20003");
        step(w, 1);
        OrderDetailActivity a = detail(w);
        a.findViewById(R.id.btn_confirm).performClick();
        View d = dialogView(R.id.rv_pic).getRootView();
        View confirm = d.findViewById(R.id.btn_continue);
        assertEquals("确认到达", ((TextView) confirm).getText().toString());
        RecyclerView rv = d.findViewById(R.id.rv_pic);
        // Each pick adds one photo ahead of the adapter's add footer, so after n picks the item
        // count is n + 1 (after 3 picks, 4 items).
        for (int n = 1; n <= 3; n++) {
            pickPhoto(a, footer(rv));
            int want = n;
            waitUntil(() -> rv.getAdapter().getItemCount() == want + 1);
        }
        // Deleting the first photo leaves two photos and the footer, 3 items in all.
        item(rv, 0).findViewById(R.id.iv_del).performClick();
        assertEquals(3, rv.getAdapter().getItemCount());
        confirm.performClick();
        waitUntil(() -> "已到达".equals(s(w, "status")));
        // Only the two remaining photos are sent, joined with "@-@".
        assertEquals(2, s(w, "receiptPic").split("@-@").length);
        assertEquals("1", s(w, "isReceipt"));
    }
}
