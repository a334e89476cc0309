/*
 * Robolectric tests of the waybill track screen and the route screen opened from the details
 * screen. showsTrack builds a track at the server, opens it through the details screen, checks the
 * map's line and markers, and then checks the screen for an unknown waybill. plansRouteAndHandsOff
 * checks the route line, then the location button before and after a last-known fix is set. It
 * then checks the navigation sheet before and after the AMap app's package is installed, and
 * finally the screen opened with empty extras.
 */
package driver.cunniao.cn.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.DeliverTrackActivity;
import driver.cunniao.cn.activity.OrderDetailActivity;
import driver.cunniao.cn.activity.RoutingActivity;

/** C17 the waybill's track (waybillTrack: the points stored on departure, by the background upload and on arrival), C18 route and hand-off. */
public class TrackRoutingTest extends WaybillBase {

    @Test
    public void showsTrack() throws Exception {
        JsonObject w = accept("13900034001", "XL20001");
        // Departing stores the first point at 31.95. The loop uploads 31.80 and 31.60, and
        // arriving adds a fourth point. The line therefore has 4 points, with 31.60 at index 2.
        step(w, 1);
        for (double lat : new double[]{31.80, 31.60}) {
            JsonObject p = new JsonObject();
            p.addProperty("mobileNumber", "13900034001");
            p.addProperty("latitude", lat);
            p.addProperty("longitude", 119.5);
            post("cms/caravan/waybill/synchronizedWaybillTrack", p);
        }
        step(w, 2);
        OrderDetailActivity a = detail(w);
        a.findViewById(R.id.title_ll_track).performClick();
        Intent open = nextStarted(a);
        // For the arrived waybill, the details screen passes bill_finish as true.
        assertTrue(open.getBooleanExtra("bill_finish", false));
        ActivityController<DeliverTrackActivity> track = Robolectric.buildActivity(DeliverTrackActivity.class, open).setup();
        DeliverTrackActivity t = track.get();
        AMap map = ((MapView) t.findViewById(R.id.map)).getMap();
        // The track loads asynchronously, so the test waits for the line.
        waitUntil(() -> map.getPolylines().size() == 1);
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        assertEquals(4, map.getMapScreenMarkers().size());
        assertEquals(31.60, map.getPolylines().get(0).getPoints().get(2).latitude, 1e-9);
        assertTrue(text(t, R.id.tv_start_time).length() > 0);
        // Destroying the screen reaches MapView.onDestroy, which clears the map's markers and
        // lines.
        track.pause().stop().destroy();
        assertTrue(map.getMapScreenMarkers().isEmpty());   // the map was told the screen is gone

        Bundle none = new Bundle();
        none.putString("billNumber", "YD-none");
        // With an unknown waybill number the screen toasts 运单不存在.
        start(DeliverTrackActivity.class, none);
        waitToast("运单不存在");
    }

    @Test
    public void plansRouteAndHandsOff() throws Exception {
        JsonObject w = accept("13900034002", "XL20003");
        OrderDetailActivity a = detail(w);
        a.findViewById(R.id.tv_routing).performClick();
        // parceled gives the route screen copies of any list extras, as a device would.
        RoutingActivity r = Robolectric.buildActivity(RoutingActivity.class, parceled(nextStarted(a))).setup().get();
        AMap map = ((MapView) r.findViewById(R.id.map)).getMap();
        waitUntil(() -> map.getPolylines().size() == 1);
        // The line's second point has latitude 30.1870, the same value the navigation intent later
        // sends as dlat.
        assertEquals(30.1870, map.getPolylines().get(0).getPoints().get(1).latitude, 1e-9);

        r.findViewById(R.id.rl_location).performClick();
        // With no permission and no fix, the location button only toasts 定位信息获取异常.
        assertEquals("定位信息获取异常", ShadowToast.getTextOfLatestToast());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.5);
        here.setLongitude(120.1);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // With fine location granted and a last-known GPS fix, the next press can center the map.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        waitUntil(() -> true);
        r.findViewById(R.id.rl_location).performClick();
        // The camera moves to the fix at 31.5.
        assertEquals(31.5, map.getCameraPosition().target.latitude, 1e-9);

        waitUntil(() -> true);
        r.findViewById(R.id.tv_navigation).performClick();
        android.view.View sheet = dialogView(R.id.tv_select_from_gralay).getRootView();
        assertEquals("高德地图", text(sheet, R.id.tv_select_from_gralay));
        click(sheet, R.id.tv_select_from_gralay);
        // While the AMap package is not installed, choosing it only toasts 请先安装高德地图.
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Adding the package to Robolectric's package manager lets the app's install check pass.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        waitUntil(() -> true);
        r.findViewById(R.id.tv_navigation).performClick();
        dialogView(R.id.tv_select_from_gralay).performClick();
        Intent nav = shadowOf(r).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The intent targets that package, and its data carries the destination at 30.1870,
        // 120.2640.
        assertTrue(nav.getDataString().contains("dlat=30.1870&dlon=120.2640"));

        // With empty extras the route screen toasts 驾车定位数据无效.
        Robolectric.buildActivity(RoutingActivity.class, new Intent().putExtras(new Bundle())).setup();
        assertEquals("驾车定位数据无效", ShadowToast.getTextOfLatestToast());
    }
}
