package driver.cunniao.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.Server;

/** What every test of the app shares: the server stand-in, the wait for network answers, starting screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Server server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = Server.start();
            System.setProperty("cunniao.server", server.baseUrl());
        }
    }

    /** ButterKnife's click debounce is a static flag re-set by a post to the main looper, which a test's end drops: re-arm it. */
    @Before
    public void armClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A fresh default EventBus per test, as in a fresh process: screens of earlier tests stay subscribed otherwise (and crash on OperaEvent). */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** ButtonUtils' double-click guard keeps the last id and time in statics, and each test's clock starts at the same time: forget the last click. */
    @Before
    public void freshClickGuard() throws Exception {
        java.lang.reflect.Field last = driver.cunniao.cn.utils.ButtonUtils.class.getDeclaredField("lastButtonId");
        last.setAccessible(true);
        last.setInt(null, -1);
    }

    /** Idles the main looper until the condition holds: network answers are posted to it from OkHttp's threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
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

    public static <A extends Activity> A start(Class<A> clazz, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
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
                server.accounts.drivers.get(phone).addProperty("verifyStatus", "1");
                server.accounts.drivers.get(phone).addProperty("driverName", "张师傅");
            }
        }
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.put("phone", phone);
        preferences.put("token", phone);
        return phone;
    }
}
