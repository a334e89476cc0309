/*
 * Covers the three password screens: resetting a forgotten password with an SMS code, setting a
 * first password from settings, and changing an existing one. Passwords are checked on the server
 * as MD5Encode hashes, so each assertion compares the hash of the expected text. The settings
 * screen shows the set row or the change row depending on whether the driver already has a
 * password. The checks tests pin down the order in which each screen validates its fields, and
 * that order differs between screens.
 */
package driver.cunniao.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.LoginActivity;
import driver.cunniao.cn.activity.ModifyPwdActivity;
import driver.cunniao.cn.activity.ResetPwdActivity;
import driver.cunniao.cn.activity.SettingActivity;
import driver.cunniao.cn.activity.SettingPwdActivity;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.utils.MD5Encode;

/** A7 reset a forgotten password, A8 set a password, A9 change it. */
public class PasswordTest extends AccountBase {

    @Test
    public void resetForgottenPassword() {
        String phone = driver(30, "abc123");
        prefs().remove("token");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_forget_pwd);
        ResetPwdActivity reset = follow(login, ResetPwdActivity.class);
        type(reset, R.id.et_phone_num, phone);
        click(reset, R.id.tv_get_code);
        waitToast("验证码发送成功");
        passwords(reset, "new456b", "new456b");
        type(reset, R.id.ev_vertify_code, server.lastSms(phone));
        // Submitting with the received code replaces the stored hash and returns to LoginActivity.
        click(reset, R.id.btn_regist);
        waitToast("重置密码成功");
        assertNext(reset, LoginActivity.class);
        assertEquals(MD5Encode.encrypt("new456b"), server.accounts.passwords.get(phone));
    }

    @Test
    public void resetChecks() {
        ResetPwdActivity reset = start(ResetPwdActivity.class, null);
        // Reset validates the phone, then password presence, then equality, then format, then the
        // code. abc123/abc124 hits the mismatch before any format check, while 123456 typed twice
        // fails the format.
        click(reset, R.id.btn_regist);
        waitToast("手机号不能为空");
        type(reset, R.id.et_phone_num, phone(31));
        click(reset, R.id.tv_get_code);
        waitToast("该手机号未注册");
        click(reset, R.id.btn_regist);
        waitToast("密码不能为空");
        passwords(reset, "abc123", "abc124");
        click(reset, R.id.btn_regist);
        waitToast("两次密码输入不一致");
        passwords(reset, "123456", "123456");
        click(reset, R.id.btn_regist);
        waitToast("密码格式不正确");
        passwords(reset, "abc123", "abc123");
        click(reset, R.id.btn_regist);
        waitToast("请填写验证码");
        // A registered phone with a wrong code is refused, and its old hash stays unchanged.
        String phone = driver(32, "old111a");
        type(reset, R.id.et_phone_num, phone);
        type(reset, R.id.ev_vertify_code, "abc");
        click(reset, R.id.btn_regist);
        waitToast("验证码错误");
        assertEquals(MD5Encode.encrypt("old111a"), server.accounts.passwords.get(phone));
    }

    @Test
    public void setPasswordFromSettings() {
        String phone = driver(33, null);
        SettingActivity settings = start(SettingActivity.class, null);
        // Without a password the change row is hidden; after a password is set, the cached
        // driver's reset flag becomes "1".
        assertEquals(View.GONE, settings.findViewById(R.id.rl_modify_pwd).getVisibility());
        click(settings, R.id.rl_set_pwd);
        SettingPwdActivity set = follow(settings, SettingPwdActivity.class);
        passwords(set, "abc123", "abc123");
        click(set, R.id.btn_regist);
        waitToast("设置密码成功");
        assertTrue(set.isFinishing());
        assertEquals("1", DataManager.getInstance().getmDriverInfo().getReset());
        assertEquals(MD5Encode.encrypt("abc123"), server.accounts.passwords.get(phone));
    }

    @Test
    public void setPasswordChecks() {
        String phone = driver(34, null);
        SettingPwdActivity set = start(SettingPwdActivity.class, null);
        // Setting a password checks presence, then format, then equality, the reverse of reset's
        // equality-before-format order, and stores nothing on failure.
        click(set, R.id.btn_regist);
        waitToast("新密码不能为空");
        passwords(set, "123456", "123456");
        click(set, R.id.btn_regist);
        waitToast("密码格式不正确");
        passwords(set, "abc123", "abc124");
        click(set, R.id.btn_regist);
        waitToast("两次输入的密码不一致");
        assertFalse(set.isFinishing());
        assertFalse(server.accounts.passwords.containsKey(phone));
    }

    @Test
    public void changePasswordFromSettings() {
        String phone = driver(35, "abc123");
        SettingActivity settings = start(SettingActivity.class, null);
        // With a password the set row is hidden; a successful change clears the token and sends
        // the driver back to LoginActivity.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_set_pwd).getVisibility());
        click(settings, R.id.rl_modify_pwd);
        ModifyPwdActivity modify = follow(settings, ModifyPwdActivity.class);
        type(modify, R.id.et_orgin_pwd, "abc123");
        passwords(modify, "new789c", "new789c");
        click(modify, R.id.btn_regist);
        assertNext(modify, LoginActivity.class);
        assertEquals("", prefs().getString("token", ""));
        assertEquals(MD5Encode.encrypt("new789c"), server.accounts.passwords.get(phone));
    }

    @Test
    public void changePasswordChecks() {
        String phone = driver(36, "abc123");
        ModifyPwdActivity modify = start(ModifyPwdActivity.class, null);
        // The original password is judged only after the new one passes presence and format. With
        // abc999 typed, the empty and format messages come first, and the wrong-original message
        // appears only with a valid new pair.
        click(modify, R.id.btn_regist);
        waitToast("请输入原密码");
        type(modify, R.id.et_orgin_pwd, "abc999");
        click(modify, R.id.btn_regist);
        waitToast("新密码不能为空");
        passwords(modify, "123456", "123456");
        click(modify, R.id.btn_regist);
        waitToast("密码格式不正确");
        passwords(modify, "new789c", "new789c");
        click(modify, R.id.btn_regist);
        waitToast("原密码错误");
        // Equality of the new pair is checked after the original matches; the hash stays
        // unchanged, and the forget link opens ResetPwdActivity.
        type(modify, R.id.et_orgin_pwd, "abc123");
        passwords(modify, "new789c", "new789d");
        click(modify, R.id.btn_regist);
        waitToast("两次输入的密码不一致");
        assertEquals(MD5Encode.encrypt("abc123"), server.accounts.passwords.get(phone));
        click(modify, R.id.tv_forget_pwd);
        assertNext(modify, ResetPwdActivity.class);
    }

    /**
     * Fills et_pwd and et_confirm_pwd, ids that all three password screens use.
     */
    private static void passwords(android.app.Activity a, String pwd, String confirm) {
        type(a, R.id.et_pwd, pwd);
        type(a, R.id.et_confirm_pwd, confirm);
    }
}
