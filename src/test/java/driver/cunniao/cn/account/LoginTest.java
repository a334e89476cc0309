/*
 * Covers password login, SMS-code login and registration. Each happy path registers a driver
 * through driver(), fills the fields and presses the button, then checks that MainOrderActivity is
 * started and the phone is stored as the token. Each checks test walks one screen's validation
 * messages in order and leaves earlier input in place, so every step changes one condition.
 * Storage permission is granted up front, except where the storage dialog itself is under test.
 */
package driver.cunniao.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.LoginActivity;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.activity.RegistActivity;
import driver.cunniao.cn.alive.DataManager;

/** A4 password login, A5 SMS login, A6 register. */
public class LoginTest extends AccountBase {

    @Test
    public void passwordLogin() {
        String phone = driver(10, "abc123");
        // Dropping the token and the cached driver makes the login go through the server; the
        // stored phone remains and prefills the phone field.
        prefs().remove("token");
        DataManager.getInstance().setmDriverInfo(null);
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals(phone, text(login, R.id.et_phone_num));
        type(login, R.id.et_pwd, "abc123");
        grantStorage();
        logIn(login);
        assertNext(login, MainOrderActivity.class);
        assertEquals(phone, prefs().getString("token", ""));
        assertEquals(phone, DataManager.getInstance().getmDriverInfo().getMobileNumber());
    }

    @Test
    public void passwordLoginChecks() {
        String phone = driver(11, "abc123");
        LoginActivity login = start(LoginActivity.class, null);
        // performClick calls the listener even on the disabled button, so the checks below still
        // run.
        assertFalse(login.findViewById(R.id.btn_confirm).isEnabled());
        grantStorage();
        // The checks run in this order: empty phone, empty password, wrong password, unknown
        // number, and then a registered driver with no password, which gets its own message.
        type(login, R.id.et_phone_num, "");
        logIn(login);
        waitToast("请填写手机号");
        type(login, R.id.et_phone_num, phone);
        logIn(login);
        waitToast("请填写密码");
        type(login, R.id.et_pwd, "abc124");
        logIn(login);
        waitToast("密码错误");
        type(login, R.id.et_phone_num, phone(12));
        logIn(login);
        waitToast("账号不存在");
        type(login, R.id.et_phone_num, driver(13, null));
        logIn(login);
        waitToast("未设置密码，请使用验证码登录");
    }

    @Test
    public void refusingStorageStillLogsIn() {
        driver(14, "abc123");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_pwd, "abc123");
        // Storage is not granted here, so the explanation dialog appears; refusing it still shows
        // a toast and then opens the main screen.
        logIn(login);
        Dialog dialog = dialog();
        assertEquals("存储权限使用说明", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        click(dialog, R.id.btn_cancel);
        waitToast("拒绝存储权限部分功能无法正常使用");
        assertNext(login, MainOrderActivity.class);
    }

    @Test
    public void smsLogin() {
        String phone = driver(15, null);
        prefs().remove("token");
        LoginActivity login = start(LoginActivity.class, null);
        // Switches to the code login form, which makes rl_login_code visible.
        smsTab(login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_login_code).getVisibility());
        click(login, R.id.tv_get_code);
        waitToast("验证码发送成功");
        // server.lastSms gives the code the server last sent to that phone.
        type(login, R.id.et_code, server.lastSms(phone));
        logIn(login);
        // the storage dialog: allow, and the system grants it
        click(dialog(), R.id.btn_confirm);
        assertEquals(10001, shadowOf(login).getLastRequestedPermission().requestCode);
        shadowOf(login).getNextStartedActivity(); // the system's permission request
        // The grant is delivered by hand with the same request code 10001, after which the login
        // completes.
        login.onRequestPermissionsResult(10001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNext(login, MainOrderActivity.class);
        assertEquals(phone, prefs().getString("token", ""));
    }

    @Test
    public void smsLoginChecks() {
        LoginActivity login = start(LoginActivity.class, null);
        smsTab(login);
        grantStorage();
        // Asking for a code checks the phone first, empty and then unregistered; logging in with a
        // registered phone then checks for an empty code and a wrong one.
        click(login, R.id.tv_get_code);
        waitToast("请填写手机号");
        type(login, R.id.et_phone_num, phone(16));
        click(login, R.id.tv_get_code);
        waitToast("该手机号未注册");
        type(login, R.id.et_phone_num, driver(17, null));
        logIn(login);
        waitToast("请填写验证码");
        type(login, R.id.et_code, "abc");
        logIn(login);
        waitToast("验证码错误");
    }

    @Test
    public void register() {
        LoginActivity login = start(LoginActivity.class, null);
        // The title's right-hand button opens registration.
        click(login, R.id.title_tv_right);
        RegistActivity regist = follow(login, RegistActivity.class);
        String phone = phone(20);
        type(regist, R.id.et_phone_num, phone);
        click(regist, R.id.tv_get_code);
        waitToast("验证码发送成功");
        // Registering with the received code logs the new driver straight in.
        type(regist, R.id.ev_vertify_code, server.lastSms(phone));
        click(regist, R.id.btn_regist);
        assertNext(regist, MainOrderActivity.class);
        assertEquals(phone, prefs().getString("token", ""));
        // no password yet: the driver sets one later
        assertEquals("0", server.accounts.drivers.get(phone).get("reset").getAsString());
    }

    @Test
    public void registerChecks() {
        RegistActivity regist = start(RegistActivity.class, null);
        // The checks run as follows: empty phone on asking for a code, missing and wrong code on
        // registering, then an already registered number on asking for a code. The has-account
        // link closes the screen.
        click(regist, R.id.tv_get_code);
        waitToast("请填写手机号");
        type(regist, R.id.et_phone_num, phone(21));
        click(regist, R.id.btn_regist);
        waitToast("请填写验证码");
        type(regist, R.id.ev_vertify_code, "abc");
        click(regist, R.id.btn_regist);
        waitToast("验证码错误");
        type(regist, R.id.et_phone_num, driver(22, null));
        click(regist, R.id.tv_get_code);
        waitToast("该手机号已注册");
        click(regist, R.id.tv_has_account);
        assertTrue(regist.isFinishing());
    }

    /**
     * Clicks the second child inside the first child of ctl_title, which these tests use as the
     * code-login tab, so it depends on that layout staying as it is.
     */
    private static void smsTab(LoginActivity login) {
        ((ViewGroup) ((ViewGroup) login.findViewById(R.id.ctl_title)).getChildAt(0)).getChildAt(1).performClick();
    }
}
