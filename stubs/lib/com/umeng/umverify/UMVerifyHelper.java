// Stand-in for Umeng's one-key sign-in service: no carrier gateway and no auth page here. The device
// "has" a number only when TelephonyManager.getLine1Number() gives a mobile number; then the env check
// answers {"code":"600024"} and getLoginToken answers {"code":"600000","token":"umverify:<number>"}
// (the server stand-in resolves that token); otherwise both fail with {"code":"600008",...}.
// Answers come on the main thread, as the real SDK's do.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMVerifyHelper {
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;
    public static final String TOKEN_PREFIX = "umverify:";

    private static UMVerifyHelper sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, UMAuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private Context context;
    private UMTokenResultListener listener;
    private UMAuthUIControlClickListener uiClickListener;
    private UMAuthUIConfig uiConfig;
    private String sdkInfo;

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

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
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
        uiClickListener = listener;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    public UMAuthUIConfig getAuthUIConfig() {
        return uiConfig;
    }

    public void addAuthRegistViewConfig(String viewId, UMAuthRegisterViewConfig config) {
        viewConfigs.put(viewId, config);
    }

    public Map<String, UMAuthRegisterViewConfig> getAuthRegistViewConfigs() {
        return viewConfigs;
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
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
