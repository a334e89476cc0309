package driver.cunniao.cn.waybill;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.OrderDetailActivity;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.utils.amap.LocationInfo;

/** Waybill screens: a logged-in driver with a car who took orders on the stand-in's lines, as the scan flow (D) leaves it. */
abstract class WaybillBase extends AppTestBase {
    /** freight.json: whole-truck line; per-ton steel line (contract, delivery note, weights, receipt); parts line (receipt). */
    static final String PLAIN = "XL20001", STEEL = "XL20002", PARTS = "XL20003";
    /**
     * The test application, used for shared preferences and shadows.
     */
    final Application APP = RuntimeEnvironment.getApplication();
    String phone;

    /** A verified driver with the driver contract signed, logged in; name and position cached as login and home leave them. */
    String driver(String phone) {
        loggedIn(phone, true);
        // The server's maps are written and read under its lock throughout this class.
        synchronized (server) {
            server.accounts.drivers.get(phone).addProperty("contractStatus", "1");
            server.accounts.drivers.get(phone).addProperty("gdRead", "1");
        }
        // Gson reads this lenient JSON with unquoted names and single quotes. The name is what the
        // screens show.
        DataManager.getInstance().setmDriverInfo(new Gson().fromJson("{driverName:'张师傅',mobileNumber:'" + phone + "'}", DriverInfo.class));
        located(true);
        // Kept for take, which builds the plate and the order from it.
        return this.phone = phone;
    }

    /** The driver takes an order on the line with a car of their own, as the scan screens do (more fields of the order in pairs); the waybill number. */
    String take(String line, String... fields) {
        // Phone 13900082001 gives plate 苏A82001. driver must run first, or phone is null.
        String plate = "苏A" + phone.substring(6);
        synchronized (server) {
            server.freight.cars.put(plate, JsonParser.parseString("{carNumber:'" + plate + "',carModel:'重型半挂牵引车',loadWeight:'30000',totalWeight:'49000',verifyStatus:'1'}").getAsJsonObject());
            // Earlier cars of the same driver are kept, and re-taking on one phone reuses the
            // plate.
            server.freight.driverCars.computeIfAbsent(phone, k -> new LinkedHashMap<>()).put(plate, "1");
        }
        JsonObject req = JsonParser.parseString("{mobileNumber:'" + phone + "',id:'" + line + "',carNumber:'" + plate
                + "',weight:'30000.0',quantity:'1',totalFreightAmount:'3000'}").getAsJsonObject();
        // Fields come in name/value pairs, and a pair overrides a default such as weight. An odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) req.addProperty(fields[i], fields[i + 1]);
        JsonObject r = post("cms/caravan/waybill/createLineWaybill", req);
        // Fails the test with the whole server answer.
        if (r.get("code").getAsInt() != 200) throw new AssertionError(r);
        return r.get("data").getAsString();
    }

    /** The driver and one order taken on the line: the server's waybill. */
    JsonObject accept(String phone, String line, String... fields) {
        driver(phone);
        return waybill(take(line, fields));
    }

    /** Departs (1) or arrives (2) the waybill at the server, as another screen would. */
    static void step(String no, int step) {
        // The same position as the cached one in located.
        JsonObject r = post("cms/caravan/waybill/confirmShipment", "{waybillNumber:'" + no + "',step:" + step + ",latitude:31.95,longitude:118.84}");
        if (r.get("code").getAsInt() != 200) throw new AssertionError(r);
    }

    static void step(JsonObject w, int step) {
        step(s(w, "waybillNumber"), step);
    }

    /** The position the app has cached (or none). */
    static void located(boolean known) {
        // Null means the app has no cached position.
        DataManager.getInstance().setmLocationInfo(known ? new LocationInfo(31.95, 118.84, "南京") : null);
    }

    /** The location permission was granted before (C2). */
    void locationGranted() {
        // commit writes at once, so a screen started next reads it.
        APP.getSharedPreferences("editLocation", 0).edit().putString("isNo", "2").commit();
    }

    /**
     * This read takes no lock. get and batch read under the server's lock.
     */
    static JsonObject waybill(String no) {
        return server.freight.waybills.waybills.get(no);
    }

    static String get(String no, String key) {
        synchronized (server) {
            return waybill(no).get(key).getAsString();
        }
    }

    static String batch(String no) {
        return get(no, "batchNumber");
    }

    static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The details screen as a card of the list opens it, once the details are shown. */
    static OrderDetailActivity detail(JsonObject w) {
        Bundle b = new Bundle();
        b.putString("billNumber", s(w, "waybillNumber"));
        b.putString("batchNumber", s(w, "batchNumber"));
        b.putString("lineId", s(w, "lineId"));
        OrderDetailActivity a = start(OrderDetailActivity.class, b);
        // The bill number is shown only once the details have loaded.
        waitUntil(() -> s(w, "waybillNumber").equals(text(a, R.id.tv_bill_num)));
        return a;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The intent as another activity receives it on a device: through a parcel, so lists in its extras are copies. */
    static Intent parceled(Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds the parcel, or reading would start past the written data.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // Returns the parcel to the pool. The copy does not use it afterwards.
        p.recycle();
        return copy;
    }

    /** Lets the main looper run layout passes and short delays. */
    static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The laid-out view of a list row (adapter position). */
    static View item(RecyclerView rv, int pos) {
        // A fixed 1080×4000 size makes the list lay out its rows without a window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The footer row (the "add a picture" cell) of a BaseQuickAdapter list. */
    static View footer(RecyclerView rv) {
        // The footer is the last adapter position, and its cell is the row's first child.
        return ((ViewGroup) item(rv, rv.getAdapter().getItemCount() - 1)).getChildAt(0);
    }

    /** The item view at that position once the list has at least count items. */
    static View row(RecyclerView list, int count, int position) {
        // rowNow runs again here, scrolling and settling once more before returning the row.
        waitUntil(() -> rowNow(list, count, position) != null);
        return rowNow(list, count, position);
    }

    /** The item view at that position if the list has at least count items and has laid it out, else null. */
    static View rowNow(RecyclerView list, int count, int position) {
        // Scrolling first lets the row be bound, and settle runs the layout pass.
        list.scrollToPosition(position);
        settle();
        // The count check keeps a row from an older, shorter result from being taken.
        RecyclerView.ViewHolder h = list.getAdapter().getItemCount() >= count ? list.findViewHolderForAdapterPosition(position) : null;
        return h == null ? null : h.itemView;
    }

    /** Clicks a tab of a flyco CommonTabLayout. */
    static void tab(ViewGroup tabs, int index) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }
}
