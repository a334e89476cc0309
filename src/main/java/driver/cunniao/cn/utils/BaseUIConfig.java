/*
 * Base for styling the one-key login authorization page of the Umeng verify SDK. It holds the
 * activity, its application context and the auth helper, and its factory picks a subclass by UI
 * type. It builds two helper views for subclasses to place on the page, and subclasses apply their
 * styling in configAuthPage.
 */
package driver.cunniao.cn.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.umeng.umverify.UMVerifyHelper;

import driver.cunniao.cn.R;

/**
 * 一键登录授权页样式的基类，按 Constant.UI_TYPE 选择子类
 */
public abstract class BaseUIConfig {
    public Activity mActivity;
    public Context mContext;
    public UMVerifyHelper mAuthHelper;

    public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
        mActivity = activity;
        // The helper views below are built with the application context, not the activity.
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    public static BaseUIConfig init(Constant.UI_TYPE type, Activity activity, UMVerifyHelper authHelper) {
        // FULL_PORT and default both return FullPortConfig, so any enum value gets the
        // full-portrait style until it has its own case. A null type throws NullPointerException
        // in the switch.
        switch (type) {
            case FULL_PORT:
            default:
                return new FullPortConfig(activity, authHelper);
        }
    }

    /**
     * 切换到其他登录方式
     */
    protected View initSwitchView(int marginTop) {
        TextView switchTV = new TextView(mContext);
        switchTV.setText(R.string.switch_msg);
        switchTV.setTextColor(Color.GRAY);
        switchTV.setGravity(Gravity.CENTER_HORIZONTAL);
        // The margin becomes top padding in pixels, so a caller holding dp must convert first, for
        // example with DeviceUtils.dp2px.
        switchTV.setPadding(0, marginTop, 0, 0);
        return switchTV;
    }

    /**
     * 协议未勾选时的提示
     */
    protected View initToastMsg(int marginTop) {
        TextView toastTV = new TextView(mContext);
        toastTV.setText(R.string.custom_toast);
        toastTV.setTextColor(Color.parseColor("#FFA200"));
        toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
        toastTV.setPadding(0, marginTop, 0, 0);
        // Starts hidden. The caller must make it visible itself when the agreement box is
        // unchecked.
        toastTV.setVisibility(View.GONE);
        return toastTV;
    }

    public abstract void configAuthPage();
}
