/*
 * Covers the app's entry: consent on the privacy screen, the splash's routing by stored consent,
 * token and network, and one-key login from the phone's own number. Each test builds the screen it
 * starts from and drives it by clicks and looper time. It then checks the next intent, the stored
 * preferences and the driver info cached in DataManager. Network type picks the branch: off Wi-Fi
 * the splash goes to OneKeyLoginActivity, while with wifi() set both consent and the splash go to
 * LoginActivity.
 */
package driver.cunniao.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CustomWebActivity;
import driver.cunniao.cn.activity.LoginActivity;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.activity.OneKeyLoginActivity;
import driver.cunniao.cn.activity.PrivacyAgreementActivity;
import driver.cunniao.cn.activity.SplashActivity;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.utils.Constant;

/** A1 consent, A2 launch routing, A3 one-key login. */
public class EntryTest extends AccountBase {

    @Test
    public void firstLaunchAsksConsentThenOneKeyLogin() {
        // No consent is stored yet, so the splash sends the user to the privacy screen and
        // finishes itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyAgreementActivity privacy = follow(splash, PrivacyAgreementActivity.class);
        assertTrue(splash.isFinishing());
        Spanned tips = (Spanned) ((TextView) privacy.findViewById(R.id.tv_tips)).getText();
        // The tips text holds clickable spans, and the test relies on their order: the privacy
        // policy first, then the user agreement, each opening CustomWebActivity with that title.
        ClickableSpan[] links = tips.getSpans(0, tips.length(), ClickableSpan.class);
        links[0].onClick(null);
        assertEquals("隐私政策", title(follow(privacy, CustomWebActivity.class)));
        links[1].onClick(null);
        assertEquals("用户协议", title(follow(privacy, CustomWebActivity.class)));

        // Off Wi-Fi, continuing stores consent as user_private and starts the next screen with the
        // FULL_PORT theme extra, the same extra OneKeyLoginActivity gets in
        // oneKeyLoginWithThisPhonesNumber.
        click(privacy, R.id.btn_continue);
        assertEquals(Constant.UI_TYPE.FULL_PORT, nextStarted(privacy).getSerializableExtra("theme"));
        assertTrue(prefs().getBoolean("user_private", false));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void consentQuitOrOnWifiGoesToLogin() {
        PrivacyAgreementActivity privacy = start(PrivacyAgreementActivity.class, null);
        // Declining finishes the screen, starts nothing and leaves consent unstored.
        click(privacy, R.id.tv_cancel);
        assertTrue(privacy.isFinishing());
        assertNull(shadowOf(privacy).getNextStartedActivity());
        assertFalse(prefs().getBoolean("user_private", false));

        wifi();
        privacy = start(PrivacyAgreementActivity.class, null);
        click(privacy, R.id.btn_continue);
        // On Wi-Fi the login screen is started for a result, so it shows in the for-result queue
        // with request code 1002 and not in getNextStartedActivity.
        ShadowActivity.IntentForResult next = shadowOf(privacy).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1002, next.requestCode);
        assertTrue(prefs().getBoolean("user_private", false));
    }

    @Test
    public void storedLoginGoesHomeWhenTheServerKnowsIt() {
        prefs().put("user_private", true);
        String phone = loggedIn(phone(1), true);
        // Clearing the cached driver means the later non-null check proves that the splash fetched
        // the driver from the server by its stored login.
        DataManager.getInstance().setmDriverInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> DataManager.getInstance().getmDriverInfo() != null);
        assertEquals(phone, DataManager.getInstance().getmDriverInfo().getMobileNumber());
        // Two seconds of looper time let the splash's delayed routing run once the driver is
        // known.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNext(splash, MainOrderActivity.class);
    }

    @Test
    public void storedLoginWaitsForASlowServer() {
        prefs().put("user_private", true);
        String phone = loggedIn(phone(4), true);
        DataManager.getInstance().setmDriverInfo(null);
        Activity splash;
        synchronized (server) {                 // the driver's answer comes after the splash's two seconds
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // While this thread holds the server, three seconds pass with nothing started, so the
            // splash's routing waits for the driver and not only for its timer.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
        waitUntil(() -> DataManager.getInstance().getmDriverInfo() != null);
        assertEquals(phone, DataManager.getInstance().getmDriverInfo().getMobileNumber());
        // Once the server is released and the driver is cached, one more second is enough for the
        // splash to go home.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNext(splash, MainOrderActivity.class);
    }

    @Test
    public void unknownStoredLoginGoesToOneKeyOrLogin() {
        prefs().put("user_private", true);
        // phone(2) is never registered, so the server rejects the stored token with the
        // unregistered toast, and off Wi-Fi the splash falls back to one-key login.
        prefs().put("token", phone(2));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitToast("该手机号未注册");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNext(splash, OneKeyLoginActivity.class);

        wifi();
        // With Wi-Fi and no token at all, the splash goes straight to LoginActivity.
        prefs().remove("token");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNext(splash, LoginActivity.class);
    }

    @Test
    public void oneKeyLoginWithThisPhonesNumber() {
        String phone = phone(3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        // phone(3) is "13606600003", so the line number reads "+8613606600003". The asserts expect
        // the app to drop the +86 prefix, register that number on the server and store it as the
        // token.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("+86" + phone);
        Bundle extras = new Bundle();
        extras.putSerializable("theme", Constant.UI_TYPE.FULL_PORT);
        OneKeyLoginActivity page = start(OneKeyLoginActivity.class, extras);
        assertNext(page, MainOrderActivity.class);
        assertEquals(phone, prefs().getString("token", ""));
        assertEquals(phone, DataManager.getInstance().getmDriverInfo().getMobileNumber());
        assertTrue(server.accounts.drivers.containsKey(phone));
    }

    @Test
    public void oneKeyLoginWithoutNumberFallsBackToLogin() {
        // With no theme extra and no line number set, the page finishes itself and starts
        // LoginActivity for a result.
        OneKeyLoginActivity page = start(OneKeyLoginActivity.class, null);
        waitUntil(page::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static void wifi() {
        // Makes the active network a connected Wi-Fi network, which sends consent and the splash
        // to LoginActivity instead of one-key login.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String title(Activity a) {
        // Reads the centred title of a screen such as CustomWebActivity.
        return ((TextView) a.findViewById(R.id.title_tv_centre)).getText().toString();
    }
}
