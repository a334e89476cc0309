/*
 * Checks that photos already on a waybill can be swapped from the details screen, and that the
 * server's settings can switch this off. The loading-photo test seeds a file as loadPic, replaces
 * it and reads the status record that the upload adds. The receipt test reports two receipts
 * first, then replaces only the second one. It also opens the preview for the first receipt
 * read-only. Both tests then set the server's edit flag to 2 and post an OperaEvent, which makes
 * the screen reload and hide its replace controls.
 */
package driver.cunniao.cn.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.OrderDetailActivity;
import driver.cunniao.cn.activity.PreViewPicActivity;
import driver.cunniao.cn.entity.event.OperaEvent;

/** C14 replace the loading photo, C15 replace one receipt photo (and its preview) on the details screen. */
public class OrderDetailPicTest extends WaybillBase {

    @Test
    public void replacesLoadingPhoto() throws Exception {
        // Seeds a stored file so the waybill starts with an existing loading photo that the
        // replacement has to change.
        String old = server.storeFile("load-32001.jpg", new byte[]{1});
        JsonObject w = accept("13900032001", "XL20002", "loadPic", old);
        OrderDetailActivity a = detail(w);
        View replace = a.findViewById(R.id.rl_up);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_up).getVisibility());
        pickPhoto(a, replace);
        // w is the server's live record, so loadPic changes once the new upload is saved.
        waitUntil(() -> !old.equals(s(w, "loadPic")));
        JsonObject last = lastRecord(w);
        assertEquals("上传发货单", s(last, "status"));
        // The newest record carries the delivery-note status, and its first imagePath is the new
        // loadPic.
        assertEquals(s(w, "loadPic"), last.getAsJsonArray("imagePath").get(0).getAsString());

        // Setting isEditLoadPic to 2 and posting an OperaEvent makes the screen reload and hide
        // the replace control.
        w.addProperty("isEditLoadPic", 2);
        EventBus.getDefault().post(new OperaEvent(true));
        waitUntil(() -> replace.getVisibility() == View.GONE);
    }

    @Test
    public void replacesOneReceiptPhotoAndPreviews() throws Exception {
        JsonObject w = accept("13900032002", "XL20003");
        step(w, 1);
        String p1 = server.storeFile("r-32002-1.jpg", new byte[]{1}), p2 = server.storeFile("r-32002-2.jpg", new byte[]{2});
        JsonObject req = new JsonObject();
        req.addProperty("waybillNumber", s(w, "waybillNumber"));
        req.addProperty("status", "上传回单");
        // Two receipts are stored as one string joined with "@-@", in the order p1 then p2.
        req.addProperty("imageObj", p1 + "@-@" + p2);
        post("cms/caravan/waybill/reportStatus", req);
        OrderDetailActivity a = detail(w);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_up2).getVisibility());
        RecyclerView rv = a.findViewById(R.id.rv_back_pic);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Replaces only the second receipt, using the replace control inside its row.
        pickPhoto(a, item(rv, 1).findViewById(R.id.rl_up_pic));
        waitUntil(() -> !s(w, "receiptPic").endsWith(p2));
        String[] pics = s(w, "receiptPic").split("@-@");
        assertEquals(p1, pics[0]);
        // The first receipt keeps its address; the second gets a new one.
        assertNotEquals(p2, pics[1]);

        item(rv, 0).performClick();
        Intent show = shadowOf(a).getNextStartedActivityForResult().intent;
        // Tapping a receipt opens the preview read-only (can_edit false) at its own position, here
        // 0.
        assertFalse(show.getBooleanExtra("can_edit", true));
        assertEquals(0, show.getIntExtra("pic_pos", -1));
        PreViewPicActivity preview = Robolectric.buildActivity(PreViewPicActivity.class, show).setup().get();
        // The title reads the 1-based position over the count: the first of two photos gives
        // "1/2".
        assertEquals("1/2", text(preview, R.id.title_tv_centre));
        assertEquals(View.GONE, preview.findViewById(R.id.title_iv_right).getVisibility());

        w.addProperty("isEditReceiptPic", 2);
        EventBus.getDefault().post(new OperaEvent(true));
        // After the reload the list still holds both photos, but their replace controls are gone.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2 && item(rv, 0).findViewById(R.id.rl_up_pic).getVisibility() == View.GONE);
    }

    /**
     * Returns the newest entry in the server's status records for w; it expects at least one
     * record, since an empty array makes get(-1) throw.
     */
    static JsonObject lastRecord(JsonObject w) {
        com.google.gson.JsonArray r = server.freight.waybills.records.get(s(w, "waybillNumber"));
        return r.get(r.size() - 1).getAsJsonObject();
    }
}
