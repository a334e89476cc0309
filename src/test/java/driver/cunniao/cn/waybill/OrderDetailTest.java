/*
 * Opens the waybill details screen for waybills in different states and checks what it shows and
 * what its buttons start. The tests accept a waybill on a line and open its details. Some change
 * the server's copy first: voiding it, adding a record or emptying a goods field. They then read
 * the views, the clipboard, the toast or the next started activity. The contract, address and
 * record views are also built as real activities from the intents the details screen sends.
 */
package driver.cunniao.cn.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.AddressSearchActivity;
import driver.cunniao.cn.activity.CustomWebActivity;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.activity.OrderDetailActivity;
import driver.cunniao.cn.activity.OrderRecordActivity;
import driver.cunniao.cn.entity.dto.BillAdressInfo;

/** C3 details and timeline, C10 cancel, C16 contract, C19 address, C20 record: the details screen and what it opens. */
public class OrderDetailTest extends WaybillBase {

    @Test
    public void showsDetailsTimelineAndCopies() throws Exception {
        // The extra name/value pairs are set on the waybill, so customizedNo shows as the order
        // number and the second copy button has text to copy.
        JsonObject w = accept("13900030001", "XL20003", "customizedNo", "ZD-88", "quantity", "200");
        OrderDetailActivity a = detail(w);
        assertEquals("已接单", text(a, R.id.tv_order_status));
        assertEquals("周婷", text(a, R.id.tv_start_person));
        assertEquals("杭州市", text(a, R.id.tv_end_place));
        assertEquals("张师傅 / 苏A30001", text(a, R.id.tv_driver_msg));
        // This line splits the payment into an amount now and one on arrival, so the single total
        // row is hidden.
        assertEquals("¥500.00", text(a, R.id.tv_pay_now));
        assertEquals("¥1000.00", text(a, R.id.tv_pay_arrive));
        assertEquals(View.GONE, a.findViewById(R.id.rl_waybill_cost).getVisibility());
        assertEquals("ZD-88", text(a, R.id.tv_order_sn));
        // An accepted waybill offers departure confirmation and a cancel entry.
        assertEquals("发车确认", text(a, R.id.btn_confirm));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_cancel).getVisibility());
        LinearLayout timeline = a.findViewById(R.id.ll_content);
        // The timeline fills asynchronously from the server's records, and an accepted waybill has
        // exactly one.
        waitUntil(() -> timeline.getChildCount() == 1);
        assertEquals("已接单", ((android.widget.TextView) timeline.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first copy button puts the waybill number on the clipboard; the second copies
        // customizedNo instead.
        a.findViewById(R.id.tv_copy_id).performClick();
        assertEquals("已成功复制运单号", ShadowToast.getTextOfLatestToast());
        assertEquals(s(w, "waybillNumber"), clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.tv_copy_id2).performClick();
        assertEquals("ZD-88", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void payInFullVoidedAndUnknownWaybill() throws Exception {
        JsonObject w = accept("13900030002", "XL20001");
        // The batch is voided before details open, so the screen loads the voided state.
        server.freight.waybills.voidBatch(s(w, "batchNumber"), "货主取消");
        OrderDetailActivity a = detail(w);
        // A line paid in full shows one total of 3000.00 and hides the split rows; voiding hides
        // the action buttons and the second copy button.
        assertEquals("3000.00", text(a, R.id.tv_waybill_cost));
        assertEquals(View.GONE, a.findViewById(R.id.ll_spr_cost).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_button).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_copy_id2).getVisibility());

        android.os.Bundle b = new android.os.Bundle();
        b.putString("billNumber", "YD-none");
        // An unknown bill number makes the load fail with a toast while the screen stays open.
        OrderDetailActivity none = start(OrderDetailActivity.class, b);
        waitToast("运单不存在");
        // Confirm and start address are clicked with nothing loaded; the next started activity is
        // the record screen, so neither of them starts one first.
        none.findViewById(R.id.btn_confirm).performClick();
        none.findViewById(R.id.rl_start_address).performClick();
        none.findViewById(R.id.ll_record).performClick();
        assertEquals(OrderRecordActivity.class.getName(), nextStarted(none).getComponent().getClassName());
    }

    @Test
    public void cancelsAcceptedWaybill() throws Exception {
        JsonObject w = accept("13900030003", "XL20001");
        OrderDetailActivity a = detail(w);
        a.findViewById(R.id.ll_cancel).performClick();
        // Confirms the cancel dialog.
        dialogView(R.id.btn_continue).performClick();
        waitToast("取消成功");
        Intent next = nextStarted(a);
        assertEquals(MainOrderActivity.class.getName(), next.getComponent().getClassName());
        // After cancelling, the home screen is started with isScan "yes", details finish, and the
        // server no longer holds the batch.
        assertEquals("yes", next.getStringExtra("isScan"));
        assertTrue(a.isFinishing());
        assertNull(server.freight.waybills.batches.get(s(w, "batchNumber")));
    }

    @Test
    public void cancelRefusedOnceDeparted() throws Exception {
        JsonObject w = accept("13900030004", "XL20001");
        OrderDetailActivity a = detail(w);
        // The step comes after the screen opened, so the screen still offers cancel and the server
        // refuses it; the screen stays open.
        step(w, 1);
        a.findViewById(R.id.ll_cancel).performClick();
        dialogView(R.id.btn_continue).performClick();
        waitToast("运单已发车，不能取消");
        assertFalse(a.isFinishing());
    }

    @Test
    public void opensContractAddressAndRecord() throws Exception {
        JsonObject w = accept("13900030005", "XL20002");
        JsonObject noStatus = new JsonObject();   // a record the server sends without a status
        noStatus.addProperty("createTime", "2024-03-05 10:00:00");
        server.freight.waybills.records.get(s(w, "waybillNumber")).add(noStatus);
        OrderDetailActivity a = detail(w);
        // The record without a status still adds its own timeline row, giving two.
        waitUntil(() -> ((LinearLayout) a.findViewById(R.id.ll_content)).getChildCount() == 2);
        // The contract section stays hidden until the contract is signed and an OperaEvent makes
        // the screen reload.
        assertEquals(View.GONE, a.findViewById(R.id.ll_ht).getVisibility());
        get(server.baseUrl() + "contract/" + s(w, "batchNumber") + "?sign=1");
        org.greenrobot.eventbus.EventBus.getDefault().post(new driver.cunniao.cn.entity.event.OperaEvent(true));
        waitUntil(() -> a.findViewById(R.id.ll_ht).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_look).performClick();
        Intent web = nextStarted(a);
        assertEquals(CustomWebActivity.class.getName(), web.getComponent().getClassName());
        // The page is given the contract address without the ?sign=1 query.
        assertEquals(server.baseUrl() + "contract/" + s(w, "batchNumber"), web.getStringExtra("userportocol"));
        CustomWebActivity page = org.robolectric.Robolectric.buildActivity(CustomWebActivity.class, web).setup().get();
        assertEquals("运输协议", ((android.widget.TextView) page.findViewById(R.id.title_tv_centre)).getText().toString());

        a.findViewById(R.id.rl_end_adress).performClick();
        Intent map = nextStarted(a);
        assertEquals(AddressSearchActivity.class.getName(), map.getComponent().getClassName());
        // Address search gets the end address text and its latitude as strings; its map marker
        // carries the matching longitude.
        assertEquals("安徽省合肥市包河区大连路工地北门", map.getStringExtra("address"));
        assertEquals("31.7933", map.getStringExtra("lat"));
        AddressSearchActivity place = org.robolectric.Robolectric.buildActivity(AddressSearchActivity.class, map).setup().get();
        assertEquals("安徽省合肥市包河区大连路工地北门", text(place, R.id.tv_address));
        com.amap.api.maps.AMap amap = ((com.amap.api.maps.MapView) place.findViewById(R.id.map)).getMap();
        assertEquals(117.3093, amap.getMapScreenMarkers().get(0).getPosition().longitude, 1e-6);

        a.findViewById(R.id.ll_record).performClick();
        Intent rec = nextStarted(a);
        assertEquals(OrderRecordActivity.class.getName(), rec.getComponent().getClassName());
        OrderRecordActivity record = org.robolectric.Robolectric.buildActivity(OrderRecordActivity.class, rec).setup().get();
        androidx.recyclerview.widget.RecyclerView list = record.findViewById(R.id.rv_record);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // In the record list, the record without a status shows an empty title.
        assertEquals("", text(row(list, 1), R.id.tv_title));
    }

    @Test
    public void goodsWithoutVolume() throws Exception {
        JsonObject w = accept("13900030006", "XL20003");
        // w is the server's live record, so the edit is made while holding the server's lock.
        synchronized (server) {
            w.getAsJsonArray("goodsObj").get(0).getAsJsonObject().addProperty("goodsVolume", "");
        }
        OrderDetailActivity a = detail(w);
        // An empty goods volume is shown as 0.00.
        assertEquals("0.00(方)", text(item(a.findViewById(R.id.rv_goods), 0), R.id.tv_goods_volume));
    }
}
