package driver.cunniao.cn.waybill;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.OrderDetailActivity;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.utils.amap.LocationInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.RuntimeEnvironment;

/** Waybill screens: a logged-in driver with a car who took an order on a line, as the scan flow (D) leaves it. */
abstract class WaybillBase extends AppTestBase {

    /** Logs the driver in (name and position cached as login and C2 leave them) and accepts an order on the line; returns the server's waybill. */
    static JsonObject accept(String phone, String line, String... fields) throws Exception {
        loggedIn(phone, true);
        DataManager.getInstance().setmDriverInfo(new Gson().fromJson("{\"driverName\":\"张师傅\",\"mobileNumber\":\"" + phone + "\"}", DriverInfo.class));
        located(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String plate = "苏A" + phone.substring(6);
        synchronized (server) {
            JsonObject car = new JsonObject();
            car.addProperty("carNumber", plate);
            car.addProperty("verifyStatus", "1");
            server.freight.cars.put(plate, car);
            server.freight.driverCars.computeIfAbsent(phone, k -> new LinkedHashMap<>()).put(plate, "1");
        }
        JsonObject req = new JsonObject();
        req.addProperty("mobileNumber", phone);
        req.addProperty("id", line);
        req.addProperty("carNumber", plate);
        req.addProperty("weight", "30000.0");
        req.addProperty("totalFreightAmount", "3000");
        for (int i = 0; i < fields.length; i += 2) req.addProperty(fields[i], fields[i + 1]);
        JsonObject reply = post("cms/caravan/waybill/createLineWaybill", req);
        return server.freight.waybills.waybills.get(reply.get("data").getAsString());
    }

    /** Posts a request to the server stand-in as the app's models wrap it. */
    static JsonObject post(String path, JsonObject req) throws Exception {
        JsonObject env = new JsonObject();
        env.addProperty("encrypt", req.toString());
        Request r = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), env.toString())).build();
        return new Gson().fromJson(new OkHttpClient().newCall(r).execute().body().string(), JsonObject.class);
    }

    /** Departs (1) or arrives (2) the waybill at the server, as another screen would. */
    static void step(JsonObject w, int step) throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("waybillNumber", s(w, "waybillNumber"));
        req.addProperty("step", step);
        req.addProperty("latitude", 31.95);
        req.addProperty("longitude", 118.84);
        post("cms/caravan/waybill/confirmShipment", req);
    }

    static void located(boolean known) {
        DataManager.getInstance().setmLocationInfo(known ? new LocationInfo(31.95, 118.84, "南京") : null);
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
        waitUntil(() -> s(w, "waybillNumber").equals(text(a, R.id.tv_bill_num)));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view of the dialog (HowsoDialog) on top, once shown. */
    static View dialog(FragmentActivity a) {
        View[] v = new View[1];
        waitUntil(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("HowsoDialog");
            return f != null && f.isAdded() && (v[0] = f.getView()) != null;
        });
        return v[0];
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The intent as another activity receives it on a device: through a parcel, so lists in its extras are copies. */
    static Intent parceled(Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** The laid-out view of a list row (adapter position). */
    static View item(androidx.recyclerview.widget.RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The footer row (the "add a picture" cell) of a BaseQuickAdapter list. */
    static View footer(androidx.recyclerview.widget.RecyclerView rv) {
        return ((android.view.ViewGroup) item(rv, rv.getAdapter().getItemCount() - 1)).getChildAt(0);
    }

    /** The photo flow: the open trigger leads to the choice sheet; "from gallery", and the gallery answers with a picture. */
    static void pickPhoto(FragmentActivity a, View trigger) throws Exception {
        trigger.performClick();
        click(dialog(a), R.id.tv_select_from_gralay);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File jpg = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
    }
}
