// Stand-in for Umeng's one-key sign-in service: no carrier gateway and no auth page here. The device
// "has" a number only when TelephonyManager.getLine1Number() gives a mobile number; then the env check
// answers {"code":"600024"} and getLoginToken answers {"code":"600000","token":"umverify:<number>"}
// (the server stand-in resolves that token); otherwise both fail with {"code":"600008",...}.
// Answers come on the main thread, as the real SDK's do; the auth page's look and views are ignored.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;
    public static final String TOKEN_PREFIX = "umverify:";

    private static UMVerifyHelper sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private UMTokenResultListener listener;

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new UMVerifyHelper();
        }
        sInstance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sInstance.listener = listener;
        return sInstance;
    }

    public void checkEnvAvailable(int serviceType) {
        String number = localNumber();
        answer(number != null, number == null ? null : "{\"code\":\"600024\",\"msg\":\"终端支持认证\"}");
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        String number = localNumber();
        answer(number != null, number == null ? null
                : "{\"code\":\"600000\",\"msg\":\"获取token成功\",\"token\":\"" + TOKEN_PREFIX + number + "\"}");
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String viewId, UMAuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void quitLoginPage() {
    }

    private void answer(final boolean ok, final String success) {
        final UMTokenResultListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (ok) {
                    target.onTokenSuccess(success);
                } else {
                    target.onTokenFailed("{\"code\":\"600008\",\"msg\":\"蜂窝网络未开启或本机号码不可用\"}");
                }
            }
        });
    }

    /** The device's own mobile number (11 digits), or null. */
    private String localNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String digits = tm == null || tm.getLine1Number() == null ? "" : tm.getLine1Number().replaceAll("\\D", "");
            if (digits.length() == 13 && digits.startsWith("86")) {
                digits = digits.substring(2);
            }
            return digits.matches("1[3-9]\\d{9}") ? digits : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
