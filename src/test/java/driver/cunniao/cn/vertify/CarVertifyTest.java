/*
 * Walks the vehicle verification flow screen by screen. The licence screen reads the plate from an
 * uploaded photo and checks it against the server, the details screen validates and saves the car,
 * and a tractor goes on through two trailer screens. Each test seeds the server or builds the
 * extras a screen expects, drives its views, and follows the started intent to the next screen. It
 * finally checks the server's cars, trailers and driver-car maps. Extras are built as the previous
 * screen would hand them on, so each screen can be started on its own.
 */
package driver.cunniao.cn.vertify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CarLicensVertifyActivity;
import driver.cunniao.cn.activity.CarVertifyActivity;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.activity.TruckTractorVertifyActivity;
import driver.cunniao.cn.activity.TruckTractoricensVertifyActivity;
import driver.cunniao.cn.entity.dto.CarInfo;
import driver.cunniao.cn.entity.request.RequestSaveCar;
import driver.cunniao.cn.entity.response.CarInfoResponse;

import java.util.LinkedHashMap;

import org.junit.Test;

/** B4 vehicle licence and plate, B5 vehicle details, B6 the trailer of a tractor. */
public class CarVertifyTest extends VertifyBase {

    /** The extras B1's "继续认证车辆" hands on when the driver has no car yet. */
    private static Bundle noCar() {
        Bundle b = new Bundle();
        // The car_info key is present but holds null. That differs from starting with no extras at
        // all, which the second test covers.
        b.putSerializable("car_info", null);
        return b;
    }

    /** The car as B4 hands it on after reading the vehicle licence. */
    private static Bundle readCar(String plate) {
        Bundle b = new Bundle();
        // Only what a licence reading gives is filled in; model, length, weights and transport
        // permit are left for the details screen. The image address uses the server's own base URL
        // so the screens can reach it.
        b.putSerializable("car_info", as(json("{carNumber:'" + plate + "',carNumberColor:'黄色',vin:'LGAX12345678',carOwner:'张三',"
                + "registerDate:'2020-01-01',issueDate:'2020-01-02',useProperty:'货运',institution:'南京市公安局',"
                + "drivingLicenseImage:'" + server.baseUrl() + "files/xsz.jpg'}"), CarInfo.class));
        return b;
    }

    private static void car(String plate, String currentOf) {
        synchronized (server) {
            // A minimal record. With currentOf given it is bound as that driver's current car;
            // otherwise it exists bound to nobody.
            server.freight.cars.put(plate, json("{carNumber:'" + plate + "',carModel:'厢式货车',id:'" + plate.hashCode() + "',verifyStatus:'1'}"));
            if (currentOf != null) server.freight.driverCars.computeIfAbsent(currentOf, k -> new LinkedHashMap<>()).put(plate, "1");
        }
    }

    private static JsonObject saved(String plate) {
        synchronized (server) {
            // Returns null when no car was saved under the plate, which the refusal tests assert.
            return server.freight.cars.get(plate);
        }
    }

    @Test
    public void vehicleLicenceReadingLeadsToDetails() throws Exception {
        loggedIn("13911110201", true);
        server.accounts.giveOcr("1003", carReading("苏A11201"));
        CarLicensVertifyActivity a = start(CarLicensVertifyActivity.class, noCar());
        photo(a, R.id.rv_xsz);
        // The plate text appears only after the queued reading has come back.
        waitUntil(() -> text(a, R.id.tv_car_num).equals("苏A11201"));
        a.findViewById(R.id.tv_car_enger).performClick();
        // Here the colour is chosen through the picker, while other tests type it, so both ways
        // are exercised.
        pick("黄色");
        tap(a, R.id.btn_do_next);
        Intent next = nextStarted(a);
        assertEquals(CarVertifyActivity.class.getName(), next.getComponent().getClassName());
        CarInfo car = (CarInfo) next.getSerializableExtra("car_info");
        assertEquals("黄色", car.getCarNumberColor());
        assertEquals("LGAX12345678", car.getVin());
        assertEquals("南京市公安局", car.getInstitution());
        // The image address handed on must point at the test server, so the address from the
        // upload is what travels forward.
        assertTrue(car.getDrivingLicenseImage().startsWith(server.baseUrl()));
    }

