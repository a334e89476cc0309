/*
 * Covers leaving: logging out from the settings screen, and cancelling the account through
 * CancelDriverActivity. Each test registers and caches a driver with driver(), drives the screens
 * by clicks and dialog buttons, and checks the next intent, the stored token and the server's
 * account map.
 */
package driver.cunniao.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CancelDriverActivity;
import driver.cunniao.cn.activity.LoginActivity;
import driver.cunniao.cn.activity.SettingActivity;
import driver.cunniao.cn.activity.ZhuXiaoTextActivity;
import driver.cunniao.cn.alive.DaemonHolder;
import driver.cunniao.cn.alive.StartLocationService;

/** A10 log out, A11 cancel the account. */
public class LeaveTest extends AccountBase {

    @Test
    public void logOutStopsTheServiceAndForgetsTheLogin() {
        String phone = driver(40, null);
        Application app = RuntimeEnvironment.getApplication();
        // The daemon is given the location service and ActivityManager reports that service as
        // running, so log-out has a running service to stop; the last assert checks that stop.
        DaemonHolder.init(app, StartLocationService.class);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, StartLocationService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.btn_login_out);
        assertNext(settings, LoginActivity.class);
        // Log-out clears the token but keeps the phone.
        assertEquals("", prefs().getString("token", ""));
        assertEquals(phone, prefs().getString("phone", ""));
        assertEquals(StartLocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void cancelAccount() {
        String phone = driver(41, "abc123");
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.rl_zhuxiao);
        CancelDriverActivity cancel = follow(settings, CancelDriverActivity.class);
        click(cancel, R.id.tv_xieyi);
        assertTrue(text(follow(cancel, ZhuXiaoTextActivity.class), R.id.tv_text).startsWith("在您注销"));
        // The first confirmation is dismissed with btn_latter and the account must survive; only
        // btn_continue on the second dialog deletes it.
        click(cancel, R.id.btn_do_next);
        click(dialog(), R.id.btn_latter);
        assertTrue(server.accounts.drivers.containsKey(phone));
        click(cancel, R.id.btn_do_next);
        click(dialog(), R.id.btn_continue);
        waitToast("注销成功");
        LoginActivity login = follow(cancel, LoginActivity.class);
        assertFalse(server.accounts.drivers.containsKey(phone));
        assertEquals("", prefs().getString("token", ""));
        // the cancelled account can no longer log in
        type(login, R.id.et_pwd, "abc123");
        // Storage is granted first so that the storage dialog does not come before the login
        // answer.
        grantStorage();
        logIn(login);
        waitToast("账号不存在");
    }

    @Test
    public void cancelUnknownAccountFails() {
        // phone(42) is never registered, so cancelling fails with the unregistered toast and the
        // screen starts nothing.
        prefs().put("token", phone(42));
        CancelDriverActivity cancel = start(CancelDriverActivity.class, null);
        click(cancel, R.id.btn_do_next);
        click(dialog(), R.id.btn_continue);
        waitToast("该手机号未注册");
        assertNull(shadowOf(cancel).getNextStartedActivity());
    }
}
