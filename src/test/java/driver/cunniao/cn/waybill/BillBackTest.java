/*
 * Tests for the exception report screen and its picture preview, run against an accepted waybill.
 * The first test opens the report from the order detail and adds four gallery photos, the limit at
 * which the add cell disappears. It deletes one in the preview, hands the preview's result back by
 * hand, then submits the text and checks the stored record. The second test posts a report
 * straight to the server and checks that its timeline entry opens the screen read-only. The third
 * test checks that a tap on the preview photo returns the shortened list.
 */
package driver.cunniao.cn.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.BillBackActivity;
import driver.cunniao.cn.activity.OrderDetailActivity;
import driver.cunniao.cn.activity.PreViewPicActivity;

/** C12 report an exception (BillBackActivity, up to 4 photos, PreViewPicActivity delete), C13 a timeline entry's attachments. */
public class BillBackTest extends WaybillBase {

    /**
     * Submitting is refused twice, first for missing photos and then for missing text, before it
     * succeeds.
     */
    @Test
    public void reportsException() throws Exception {
        JsonObject w = accept("13900033001", "XL20001");
        OrderDetailActivity a = detail(w);
        a.findViewById(R.id.ll_erro_upload).performClick();
        Intent open = nextStarted(a);
        assertEquals("异常上报", open.getStringExtra("bill_status"));
        BillBackActivity b = Robolectric.buildActivity(BillBackActivity.class, open).setup().get();
        assertEquals("异常上报", text(b, R.id.title_tv_centre));
        b.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = b.findViewById(R.id.rv_pic);
        // Each photo is added through the footer add cell. The test waits for the adapter to hold
        // n pictures before adding the next.
        for (int n = 1; n <= 4; n++) {
            pickPhoto(b, footer(rv));
            int want = n;
            waitUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == want);
        }
        assertEquals(4, rv.getAdapter().getItemCount());   // the add cell is gone at 4

        // Item 3 is the fourth photo. It opens the preview for a result, with pic_pos 3.
        item(rv, 3).performClick();
        Intent show = shadowOf(b).getNextStartedActivityForResult().intent;
        assertEquals(3, show.getIntExtra("pic_pos", -1));
        PreViewPicActivity preview = Robolectric.buildActivity(PreViewPicActivity.class, parceled(show)).setup().get();
        assertEquals("4/4", text(preview, R.id.title_tv_centre));
        // The right title icon deletes the shown photo, so the counter goes from 4/4 to 3/3.
        preview.findViewById(R.id.title_iv_right).performClick();
        assertEquals("3/3", text(preview, R.id.title_tv_centre));
        preview.onBackPressed();
        // The preview was built separately, so its result code and intent are passed to the report
        // screen by hand.
        shadowOf(b).receiveResult(show, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(4, rv.getAdapter().getItemCount());   // 3 pictures and the add cell again

        b.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) b.findViewById(R.id.et_input_content)).setText("货物破损两箱");
        // The counter counts the six typed characters against a limit of 200.
        assertEquals("6/200", text(b, R.id.tv_text_num));
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife takes one click per frame
        b.findViewById(R.id.btn_confirm).performClick();
        waitToast("上传成功");
        assertTrue(b.isFinishing());
        JsonObject rec = OrderDetailPicTest.lastRecord(w);
        assertEquals("异常上报", s(rec, "status"));
        assertEquals("货物破损两箱", s(rec, "remarks"));
        // Only the 3 photos left after the delete are uploaded.
        assertEquals(3, rec.getAsJsonArray("imagePath").size());
    }

    @Test
    public void showsTimelineAttachmentsReadOnly() throws Exception {
        JsonObject w = accept("13900033002", "XL20001");
        // The report, with one stored picture, is posted before the detail opens, so the timeline
        // already has two entries when it loads.
        JsonObject req = new JsonObject();
        req.addProperty("waybillNumber", s(w, "waybillNumber"));
        req.addProperty("status", "异常上报");
        req.addProperty("remarks", "车辆故障");
        req.addProperty("imageObj", server.storeFile("e-33002.jpg", new byte[]{1}));
        post("cms/caravan/waybill/reportStatus", req);
        OrderDetailActivity a = detail(w);
        LinearLayout timeline = a.findViewById(R.id.ll_content);
        waitUntil(() -> timeline.getChildCount() == 2);
        // Only the second entry, the report, shows the link to its content.
        assertEquals(View.GONE, timeline.getChildAt(0).findViewById(R.id.tv_record_content).getVisibility());
        View link = timeline.getChildAt(1).findViewById(R.id.tv_record_content);
        assertEquals("查看发货单内容", ((android.widget.TextView) link).getText().toString());
        link.performClick();
        BillBackActivity b = Robolectric.buildActivity(BillBackActivity.class, nextStarted(a)).setup().get();
        assertEquals("车辆故障", text(b, R.id.et_input_content));
        assertEquals(View.GONE, b.findViewById(R.id.btn_confirm).getVisibility());
        // Read-only mode shows the one attached picture with no add cell and no confirm button.
        assertEquals(1, ((RecyclerView) b.findViewById(R.id.rv_pic)).getAdapter().getItemCount());
    }

    /** In the picture preview, a tap on the photo after a delete hands the shorter list back as the back key does. */
    @Test
    public void previewTapAfterDeleteHandsBackTheList() {
        Bundle b = new Bundle();
        b.putBoolean("can_edit", true);
        b.putStringArrayList("pic_list", new ArrayList<>(Arrays.asList(server.storeFile("p-1.jpg", new byte[]{1}), server.storeFile("p-2.jpg", new byte[]{1}))));
        // The preview is editable and opens on the second of two pictures.
        b.putInt("pic_pos", 1);
        PreViewPicActivity preview = start(PreViewPicActivity.class, b);
        preview.findViewById(R.id.title_iv_right).performClick();
        assertEquals("1/1", text(preview, R.id.title_tv_centre));
        View photo = preview.findViewById(R.id.image);
        // A down and an up event 50 ms apart make a tap. Idling the looper for a second lets the
        // delayed single-tap handling run, which finishes the screen with result code 1.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(preview.isFinishing());
        assertEquals(1, shadowOf(preview).getResultCode());
        assertEquals(1, shadowOf(preview).getResultIntent().getStringArrayListExtra("pic_list").size());
    }
}
