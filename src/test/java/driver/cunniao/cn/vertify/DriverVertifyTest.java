/*
 * Checks driver verification. Photos of the ID card front and back and of the driving licence are
 * read through queued OCR answers, the form is checked, and the driver record on the server is
 * updated. Helpers build the login extras from the server's driver record, read single fields
 * back, queue readings, and take the three photos in order. Failures are forced by swapping a
 * server route, going offline or leaving readings unqueued. Each test then checks that the screen
 * recovers and that verifyStatus changes only after a successful upload.
 */
package driver.cunniao.cn.vertify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CarLicensVertifyActivity;
import driver.cunniao.cn.activity.DriverIdConfirmActivity;
import driver.cunniao.cn.activity.DriverVertifyActivity;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.entity.request.RequestAddDriver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Reply;
import server.Route;

/** B1 driver verification, B2 re-submitting an expired licence, B7 the hand-held ID screen. */
public class DriverVertifyTest extends VertifyBase {

    /** The extras PersonalFragment's "去认证" hands on: the driver as the server answers it. */
    private static Bundle loginInfo(String phone) {
        LoginInfo info = new LoginInfo();
        synchronized (server) {
            // The extras are built from the server's current record, so fields a test sets on the
            // server before this call reach the screen.
            info.setDriver(as(server.accounts.drivers.get(phone), DriverInfo.class));
        }
        Bundle b = new Bundle();
        b.putSerializable("login_info", info);
        return b;
    }

    private static String driver(String phone, String key) {
        synchronized (server) {
            // get(key) gives null for an absent field, so only fields the record holds may be
            // read.
            return server.accounts.drivers.get(phone).get(key).getAsString();
        }
    }

    private static void readings(String idNo, String licenceEnd) {
        // A null idNo skips the ID card reading, for the edit flow where the ID section is hidden.
        // The licence reading is always queued.
        if (idNo != null) server.accounts.giveOcr("1004", json("{name:'李四',idcard:'" + idNo + "',sex:'男',birthday:'1988-11-01',address:'南京市'}"));
        server.accounts.giveOcr("1002", json("{info_Positive:{type:'A2',begin_date:'2020-01-01',end_date:'" + licenceEnd
                + "',nativePlace:'南京市交警支队'}}"));
    }

    private static void cards(DriverVertifyActivity a, String idNo) throws Exception {
        // Each wait watches its own sign: the ID number filled in, the back photo's tag, and the
        // licence type read.
        photo(a, R.id.rv_sfzzm);
        waitUntil(() -> text(a, R.id.tv_driver_id).equals(idNo));
        photo(a, R.id.rv_sfzfm);
        waitUntil(() -> a.findViewById(R.id.iv_sfzfm).getTag() != null);
        photo(a, R.id.rv_jsz);
        waitUntil(() -> text(a, R.id.tv_driver_licence_type).equals("A2"));
    }

