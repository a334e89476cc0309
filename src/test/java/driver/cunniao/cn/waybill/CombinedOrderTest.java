/*
 * Tests for the combined-waybill screen, opened with a CaravanWaybillDto extra. combine puts two
 * taken waybills into one batch. The first test departs the whole batch at once, arrives one
 * waybill, and opens a row's detail. The second departs a single-waybill batch through its
 * delivery-note upload. running asks the location library whether a waybill's tracking is active.
 */
package driver.cunniao.cn.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.ShippingNoteInfo;

import org.junit.Test;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CombinedOrderActivity;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.CaravanWaybillDto;
import driver.cunniao.cn.utils.amap.LocationInfo;

/** A combined waybill (CombinedOrderActivity, C22): nothing in the app starts it, so it is started with the extra it expects. */
public class CombinedOrderTest extends WaybillBase {

    /** The shipper dispatches the second waybill in the first one's batch (组合运单); the batch as the list gives it. */
    private static CaravanWaybillDto combine(String first, String second) {
        // Under the lock, the second waybill is moved into the first one's batch. Its own batch is
        // dropped, its batchNumber is repointed, it is appended to billList and the total is set
        // to "2". The batch is then converted to the DTO that the screen's extra expects.
        synchronized (server) {
            JsonObject into = server.freight.waybills.batches.get(batch(first));
            JsonObject w = waybill(second);
            server.freight.waybills.batches.remove(batch(second));
            w.addProperty("batchNumber", batch(first));
            into.getAsJsonArray("billList").add(w);
            into.addProperty("waybillTotal", "2");
            return new Gson().fromJson(into, CaravanWaybillDto.class);
        }
    }

    private static boolean running(String no) {
        return LocationOpenApi.getRunning().stream().map(ShippingNoteInfo::getShippingNoteNumber).anyMatch(no::equals);
    }

    @Test
    public void departsTheWholeBatchThenArrivesOneWaybill() {
        driver("13900083001");
        String plain = take(PLAIN);
        String parts = take(PARTS);
        Bundle extras = new Bundle();
        extras.putSerializable("CaravanWaybill", combine(plain, parts));
        CombinedOrderActivity screen = start(CombinedOrderActivity.class, extras);
        RecyclerView list = screen.findViewById(R.id.rv_order);
        TextView all = screen.findViewById(R.id.btn_start_car);
        assertEquals("第2票", text(row(list, 2, 1), R.id.tv_total_num));
        assertEquals("一键发车", all.getText().toString());

        // Without cached location info, departure stops with the location-permission toast and the
        // dialog stays open, so the second confirm below uses the same dialog.
        DataManager.getInstance().setmLocationInfo(null);
        all.performClick();
        assertEquals("是否确认发车", ((TextView) dialogView(R.id.tv_dg_content)).getText().toString());
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitToast("请开启定位权限");
        DataManager.getInstance().setmLocationInfo(new LocationInfo(31.95, 118.84, "南京"));
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitToast("操作成功");
        // One confirm departs both waybills in the batch.
        assertEquals("运输中", get(plain, "status"));
        assertEquals("运输中", get(parts, "status"));
        assertTrue(running(plain));
        waitUntil(() -> "一键到达".equals(all.getText().toString()));

        // Arriving from the first row's button changes only that waybill, and stops its tracking
        // while the other stays in transit.
        View first = row(list, 2, 0);
        first.findViewById(R.id.btn_confirm).performClick();
        assertEquals("是否确认到达", ((TextView) dialogView(R.id.tv_dg_content)).getText().toString());
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitUntil(() -> "已到达".equals(get(plain, "status")));
        assertEquals("运输中", get(parts, "status"));
        waitUntil(() -> !running(plain));

        // The second row's button opens the receipt upload dialog, and "later" closes it without
        // uploading.
        row(list, 2, 1).findViewById(R.id.btn_confirm).performClick();
        assertEquals("上传回单", ((TextView) dialogView(R.id.tv_upload_title)).getText().toString());
        ((View) inDialog(R.id.btn_latter)).performClick();
        row(list, 2, 0).performClick();
        Intent detail = started(screen, "OrderDetailActivity");
        // The detail intent carries both the waybill number and its batch number.
        assertEquals(plain, detail.getStringExtra("billNumber"));
        assertEquals(batch(plain), detail.getStringExtra("batchNumber"));
    }

    @Test
    public void departsOneWaybillWithItsDeliveryNote() {
        driver("13900083002");
        String steel = take(STEEL);
        Bundle extras = new Bundle();
        // This batch comes from the server as it is, with only the steel waybill.
        extras.putSerializable("CaravanWaybill", new Gson().fromJson(server.freight.waybills.batches.get(batch(steel)), CaravanWaybillDto.class));
        CombinedOrderActivity screen = start(CombinedOrderActivity.class, extras);
        row(screen.findViewById(R.id.rv_order), 1, 0).findViewById(R.id.btn_confirm).performClick();
        assertEquals("上传发货单", ((TextView) dialogView(R.id.tv_upload_title)).getText().toString());
        // Continue stays disabled until a delivery-note photo is picked into the dialog.
        View go = inDialog(R.id.btn_continue);
        pickPhoto(screen, inDialog(R.id.ll_upload_pic));
        waitUntil(go::isEnabled);
        go.performClick();
        waitToast("操作成功");
        assertEquals("运输中", get(steel, "status"));
        assertTrue(running(steel));
    }
}
