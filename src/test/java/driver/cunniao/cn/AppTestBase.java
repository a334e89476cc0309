package driver.cunniao.cn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.Server;

/** What every test of the app shares: the server stand-in, the wait for network answers, starting screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Server server;
    /**
     * A separate client from the app's, so the tests' own requests never count in waitUntil's
     * in-flight check.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * A fresh server for each test class, as when the class runs alone: lines, cars and waybills a class adds stay out of the next
     * class's lists. The property is JVM-wide while each Robolectric sandbox (e.g. GraphicsMode NATIVE) has its own copy of this class.
     */
    @BeforeClass
    public static void startServer() {
        // The previous class's server is stopped before another one starts.
        if (server != null) {
            server.stop();
        }
        server = Server.start();
        // The app is pointed at the server through this property, and offline() swaps it.
        System.setProperty("cunniao.server", server.baseUrl());
    }

    /** ButterKnife's click debounce is a static flag re-set by a post to the main looper, which a test's end drops: re-arm it. */
    @Before
    public void armClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null target.
        enabled.setBoolean(null, true);
    }

    /** A fresh default EventBus per test, as in a fresh process: screens of earlier tests stay subscribed otherwise (and crash on OperaEvent). */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the field cleared, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
    }

    /** ButtonUtils' double-click guard keeps the last id and time in statics, and each test's clock starts at the same time: forget the last click. */
    @Before
    public void freshClickGuard() throws Exception {
        java.lang.reflect.Field last = driver.cunniao.cn.utils.ButtonUtils.class.getDeclaredField("lastButtonId");
        last.setAccessible(true);
        // -1 matches no view id, so the first click of a test always passes the guard.
        last.setInt(null, -1);
    }

    /** Card readings a test queued at the server but did not use would be read for the next test's photos: drop them. */
    @Before
    public void noLeftOcrReadings() {
        // The same lock loggedIn holds around server state.
        synchronized (server) {
            ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(server.accounts, "ocr")).clear();
        }
    }

    /**
     * Idles the main looper until the condition holds with no request in flight, before the idle nor after it (the idle may start
     * one): network answers are posted to it from OkHttp's threads, and an answer still on its way could change the screen after the check.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // One 30-second limit covers all passes, with 10 ms sleeps between them.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            // Sampled before the idle and checked again after, so a request started by the idle is
            // waited for.
            boolean quiet = calls.runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && calls.runningCallsCount() == 0 && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the app pointed at a closed port of this machine, as when the network is down; then points it back. */
    public static void offline(Steps steps) {
        // Requests fail with a connection error instead of reaching the server.
        System.setProperty("cunniao.server", "http://127.0.0.1:1/");
        try {
            steps.run();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            // The address is restored even when the steps throw.
            System.setProperty("cunniao.server", server.baseUrl());
        }
    }

    public static <A extends Activity> A start(Class<A> clazz, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start and resume, so init() has run on
        // return.
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // A one-slot array carries the value out of the lambda. Each poll removes that intent from
        // the shadow's queue.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        return text;
    }

    /** A registered driver whose phone is stored as the app's login, as the login screen leaves it. */
    public static String loggedIn(String phone, boolean verified) {
        synchronized (server) {
            server.accounts.register(phone, null);
            if (verified) {
                // "1" is the value these tests use for a verified driver.
                server.accounts.drivers.get(phone).addProperty("verifyStatus", "1");
                server.accounts.drivers.get(phone).addProperty("driverName", "张师傅");
            }
        }
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.put("phone", phone);
        // The token is the phone. BaseActivity reads "token" in onCreate, so call this before
        // start().
        preferences.put("token", phone);
        return phone;
    }

    /** Posts a request (JSON text or object) to the server stand-in wrapped as the app's models send it; the reply. */
    public static JsonObject post(String path, Object json) {
        JsonObject env = new JsonObject();
        // The request JSON goes in as text under "encrypt".
        env.addProperty("encrypt", json.toString());
        return JsonParser.parseString(send(new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), env.toString())).build())).getAsJsonObject();
    }

    /** Opens a page of the server stand-in (such as a contract's 签署 link) as a browser would; its body. */
    public static String get(String url) {
        return send(new Request.Builder().url(url).build());
    }

    private static String send(Request request) {
        try (Response r = HTTP.newCall(request).execute()) {
            // Any status other than 200 fails the test.
            if (r.code() != 200) throw new AssertionError(request.url() + " answered " + r.code());
            return r.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of that id in the newest showing dialog that has one, or null. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searched newest first, skipping dialogs no longer showing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (v != null) return (V) v;
        }
        return null;
    }

    /** The view of that id in the newest showing dialog that has one, once shown. */
    public static <V extends View> V dialogView(int id) {
        waitUntil(() -> inDialog(id) != null);
        return inDialog(id);
    }

    /** Waits for an intent the activity starts whose action is, or whose class's simple name is, the name; skips others. */
    public static Intent started(Activity activity, String name) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Every intent polled here is consumed, and ones that do not match are dropped.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // Matching on "." + name keeps "LineActivity" from matching ScanLineActivity.
                if (name.equals(i.getAction()) || i.getComponent() != null && i.getComponent().getClassName().endsWith("." + name)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Checks the next screen the activity starts and brings it up with the intent it got. */
    public static <A extends Activity> A follow(Activity from, Class<A> expected) {
        Intent next = nextStarted(from);
        // Compared by full class name.
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The photo flow: the opener leads to the picture sheet; "from gallery", and the gallery hands back a new JPEG. */
    public static void pickPhoto(Activity host, View opener) {
        // Granted before the click, so the permission checks on the way to the sheet pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        opener.performClick();
        dialogView(R.id.tv_select_from_gralay).performClick();
        Intent pick = started(host, Intent.ACTION_PICK);
        // Drains the for-result queue up to and including the pick intent.
        while (!Intent.ACTION_PICK.equals(shadowOf(host).getNextStartedActivityForResult().intent.getAction())) {
        }
        try {
            File jpg = File.createTempFile("pic", ".jpg");
            // A 40x30 black image, so the copied file is a real, non-empty JPEG.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
            // A file Uri, which the content resolver opens directly.
            shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The row view at that position after a layout pass of the list (480x800), or null. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int i) {
        // An exact 480x800 measure and layout makes the list create its rows. findViewByPosition
        // is null without a layout pass, and for rows outside that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(i);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
