/*
 * Robolectric tests that run the location upload service end to end against the in-process test
 * server from AppTestBase. Each test puts a driver and, where needed, a departed waybill on the
 * server, and plants a location in the shadow LocationManager. It then opens the home screen and
 * builds and starts by hand the service that the home asked for. Time moves only when seconds()
 * advances the paused main looper, and server effects are awaited with waitUntil, so the server's
 * track array counts the uploads. Keep-alive paths are checked through the shadow JobScheduler,
 * AlarmManager and broadcasts, and stopping through the shadow's stopped-service queue.
 */
package driver.cunniao.cn.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CancelDriverActivity;
import driver.cunniao.cn.activity.DeliverTrackActivity;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.activity.SettingActivity;

/** H2 the periodic position upload of StartLocationService into the waybill's track, H3 its keep-alive, and the fix it leaves in DataManager (H5). */
public class KeepAliveTest extends AppTestBase {
    /**
     * The Robolectric application, whose shadow records started and stopped services and granted
     * permissions for every helper below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A verified driver (phone 1390014nnnn) whose waybill on the line has departed at the stand-in; the waybill's number. */
    private String inTransit(String phone) throws Exception {
        loggedIn(phone, true);
        // The plate comes from the phone, so each test has its own car: substring(6) of
        // 13900140001 keeps 40001, giving 苏A40001.
        String plate = "苏A" + phone.substring(6);
        // Server maps are edited while holding the server's monitor, the lock the server also
        // holds while answering.
        synchronized (server) {
            // The car is registered and linked to the driver before createLineWaybill, which names
            // this plate.
            server.freight.cars.put(plate, JsonParser.parseString("{carNumber:'" + plate + "',verifyStatus:'1'}").getAsJsonObject());
            server.freight.driverCars.computeIfAbsent(phone, k -> new java.util.LinkedHashMap<>()).put(plate, "1");
        }
        String no = ok(post("cms/caravan/waybill/createLineWaybill", "{mobileNumber:'" + phone + "',id:'XL20001',carNumber:'" + plate + "',weight:'30000',totalFreightAmount:'3000'}"));
        // Once the departure is confirmed, the track already holds one point, which is the
        // baseline of 1 that the tests count from.
        ok(post("cms/caravan/waybill/confirmShipment", "{waybillNumber:'" + no + "',step:1,latitude:31.9,longitude:118.8}"));
        return no;
    }

    /**
     * The whole reply is the assertion message, so a failed call shows what the server said; the
     * data string returned here is the waybill number.
     */
    private static String ok(JsonObject reply) {
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        return reply.get("data").getAsString();
    }

    /**
     * Reads the server's own record of the waybill's points, not what the app shows.
     */
    private static JsonArray track(String no) {
        return server.freight.waybills.tracks.get(no);
    }

