/*
 * Drives the vehicle list, unbind, add and re-submit screens under Robolectric against an
 * in-process test server. It checks both what the screens show and what ends up in the server's
 * car and driver-car maps. Helpers seed cars on the server, copy a driver's bindings out, wait
 * until the list shows a given number of rows, and read a text from one row. Every read and write
 * of the server's maps happens inside synchronized (server), the same monitor one test holds to
 * keep the server's answer back.
 */
package driver.cunniao.cn.vertify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;
import com.google.gson.JsonObject;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CarAddActivity;
import driver.cunniao.cn.activity.CarArrangeActivity;
import driver.cunniao.cn.activity.CarVertifyActivity;
import driver.cunniao.cn.entity.dto.CarInfo;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import server.Reply;
import server.Route;

/** B8 my vehicles, B9 unbinding, B10 adding or binding a vehicle, B11 re-submitting a rejected one. */
public class CarArrangeTest extends VertifyBase {

    /** A complete car on the server; bound to the driver as current ("1") or former ("0") when whoCar is given. */
    private static void car(String phone, String plate, String whoCar) {
        // The record is complete, with verifyStatus "1" and a load weight of 10000, which the list
        // shows as "10吨". Its id is the plate's hashCode, so a later test can check that a
        // re-submission keeps the same id.
        synchronized (server) {
            server.freight.cars.put(plate, json("{id:'" + plate.hashCode() + "',carNumber:'" + plate + "',carNumberColor:'黄色',"
                    + "carModel:'厢式货车',carLength:'9.6',vin:'LGAX12345678',energyType:'柴油',carOwner:'张三',useProperty:'货运',"
                    + "institution:'南京市公安局',registerDate:'2020-01-01',issueDate:'2020-01-02',loadWeight:'10000',totalWeight:'18000',"
                    + "roadTransportLicenseNumber:'320100111111',roadTransportLicenseTime:'2099-01-01',verifyStatus:'1',rejectMsg:'',"
                    + "drivingLicenseImage:'" + server.baseUrl() + "files/xsz.jpg'}"));
            // A null whoCar leaves the car on the server but bound to nobody, which is what the
            // bind test needs. A driver's bindings keep their insertion order.
            if (whoCar != null) server.freight.driverCars.computeIfAbsent(phone, k -> new LinkedHashMap<>()).put(plate, whoCar);
        }
    }

    private static Map<String, String> mine(String phone) {
        synchronized (server) {
            // The copy lets assertions read a snapshot taken under the lock. The phone must have
            // at least one binding, because a missing entry hands null to the copy constructor,
            // which throws.
            return new LinkedHashMap<>(server.freight.driverCars.get(phone));
        }
    }