    /** Opened without extras, the licence reading and the plate colour still lead on to the details. */
    @Test
    public void licenceScreenWithoutExtrasLeadsToDetails() throws Exception {
        loggedIn("13911110206", true);
        server.accounts.giveOcr("1003", carReading("苏A11207"));
        CarLicensVertifyActivity a = start(CarLicensVertifyActivity.class, null);
        photo(a, R.id.rv_xsz);
        waitUntil(() -> text(a, R.id.tv_car_num).equals("苏A11207"));
        // The colour is typed here, with no picker step.
        type(a, R.id.tv_car_enger, "黄色");
        tap(a, R.id.btn_do_next);
        Intent next = nextStarted(a);
        assertEquals(CarVertifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("黄色", ((CarInfo) next.getSerializableExtra("car_info")).getCarNumberColor());
    }

    @Test
    public void plateChecksUnreadLicenceAndCarInUseOrExisting() throws Exception {
        loggedIn("13911110202", true);
        car("苏A11202", "13911110299");
        car("苏A11203", null);
        CarLicensVertifyActivity a = start(CarLicensVertifyActivity.class, noCar());
        // The order matters. First the missing photo is refused, then a photo with no reading
        // queued fails recognition, and only then comes a readable photo.
        tap(a, R.id.btn_do_next);
        waitToast("请上传行驶证");
        photo(a, R.id.rv_xsz);
        waitToast("识别失败，请重新拍摄清晰的证件照片");
        server.accounts.giveOcr("1003", carReading("苏A11202"));
        photo(a, R.id.rv_xsz);
        waitUntil(() -> text(a, R.id.tv_car_num).equals("苏A11202"));
        tap(a, R.id.btn_do_next);
        waitToast("请选择车牌颜色");
        type(a, R.id.tv_car_enger, "蓝色");
        // This car is current for another driver, so the dialog gives no way to continue.
        tap(a, R.id.btn_do_next);
        waitUntil(() -> ((android.widget.TextView) dialogView(R.id.tv_dialog_tips)).getText().toString().contains("其他司机"));
        assertEquals(View.GONE, dialogView(R.id.btn_continue).getVisibility());
        dialogView(R.id.btn_latter).performClick();
        server.accounts.giveOcr("1003", carReading("苏A11203"));
        photo(a, R.id.rv_xsz);
        waitUntil(() -> text(a, R.id.tv_car_num).equals("苏A11203"));
        // This car exists but belongs to nobody, so the dialog says it already exists and continue
        // leads on to the details screen.
        tap(a, R.id.btn_do_next);
        waitUntil(() -> ((android.widget.TextView) dialogView(R.id.tv_dialog_tips)).getText().toString().contains("已经存在"));
        dialogView(R.id.btn_continue).performClick();
        assertEquals(CarVertifyActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    private static void details(CarVertifyActivity a, String carType) {
        a.findViewById(R.id.tv_car_type).performClick();
        pick(carType);
        // A tractor skips length and weights; the screen fills the full weight itself, as the
        // tractor test checks.
        if (!"牵引车".equals(carType)) {
            a.findViewById(R.id.tv_car_length).performClick();
            pick("9.6");
            // Weights typed here in tonnes are stored in kilograms: "10" is saved as loadWeight
            // "10000".
            type(a, R.id.et_car_weight, "10");
            type(a, R.id.et_full_weight, "18");
        }
        a.findViewById(R.id.tv_enger_type).performClick();
        pick("柴油");
        type(a, R.id.tv_roadtransportlicense_date, "2099-01-01");
        type(a, R.id.et_transportlicense_num, "320100123456");
    }

    @Test
    public void vehicleDetailsAreSaved() throws Exception {
        String phone = loggedIn("13911110203", true);
        CarVertifyActivity a = start(CarVertifyActivity.class, readCar("苏A11204"));
        details(a, "厢式货车");
        photo(a, R.id.rv_rchz);
        // The tag on iv_rchz is set once the vehicle photo has uploaded; the saved withCarImage is
        // then checked against the server address.
        waitUntil(() -> a.findViewById(R.id.iv_rchz).getTag() != null);
        tap(a, R.id.ll_do_next);
        waitToast("添加成功");
        assertEquals(MainOrderActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        JsonObject c = saved("苏A11204");
        assertEquals("10000", c.get("loadWeight").getAsString());
        assertEquals("柴油", c.get("energyType").getAsString());
        assertTrue(c.get("withCarImage").getAsString().startsWith(server.baseUrl()));
        assertEquals("1", server.freight.driverCars.get(phone).get("苏A11204"));
    }

    /** A car the server lists without an id is saved as a new one. */
    @Test
    public void carListedWithoutIdIsSaved() throws Exception {
        String phone = loggedIn("13911110207", true);
        Bundle extras = readCar("苏A11208");
        // The car listed in cInfo has only a plate and no id, so the save must take the new-car
        // path and bind it.
        extras.putSerializable("cInfo", as(json("{car:[{carNumber:'苏A11208'}],trailer:[]}"), CarInfoResponse.Data.class));
        CarVertifyActivity a = start(CarVertifyActivity.class, extras);
        details(a, "厢式货车");
        tap(a, R.id.ll_do_next);
        waitToast("添加成功");
        assertEquals(MainOrderActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("1", server.freight.driverCars.get(phone).get("苏A11208"));
    }

    @Test
    public void vehicleDetailChecks() throws Exception {
        loggedIn("13911110204", true);
        CarVertifyActivity a = start(CarVertifyActivity.class, readCar("苏A11205"));
        // With nothing filled in, the model is the first field refused.
        tap(a, R.id.ll_do_next);
        waitToast("请选择车型");
        details(a, "厢式货车");
        // The cases are: letters mixed with digits in the use type, a load below the allowed
        // range, a load of 20 against the 18 total, an empty permit number, and a plate too short.
        String[][] cases = {
                {"et_use_type", "货运1", "使用性质只能为汉字"},
                {"et_car_weight", "0.3", "请输入正确的核定载重,数字大于0.5小于99.99999"},
                {"et_car_weight", "20", "总重量必须大于核定载重量"},
                {"et_transportlicense_num", "", "请输入正确的道路运输许可证号"},
                {"tv_car_num", "苏A1", "行驶证识别错误，重新识别"}};
        for (String[] c : cases) {
            // Cases name their view by resource name, and the id is looked up at run time.
            int id = a.getResources().getIdentifier(c[0], "id", a.getPackageName());
            String was = text(a, id);
            type(a, id, c[1]);
            tap(a, R.id.ll_do_next);
            waitToast(c[2]);
            // The earlier text is put back, so each case breaks exactly one field and the next
            // case meets only its own fault.
            type(a, id, was);
        }
        // No case may reach the server.
        assertNull(saved("苏A11205"));
    }

    @Test
    public void tractorGetsItsTrailer() throws Exception {
        String phone = loggedIn("13911110205", true);
        CarVertifyActivity a = start(CarVertifyActivity.class, readCar("苏A11206"));
        details(a, "牵引车");
        // The tractor's full weight was never typed; the screen set it.
        assertEquals("40", text(a, R.id.et_full_weight));
        tap(a, R.id.ll_do_next);
        TruckTractoricensVertifyActivity t1 = follow(nextStarted(a), TruckTractoricensVertifyActivity.class);
        // The tractor's own plate without a trailer photo is refused for the missing licence, and
        // then a plate with a doubled 挂 is refused for its form.
        type(t1, R.id.et_car_num, "苏A11206");
        type(t1, R.id.tv_car_enger, "黄色");
        tap(t1, R.id.btn_do_next);
        waitToast("请上传挂车行驶证");
        type(t1, R.id.et_car_num, "苏A11206挂挂");
        tap(t1, R.id.btn_do_next);
        waitToast("请填写正确的车牌号");
        server.accounts.giveOcr("1003", carReading("苏A1206挂"));
        photo(t1, R.id.rv_xsz);
        // The trailer plate from the reading replaces whatever was typed.
        waitUntil(() -> text(t1, R.id.et_car_num).equals("苏A1206挂"));
        tap(t1, R.id.btn_do_next);
        TruckTractorVertifyActivity t2 = follow(nextStarted(t1), TruckTractorVertifyActivity.class);
        // The trailer details screen already shows a full weight of 18 before anything is typed
        // there.
        assertEquals("18", text(t2, R.id.et_full_weight));
        type(t2, R.id.et_transportlicense_num, "320100654321");
        tap(t2, R.id.btn_do_next);
        // Without the permit expiry the save is refused.
        waitToast("请选择挂车道路运输证有效期");
        type(t2, R.id.tv_transportlicense_date, "2099-01-01");
        tap(t2, R.id.btn_do_next);
        waitToast("添加成功");
        assertEquals(MainOrderActivity.class.getName(), nextStarted(t2).getComponent().getClassName());
        JsonObject c = saved("苏A11206");
        assertEquals("牵引车", c.get("carModel").getAsString());
        synchronized (server) {
            // The tractor's trailerId keys into the trailers map. The trailer keeps the plate from
            // the reading, and its colour is stored as a number.
            JsonObject trailer = server.freight.trailers.get(c.get("trailerId").getAsString());
            assertEquals("苏A1206挂", trailer.get("trailerNo").getAsString());
            assertEquals(2, trailer.get("trailerColor").getAsInt());
        }
        assertFalse(server.freight.driverCars.get(phone).isEmpty());
    }

    /** The trailer screen opened for a car that hands it no trailer yet sends the typed trailer and shows the server's answer. */
    @Test
    public void trailerScreenWithoutTrailerSendsTheForm() throws Exception {
        String phone = loggedIn("13911110208", true);
        // A tractor request as the details screen would pass it on, with weights in kilograms.
        RequestSaveCar tractor = new RequestSaveCar();
        tractor.setCarNumber("苏A11209");
        tractor.setCarModel("牵引车");
        tractor.setLoadWeight("10000");
        tractor.setTotalWeight("40000");
        tractor.setMobileNumber(phone);
        Bundle extras = readCar("苏A11209");
        extras.putSerializable("requset_vertify", tractor);
        TruckTractorVertifyActivity t = start(TruckTractorVertifyActivity.class, extras);
        // Every trailer field is typed except the plate, so the refusal can only come from that
        // field, and nothing is saved.
        int[] ids = {R.id.et_car_type, R.id.et_vehicle_num, R.id.et_car_ower, R.id.et_use_type, R.id.ev_licens_organization, R.id.tv_regist_date,
                R.id.tv_authority_date, R.id.tv_transportlicense_date, R.id.et_car_weight, R.id.et_full_weight, R.id.et_transportlicense_num};
        String[] values = {"重型半挂车", "LGAX87654321", "张三", "货运", "南京市公安局", "2020-01-01", "2020-01-02", "2099-01-01", "30", "40", "320100654321"};
        for (int i = 0; i < ids.length; i++) type(t, ids[i], values[i]);
        tap(t, R.id.btn_do_next);
        waitToast("请输入挂车车牌号");
        assertNull(saved("苏A11209"));
    }
}
