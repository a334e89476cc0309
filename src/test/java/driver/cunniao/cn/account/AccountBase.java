package driver.cunniao.cn.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;

import net.grandcentrix.tray.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.utils.MD5Encode;

/** Small helpers the account tests share: typing, clicking, following an intent, the app's preferences. */
abstract class AccountBase extends AppTestBase {
    /** Phones of this package: 136066 + 5 digits given by each test. */
    static String phone(int n) {
        // %05d pads to five digits: phone(3) gives "13606600003". Each test uses its own n, so
        // accounts on the shared server never collide.
        return String.format("136066%05d", n);
    }

    static AppPreferences prefs() {
        // A new instance on each call reads the same stored preferences, so earlier puts are
        // visible.
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks, then lets the main looper run once: ButterKnife takes no second click before that. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the agreement box of the login screen and presses log in. */
    static void logIn(Activity login) {
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.btn_confirm);
    }

    static Dialog dialog() {
        // The dialog may open only after a server answer, hence the wait. Any earlier dialog still
        // showing is returned at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static void grantStorage() {
        // Without this grant, logging in first shows the storage permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void assertNext(Activity from, Class<?> expected) {
        assertEquals(expected.getName(), nextStarted(from).getComponent().getClassName());
    }

    /** A registered driver with the given password (null: none), logged in and cached as the app leaves it. */
    static String driver(int n, String password) {
        String phone = phone(n);
        // Holding the server's lock keeps its handlers from answering in between, so the cached
        // DriverInfo matches the stored record.
        synchronized (server) {
            server.accounts.register(phone, MD5Encode.encrypt(password));
            DataManager.getInstance().setmDriverInfo(new Gson().fromJson(server.accounts.drivers.get(phone), DriverInfo.class));
        }
        prefs().put("phone", phone);
        // The token equals the phone, as the login tests show it does after a real login.
        prefs().put("token", phone);
        return phone;
    }
}