    /**
     * With simulate false the location only becomes the last known one, which is read when asked
     * for; with simulate true it is pushed to registered listeners like a new reading.
     */
    private void fix(double lat, double lon, boolean simulate) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        if (simulate) shadowOf(lm).simulateLocation(l);
        else shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The home screen as login leaves the driver; it must have asked for the location service, which is then created as Android would. */
    private ServiceController<StartLocationService> home() {
        // Robolectric does not run a requested service, so the intent the home started is used to
        // build it, then create and onStartCommand with flags 0 and start id 1 are driven.
        start(MainOrderActivity.class, null);
        Intent i = nextService();
        assertEquals(StartLocationService.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildService(StartLocationService.class, i).create().startCommand(0, 1);
    }

    /**
     * Pops the oldest started-service intent, so each call consumes one start and fails if none is
     * left.
     */
    private Intent nextService() {
        Intent i = shadowOf(app).getNextStartedService();
        assertTrue("no service started", i != null);
        return i;
    }

    /** The device lists the location service as running (DaemonUtil.isServiceRunning asks ActivityManager). */
    private void running(boolean yes) {
        // setServices replaces the whole list, so false empties it rather than removing only this
        // entry.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, StartLocationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(yes ? Collections.singletonList(info) : Collections.emptyList());
    }

    private Intent stopped() {
        // A one-slot array lets the lambda keep the intent it polled; each poll consumes one
        // stopped-service record.
        Intent[] i = new Intent[1];
        waitUntil(() -> (i[0] = shadowOf(app).getNextStoppedService()) != null);
        return i[0];
    }

    /**
     * Runs every task and delayed message due within s seconds of looper time; s of 0 runs only
     * what is already due.
     */
    private static void seconds(int s) {
        ShadowLooper.idleMainLooper(s, TimeUnit.SECONDS);
    }

    @Test
    public void homeStartsUploadEveryThirtySecondsIntoTheTrackTheTrackScreenShows() throws Exception {
        String no = inTransit("13900140001");
        // The permission and a last known location give the service a position to send.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fix(32.01, 118.71, false);
        StartLocationService service = home().get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("货运助手", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("正在后台运行", n.extras.getString(Notification.EXTRA_TEXT));
        // Starting the service uploads nothing by itself: the track still holds only the departure
        // point.
        assertEquals(1, track(no).size());
        // Nothing at 4 s; the first upload is due at 5 s, and its request completes
        // asynchronously, so its arrival is awaited.
        seconds(4);
        assertEquals(1, track(no).size());
        seconds(1);
        waitUntil(() -> track(no).size() == 2);
        assertEquals(32.01, track(no).get(1).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);

        // The pushed reading must reach DataManager before the clock moves, so the next upload
        // carries it.
        fix(32.02, 118.72, true);
        waitUntil(() -> DataManager.getInstance().getmLocationInfo() != null && DataManager.getInstance().getmLocationInfo().getLatitude() == 32.02);
        // Uploads then repeat every 30 s after the first: 29 s on, still two points; one more
        // second brings the third with the new longitude, and 30 s later a fourth.
        seconds(29);
        assertEquals(2, track(no).size());
        seconds(1);
        waitUntil(() -> track(no).size() == 3);
        assertEquals(118.72, track(no).get(2).getAsJsonObject().get("longitude").getAsDouble(), 1e-9);
        seconds(30);
        waitUntil(() -> track(no).size() == 4);

        // The track screen for an unfinished waybill shows the first and last point times and one
        // map marker per point, four here.
        Bundle b = new Bundle();
        b.putString("billNumber", no);
        b.putBoolean("bill_finish", false);
        DeliverTrackActivity screen = start(DeliverTrackActivity.class, b);
        TextView first = screen.findViewById(R.id.tv_start_time), last = screen.findViewById(R.id.tv_end_time);
        waitUntil(() -> first.getText().length() > 0);
        assertEquals(track(no).get(0).getAsJsonObject().get("createTime").getAsString(), first.getText().toString());
        assertEquals(track(no).get(3).getAsJsonObject().get("createTime").getAsString(), last.getText().toString());
        assertEquals(4, ((com.amap.api.maps.MapView) screen.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
    }

    @Test
    public void sendsNothingWithoutAFixAndStoresNothingForAnEmptyLogin() throws Exception {
        // No permission is granted, so no position is known: 35 s covers the 5 s tick and one 30 s
        // repeat, yet the track keeps only its departure point.
        String no = inTransit("13900140002");
        ServiceController<StartLocationService> c = home();
        seconds(35);
        assertEquals(1, track(no).size());
        c.destroy();

        // With the stored token emptied and a position now available, the service logs its
        // user-not-found message and still uploads nothing.
        new net.grandcentrix.tray.AppPreferences(app).put("token", "");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(32.03, 118.73, false);
        // Only create is driven here, so the tick that logs at 5 s comes from creation alone.
        c = Robolectric.buildService(StartLocationService.class).create();
        seconds(5);
        waitUntil(() -> ShadowLog.getLogsForTag("StartLocationService").stream().anyMatch(l -> "用户不存在，请重新登录".equals(l.msg)));
        assertEquals(1, track(no).size());
        c.destroy();
    }

    @Test
    public void logOutAndAccountCancellationStopTheUpload() throws Exception {
        String phone = "13900140003", no = inTransit(phone);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(32.04, 118.74, false);
        ServiceController<StartLocationService> c = home();
        // Logout stops the service only after ActivityManager lists it as running, so it is listed
        // first.
        running(true);
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.btn_login_out).performClick();
        assertEquals(StartLocationService.class.getName(), stopped().getComponent().getClassName());
        // Once destroyed, the service leaves no alarm behind, and 35 more seconds add nothing to
        // the track.
        c.destroy();
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        seconds(35);
        assertEquals(1, track(no).size());

        loggedIn(phone, true);
        // The running list is cleared again before the home opens, because the test expects a new
        // start request from it.
        running(false);
        c = home();
        running(true);
        // Cancellation takes two taps, the next button and then the dialog's confirm, before the
        // service is stopped.
        CancelDriverActivity cancel = start(CancelDriverActivity.class, null);
        cancel.findViewById(R.id.btn_do_next).performClick();
        dialogView(R.id.btn_continue).performClick();
        assertEquals(StartLocationService.class.getName(), stopped().getComponent().getClassName());
        c.destroy();
    }

    @Test
    public void jobReceiverAndAlarmBringTheServiceBack() {
        loggedIn("13900140004", true);
        ServiceController<StartLocationService> c = home();
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job 10000 is the one the home schedules; it targets JobSchedulerService, persists across
        // reboot and waits at least 5 min.
        JobInfo job = js.getPendingJob(10000);
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPersisted());
        assertEquals(5 * 60 * 1000L, job.getMinLatencyMillis());

        JobSchedulerService jobService = Robolectric.buildService(JobSchedulerService.class).create().get();
        // onStartJob returns false and restarts the service when it is not listed as running; once
        // listed, onStopJob starts nothing.
        assertFalse(jobService.onStartJob(null));
        assertEquals(StartLocationService.class.getName(), nextService().getComponent().getClassName());
        running(true);
        jobService.onStopJob(null);
        assertNull(shadowOf(app).getNextStartedService());
        running(false);
        // Boot, unlock and power-connected broadcasts, each sent only to this package, must each
        // start the service again; seconds(0) lets the receiver run.
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_USER_PRESENT, Intent.ACTION_POWER_CONNECTED}) {
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
            seconds(0);
            assertEquals(StartLocationService.class.getName(), nextService().getComponent().getClassName());
        }

        // Removing the task sets an elapsed-realtime alarm 5 min ahead whose PendingIntent starts
        // the service in the foreground.
        c.get().onTaskRemoved(new Intent());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(SystemClock.elapsedRealtime() + 5 * 60 * 1000L, alarm.getTriggerAtMs());
        assertEquals(StartLocationService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isForegroundService());

        // With the jobs cancelled and the manufacturer changed, boot still starts the service, but
        // no job is scheduled again.
        js.cancelAll();
        ShadowBuild.setManufacturer("Xiaomi");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        seconds(0);
        assertEquals(StartLocationService.class.getName(), nextService().getComponent().getClassName());
        assertNull(js.getPendingJob(10000));
        c.destroy();
    }

    /** LocationBackService (in the manifest, started by nothing): at destroy it lets go of the wake lock, its timer and the fixes. */
    @Test
    public void backServiceLetsGoAtDestroy() throws Exception {
        String no = inTransit("13900140005");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(32.05, 118.75, false);
        ServiceController<LocationBackService> c = Robolectric.buildService(LocationBackService.class).create();
        waitUntil(() -> DataManager.getInstance().getmLocationInfo() != null && DataManager.getInstance().getmLocationInfo().getLatitude() == 32.05);
        // The wake lock is held from creation until destroy.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        c.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Flushes pending work so that the upload count read next is settled.
        waitUntil(() -> true);
        int uploads = track(no).size();
        fix(32.06, 118.76, true);
        Thread.sleep(1500);   // its timer uploads 1 s after creation, in real time
        waitUntil(() -> true);
        // After destroy, neither timer nor listener acts: the count is unchanged and DataManager
        // keeps the old latitude, not the one just pushed.
        assertEquals(uploads, track(no).size());
        assertEquals(32.05, DataManager.getInstance().getmLocationInfo().getLatitude(), 1e-9);
    }
}