    private static RecyclerView list(CarArrangeActivity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.rv_car);
        // The list counts as ready only when the adapter's count and the laid-out children both
        // equal rows, so a list that is bound but not yet laid out keeps the wait going.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv;
    }

    private static String row(RecyclerView rv, int i, int id) {
        // This reads a laid-out child, so i must lie within the visible rows and not just within
        // the adapter's count.
        return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void myVehiclesAreGroupedAsMineAndFormer() throws Exception {
        String phone = loggedIn("13911110301", true);
        // The former car is stored first, yet the current one must come out at row 0, so the order
        // comes from the grouping and not from insertion.
        car(phone, "苏A11302", "0");
        car(phone, "苏A11301", "1");
        CarArrangeActivity a = start(CarArrangeActivity.class, null);
        RecyclerView rv = list(a, 2);
        assertEquals("苏A11301", row(rv, 0, R.id.tv_car_num));
        assertEquals("10吨", row(rv, 0, R.id.tv_car_weight));
        assertEquals("苏A11302", row(rv, 1, R.id.tv_car_num));
        // The group header views can only be reached through the activity's private listener
        // field, which is read by reflection.
        Field f = CarArrangeActivity.class.getDeclaredField("listener");
        f.setAccessible(true);
        PowerGroupListener groups = (PowerGroupListener) f.get(a);
        assertEquals("我的车辆", ((TextView) groups.getGroupView(0).findViewById(R.id.tv_car_belong)).getText().toString());
        assertEquals("曾用车", ((TextView) groups.getGroupView(1).findViewById(R.id.tv_car_belong)).getText().toString());
    }

    /** The delete icon tapped before the list has come, and a list answer without data, leave the screen working. */
    @Test
    public void deleteBeforeTheListAndListWithoutData() {
        String phone = loggedIn("13911110306", true);
        car(phone, "苏A11309", "1");
        CarArrangeActivity a;
        synchronized (server) {                 // the list's answer waits until the tap
            a = start(CarArrangeActivity.class, null);
            // The tap lands before the list has any rows, so delete mode must switch on over an
            // empty list.
            a.findViewById(R.id.title_iv_del).performClick();
        }
        assertEquals("苏A11309", row(list(a, 1), 0, R.id.tv_car_num));
        // The original route is kept from the server's private routes map so the finally block can
        // put it back for later tests.
        Map<String, Route> routes = ReflectionHelpers.getField(server, "routes");
        Route cars = routes.get("cms/caravan/queryCar");
        // A reply with no data must still end in an empty list with the add button shown.
        server.on("cms/caravan/queryCar", r -> Reply.ok(null));
        try {
            CarArrangeActivity b = start(CarArrangeActivity.class, null);
            list(b, 0);
            assertEquals(View.VISIBLE, b.findViewById(R.id.tv_add).getVisibility());
        } finally {
            server.on("cms/caravan/queryCar", cars);
        }
    }

    @Test
    public void tickedVehiclesAreUnbound() {
        String phone = loggedIn("13911110302", true);
        car(phone, "苏A11303", "1");
        car(phone, "苏A11304", "0");
        CarArrangeActivity a = start(CarArrangeActivity.class, null);
        list(a, 2);
        // This enters delete mode, then confirms with nothing ticked. That gives a toast and must
        // leave both rows in place.
        a.findViewById(R.id.title_iv_del).performClick();
        a.findViewById(R.id.tv_yes).performClick();
        waitToast("请选择车辆");
        RecyclerView rv = list(a, 2);
        // Row 1 is the former car, so after the delete only the current car stays, both on screen
        // and on the server.
        rv.getChildAt(1).findViewById(R.id.cb_service).performClick();
        a.findViewById(R.id.tv_yes).performClick();
        waitToast("删除成功");
        assertEquals("苏A11303", row(list(a, 1), 0, R.id.tv_car_num));
        assertEquals(1, mine(phone).size());
    }

    @Test
    public void existingVehicleIsBound() throws Exception {
        String phone = loggedIn("13911110303", true);
        // The car exists on the server unbound, and the driver then adds it by plate.
        car(null, "苏A11305", null);
        CarArrangeActivity arr = start(CarArrangeActivity.class, null);
        list(arr, 0);
        // An empty list shows tv_add, which opens the add screen.
        arr.findViewById(R.id.tv_add).performClick();
        CarAddActivity add = follow(nextStarted(arr), CarAddActivity.class);
        type(add, R.id.et_car_num, "苏A11305");
        type(add, R.id.tv_car_enger, "蓝色");
        tap(add, R.id.btn_do_next);
        // Continue in the dialog binds the existing car instead of starting a new verification.
        // The driver is sent back to the list and holds the car as current.
        dialogView(R.id.btn_continue).performClick();
        assertEquals(CarArrangeActivity.class.getName(), nextStarted(add).getComponent().getClassName());
        assertEquals("1", mine(phone).get("苏A11305"));
    }

    @Test
    public void addChecksPlatePhotoAndCarInUse() throws Exception {
        loggedIn("13911110304", true);
        // The car is bound as current to another driver, for the in-use check at the end.
        car("13911110399", "苏A11307", "1");
        Intent from = new Intent().putExtra("from_inner", true);
        CarAddActivity add = start(CarAddActivity.class, from.getExtras());
        // Each case is plate, colour and expected toast, all typed over one another on the same
        // screen. They cover a missing colour, a plate ending in 挂, a plate too short, and a valid
        // plate without the licence photo.
        String[][] cases = {{"苏A11306", "", "请选择车牌颜色"}, {"苏A1306挂", "黄色", "请上传非挂车行驶证"},
                {"苏A12", "黄色", "请填写正确的车牌号"}, {"苏A11306", "黄色", "请上传行驶证照片"}};
        for (String[] c : cases) {
            type(add, R.id.et_car_num, c[0]);
            type(add, R.id.tv_car_enger, c[1]);
            tap(add, R.id.btn_do_next);
            waitToast(c[2]);
        }
        // The reading is queued before the photo so that the upload finds it. The tag on iv_xsz
        // appears once the photo has been taken in.
        server.accounts.giveOcr("1003", carReading("苏A11306"));
        photo(add, R.id.rv_xsz);
        waitUntil(() -> add.findViewById(R.id.iv_xsz).getTag() != null);
        tap(add, R.id.btn_do_next);
        Intent next = nextStarted(add);
        assertEquals(CarVertifyActivity.class.getName(), next.getComponent().getClassName());
        // from_inner must be passed on, and the car model comes from the licence reading, not from
        // anything typed.
        assertTrue(next.getBooleanExtra("from_inner", false));
        assertEquals("重型厢式货车", ((CarInfo) next.getSerializableExtra("car_info")).getCarModel());
        View plate = add.findViewById(R.id.et_car_num);
        // The in-use check runs when the plate field loses focus, so focus is taken first and
        // cleared after typing.
        plate.requestFocus();
        type(add, R.id.et_car_num, "苏A11307");
        plate.clearFocus();
        waitUntil(() -> ((TextView) dialogView(R.id.tv_dialog_tips)).getText().toString().contains("其他司机"));
        // A car that is current for another driver offers no continue button, only btn_latter,
        // which closes the add screen.
        assertEquals(View.GONE, dialogView(R.id.btn_continue).getVisibility());
        dialogView(R.id.btn_latter).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void rejectedVehicleIsResubmitted() throws Exception {
        String phone = loggedIn("13911110305", true);
        car(phone, "苏A11308", "1");
        server.freight.reviewCar("苏A11308", false, "行驶证照片不清晰");
        CarArrangeActivity arr = start(CarArrangeActivity.class, null);
        RecyclerView rv = list(arr, 1);
        // The rejection reason shows in the row, and tv_submit opens the add screen filled from
        // the record.
        assertEquals("行驶证照片不清晰", row(rv, 0, R.id.tv_yy));
        rv.getChildAt(0).findViewById(R.id.tv_submit).performClick();
        CarAddActivity add = follow(nextStarted(arr), CarAddActivity.class);
        // No new photo is taken; the tag comes from the record's existing licence image.
        waitUntil(() -> add.findViewById(R.id.iv_xsz).getTag() != null);
        tap(add, R.id.btn_do_next);
        CarVertifyActivity v = follow(nextStarted(add), CarVertifyActivity.class);
        assertEquals("厢式货车", text(v, R.id.tv_car_type));
        // The stored total weight of 18000 shows as "18".
        assertEquals("18", text(v, R.id.et_full_weight));
        tap(v, R.id.ll_do_next);
        waitToast("操作成功");
        assertEquals(CarArrangeActivity.class.getName(), nextStarted(v).getComponent().getClassName());
        // After re-submission the record reads verifyStatus "1" again under the same id, so it was
        // updated and not replaced.
        synchronized (server) {
            JsonObject c = server.freight.cars.get("苏A11308");
            assertEquals("1", c.get("verifyStatus").getAsString());
            assertEquals(String.valueOf("苏A11308".hashCode()), c.get("id").getAsString());
        }
        assertFalse(mine(phone).isEmpty());
    }

    @Test
    public void longListKeepsBadgesAndTicksWhenScrolled() {
        String phone = loggedIn("13911110307", true);
        // Twenty current cars, plates 苏A11310 to 苏A11329, give enough rows that scrolling recycles
        // views.
        for (int i = 10; i < 30; i++) car(phone, "苏A113" + i, "1");
        server.freight.reviewCar("苏A11329", false, "行驶证照片不清晰");
        CarArrangeActivity a = start(CarArrangeActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv_car);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20 && rv.getChildCount() > 0);
        // The rejected car comes first even though it was added last, and it carries the iv_bh
        // badge.
        assertEquals("苏A11329", row(rv, 0, R.id.tv_car_num));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_bh).getVisibility());
        // The list scrolls far enough that the visible rows belong to cars without a rejection.
        // None of them may keep the badge or the reason box of the first row.
        rv.scrollBy(0, 3000);
        // The condition holds at once, so this wait ends on its first check before the rows are
        // read.
        waitUntil(() -> true);
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertEquals(View.GONE, rv.getChildAt(i).findViewById(R.id.iv_bh).getVisibility());
            assertEquals(View.GONE, rv.getChildAt(i).findViewById(R.id.ll_yy).getVisibility());
        }
        rv.scrollBy(0, -6000);
        a.findViewById(R.id.title_iv_del).performClick();
        waitUntil(() -> true);
        // After scrolling back, row 0 is the rejected car again. Its tick must survive being
        // scrolled off screen and back, because only that car may be removed.
        rv.getChildAt(0).findViewById(R.id.cb_service).performClick();
        rv.scrollBy(0, 3000);
        waitUntil(() -> true);
        rv.scrollBy(0, -6000);
        waitUntil(() -> true);
        a.findViewById(R.id.tv_yes).performClick();
        waitToast("删除成功");
        assertFalse(mine(phone).containsKey("苏A11329"));
        // Twenty cars minus the one ticked leaves 19.
        assertEquals(19, mine(phone).size());
    }
}