    @Test
    public void driverIsVerifiedFromCardReadings() throws Exception {
        String phone = loggedIn("13911110101", false), idNo = id("32010219881101101");
        readings(idNo, "2099-01-01");
        DriverVertifyActivity a = start(DriverVertifyActivity.class, loginInfo(phone));
        cards(a, idNo);
        assertEquals("李四", text(a, R.id.tv_driver_name));
        // The agreement must be ticked before the next step is accepted.
        a.findViewById(R.id.ll_agree_comment).performClick();
        tap(a, R.id.btn_do_next);
        waitToast("上传成功");
        assertEquals("1", driver(phone, "verifyStatus"));
        assertEquals(idNo, driver(phone, "idCard"));
        dialogView(R.id.btn_continue).performClick();
        assertEquals(CarLicensVertifyActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void driverChecksRefuseMissingCardsEmptyAuthorityAndForeignId() throws Exception {
        String phone = loggedIn("13911110102", false), idNo = id("32010219881101102");
        synchronized (server) {
            // A second account holding the same ID number makes that ID belong to another phone.
            server.accounts.register("13911110103", null);
            server.accounts.drivers.get("13911110103").addProperty("idCard", idNo);
        }
        DriverVertifyActivity a = start(DriverVertifyActivity.class, loginInfo(phone));
        a.findViewById(R.id.ll_agree_comment).performClick();
        tap(a, R.id.btn_do_next);
        waitToast("请上传身份证正面照片");
        photo(a, R.id.rv_sfzzm);
        waitToast("识别失败，请重新拍摄清晰的证件照片");
        readings(idNo, "2099-01-01");
        cards(a, idNo);
        // An emptied authority field is refused before the server's ownership check is reached.
        type(a, R.id.ev_licens_organization, "");
        tap(a, R.id.btn_do_next);
        waitToast("发证机关尚未填写");
        type(a, R.id.ev_licens_organization, "南京市交警支队");
        tap(a, R.id.btn_do_next);
        waitToast("身份证号与该手机号非绑定关系");
        // Every refusal leaves the status at "0".
        assertEquals("0", driver(phone, "verifyStatus"));
    }

    /** A card reading answered with the gateway's error page ends the wait; offline, 下一步 says 网络错误. */
    @Test
    public void driverFailuresEndTheWait() throws Exception {
        String phone = loggedIn("13911110106", false), idNo = id("32010219881101106");
        DriverVertifyActivity a = start(DriverVertifyActivity.class, loginInfo(phone));
        // The OCR route is kept and restored in finally, so later tests read cards normally.
        Route ocr = ReflectionHelpers.<Map<String, Route>>getField(server, "routes").get("cms/uploadOCR");
        // A gateway error page comes back instead of JSON. The test passes only if the loading
        // dialog is hidden again.
        server.on("cms/uploadOCR", r -> Reply.raw("text/html", "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8)));
        try {
            photo(a, R.id.rv_sfzzm);
            waitUntil(() -> !ReflectionHelpers.<Dialog>getField(a, "mLoadingDialog").isShowing());
        } finally {
            server.on("cms/uploadOCR", ocr);
        }
        // The failed reading leaves the ID field empty, and the same screen then accepts real
        // readings.
        assertEquals("", text(a, R.id.tv_driver_id));
        readings(idNo, "2099-01-01");
        cards(a, idNo);
        a.findViewById(R.id.ll_agree_comment).performClick();
        // The request fails with the network cut, the toast reports it, and the status stays "0".
        offline(() -> {
            tap(a, R.id.btn_do_next);
            waitToast("网络错误");
        });
        assertEquals("0", driver(phone, "verifyStatus"));
    }

    @Test
    public void expiredLicenceIsResubmittedInEditMode() throws Exception {
        String phone = loggedIn("13911110104", true), idNo = id("32010219881101104"), pic = server.baseUrl() + "files/old.jpg";
        synchronized (server) {
            JsonObject d = server.accounts.drivers.get(phone);
            d.addProperty("idCard", idNo);
            // The record is already verified, has photos, and has a licence whose end date has
            // passed.
            for (String k : new String[]{"idcardFront", "idcardBack", "driverLicenseFront"}) d.addProperty(k, pic);
            d.addProperty("drivingType", "A2");
            d.addProperty("drivingLicenseTimeStart", "2010-01-01");
            d.addProperty("drivingLicenseTimeEnd", "2020-01-01");
        }
        readings(null, "2099-01-01");
        Bundle extras = loginInfo(phone);
        // Edit mode hides the ID section and starts with an empty licence end date, so only the
        // licence has to be read again.
        extras.putString("editDriver", "1");
        extras.putString("editCarInfo", "您的驾驶证已过期，请及时更新");
        DriverVertifyActivity a = start(DriverVertifyActivity.class, extras);
        assertEquals(View.GONE, a.findViewById(R.id.ll_sfz).getVisibility());
        assertEquals("", text(a, R.id.tv_driver_licence_end));
        photo(a, R.id.rv_jsz);
        waitUntil(() -> text(a, R.id.tv_driver_licence_end).equals("2099-01-01"));
        a.findViewById(R.id.tv_driver_licence_end).performClick();
        // The end date from the reading is overwritten by hand, and the typed date is the one the
        // server must store.
        type(a, R.id.tv_driver_licence_end, "2098-12-31");
        a.findViewById(R.id.ll_agree_comment).performClick();
        tap(a, R.id.btn_do_next);
        waitToast("上传成功");
        waitUntil(a::isFinishing);
        assertEquals("2098-12-31", driver(phone, "drivingLicenseTimeEnd"));
        // The re-submission sets audit to "0" while verifyStatus stays "1".
        assertEquals("0", driver(phone, "audit"));
        assertEquals("1", driver(phone, "verifyStatus"));
    }

    /** Opened without the driver's extras, a licence date field still opens the date picker and takes its date. */
    @Test
    public void licenceDateWithoutExtras() {
        loggedIn("13911110108", false);
        DriverVertifyActivity a = start(DriverVertifyActivity.class, null);
        a.findViewById(R.id.tv_driver_licence_start).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The picker's button is reached through the dialog's view tree: the third child of the
        // first group under the content root is clicked. After that the field must hold a date in
        // yyyy-MM-dd form.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(text(a, R.id.tv_driver_licence_start).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /** Nothing starts this screen; with the extras it reads, its own checks run and the check of the ID fails. */
    @Test
    public void handHeldIdScreenChecksItsInput() throws Exception {
        String phone = loggedIn("13911110105", false);
        Bundle extras = loginInfo(phone);
        // An empty request is enough for the screen to open.
        extras.putSerializable("ready_upload_driver", new RequestAddDriver());
        DriverIdConfirmActivity a = start(DriverIdConfirmActivity.class, extras);
        tap(a, R.id.btn_do_next);
        // The checks come in order: the photo, then the phone number, then the identity check at
        // the server.
        waitToast("请上传手持身份证");
        photo(a, R.id.rv_sfzzm);
        waitUntil(() -> a.findViewById(R.id.iv_sfzzm).getTag() != null);
        tap(a, R.id.btn_do_next);
        waitToast("请输入本人身份证注册手机号");
        type(a, R.id.et_driver_phone, phone);
        tap(a, R.id.btn_do_next);
        waitToast("身份核验失败");
        offline(() -> {
            tap(a, R.id.btn_do_next);
            // Offline, the toast shows the raw connection error text.
            waitToast("Failed to connect to /127.0.0.1:1");
        });
    }

    /** On the hand-held ID screen a photo upload that fails on the network leaves the screen usable: no loading dialog stays. */
    @Test
    public void handHeldIdUploadFailureHidesLoading() {
        String phone = loggedIn("13911110107", false);
        Bundle extras = loginInfo(phone);
        extras.putSerializable("ready_upload_driver", new RequestAddDriver());
        DriverIdConfirmActivity a = start(DriverIdConfirmActivity.class, extras);
        // The toast count is taken first, so the wait below ends on a new toast and not an earlier
        // one.
        int toasts = ShadowToast.shownToastCount();
        offline(() -> {
            photo(a, R.id.rv_sfzzm);
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        });
        // The failed upload leaves no tag on the photo view and no dialog showing.
        assertNull(a.findViewById(R.id.iv_sfzzm).getTag());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
