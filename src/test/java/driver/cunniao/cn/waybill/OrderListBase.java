package driver.cunniao.cn.waybill;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.utils.amap.LocationInfo;

/** What the waybill list tests share: a driver with waybills taken on the stand-in's lines, dialogs, the gallery. */
abstract class OrderListBase extends AppTestBase {
    /** freight.json: whole-truck line; per-ton steel line (contract, delivery note, weights, receipt); parts line (receipt). */
    static final String PLAIN = "XL20001", STEEL = "XL20002", PARTS = "XL20003";
    final Application APP = RuntimeEnvironment.getApplication();
    String phone;
    private int pics;

    /** A verified driver with the driver contract signed, logged in and located as the login and home screens leave it. */
    String driver(String phone) {
        loggedIn(phone, true);
        synchronized (server) {
            server.accounts.drivers.get(phone).addProperty("contractStatus", "1");
            server.accounts.drivers.get(phone).addProperty("gdRead", "1");
        }
        DataManager.getInstance().setmDriverInfo(new Gson().fromJson("{driverName:'张师傅'}", DriverInfo.class));
        DataManager.getInstance().setmLocationInfo(new LocationInfo(31.95, 118.84, "南京"));
        return this.phone = phone;
    }

    /** The location permission was granted before (C2). */
    void located() {
        APP.getSharedPreferences("editLocation", 0).edit().putString("isNo", "2").commit();
    }

    static JsonObject call(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            JsonObject env = new JsonObject();
            env.addProperty("encrypt", json);
            try (OutputStream out = c.getOutputStream()) {
                out.write(env.toString().getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The driver takes an order on the line with a car of their own, as the scan screens do; the waybill number. */
    String take(String line) {
        String plate = "苏A" + phone.substring(6);
        synchronized (server) {
            server.freight.cars.put(plate, JsonParser.parseString("{carNumber:'" + plate + "',carModel:'重型半挂牵引车',loadWeight:'30000',totalWeight:'49000',verifyStatus:'1'}").getAsJsonObject());
            server.freight.driverCars.computeIfAbsent(phone, k -> new java.util.LinkedHashMap<>()).put(plate, "1");
        }
        JsonObject r = call("cms/caravan/waybill/createLineWaybill", "{mobileNumber:'" + phone + "',id:'" + line + "',carNumber:'" + plate
                + "',weight:'30000.0',quantity:'1',totalFreightAmount:'3000'}");
        if (r.get("code").getAsInt() != 200) throw new AssertionError(r);
        return r.get("data").getAsString();
    }

    /** Departs (1) or arrives (2) the waybill's batch through the stand-in. */
    void step(String no, int step) {
        JsonObject r = call("cms/caravan/waybill/confirmShipmentBatch", "{batchNumber:'" + batch(no) + "',step:" + step + ",latitude:31.9,longitude:118.8}");
        if (r.get("code").getAsInt() != 200) throw new AssertionError(r);
    }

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

    /** Lets the main looper run layout passes and short delays. */
    static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The view of that id in the newest shown dialog that has one, or null. */
    @SuppressWarnings("unchecked")
    static <V extends View> V dialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (v != null) return (V) v;
        }
        return null;
    }

    static <V extends View> V waitDialog(int id) {
        waitUntil(() -> {
            settle();
            return dialog(id) != null;
        });
        return dialog(id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The item view at that position once the list has at least count items. */
    static View row(RecyclerView list, int count, int position) {
        waitUntil(() -> rowNow(list, count, position) != null);
        return rowNow(list, count, position);
    }

    /** The item view at that position if the list has at least count items and has laid it out, else null. */
    static View rowNow(RecyclerView list, int count, int position) {
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder h = list.getAdapter().getItemCount() >= count ? list.findViewHolderForAdapterPosition(position) : null;
        return h == null ? null : h.itemView;
    }

    /** The next started intent of that action (or component class), skipping others such as the battery settings. */
    static Intent started(Activity activity, String what) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (what.equals(i.getAction()) || i.getComponent() != null && i.getComponent().getClassName().endsWith(what)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Plays the gallery: grants camera and storage, picks the gallery in the picture sheet and returns a picture. */
    void pickPhoto(Activity host, View opener) {
        shadowOf(APP).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        opener.performClick();
        waitDialog(driver.cunniao.cn.R.id.tv_select_from_gralay).performClick();
        Intent pick = started(host, Intent.ACTION_PICK);
        Uri uri = Uri.parse("content://media/external/images/media/" + (++pics));
        shadowOf(APP.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(("jpeg " + phone + pics).getBytes()));
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Clicks a tab of a flyco CommonTabLayout. */
    static void tab(ViewGroup tabs, int index) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }
}
