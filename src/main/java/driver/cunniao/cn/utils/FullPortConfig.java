/*
 * Configures the UMVerify SDK's one-tap phone-number login page in a full-screen portrait style.
 * configAuthPage first registers one click listener for the page's built-in controls. It then
 * clears earlier custom-view registrations and adds two custom views built by the inherited
 * initSwitchView and initToastMsg helpers. Last, it installs the page's UI config. It works
 * through mAuthHelper, mActivity and mContext, which it inherits from BaseUIConfig.
 */
package driver.cunniao.cn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortConfig extends BaseUIConfig {
    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity activity, UMVerifyHelper mAuthHelper) {
        super(activity, mAuthHelper);
    }

    @Override
    public void configAuthPage() {
        // The JSON payload is parsed once, before the switch, so every branch can read its fields.
        // A malformed payload, or a missing "isChecked", "name" or "url" key, throws
        // JSONException, which is swallowed. Codes not listed do nothing.
        mAuthHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(jsonString);
                    switch (code) {
                        case "700000":
                            //点击授权页默认返回按钮
                            Log.e(TAG, "点击了授权页默认返回按钮");
                            //销毁授权页
                            mAuthHelper.quitLoginPage();
                            // Besides closing the auth page, this also finishes the host activity,
                            // so backing out leaves that screen as well.
                            mActivity.finish();
                            break;
                        case "700001":
                            //点击授权页默认切换其他登录方式
                            Log.e(TAG, "点击了授权页默认切换其他登录方式");
                            break;
                        case "700002":
                            //协议未勾选时提示
                            if (!jsonObj.getBoolean("isChecked")) {
                                // The hint only shows while the box is unchecked. A checked box
                                // falls through to break with no feedback.
                                Toast.makeText(mContext, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "700003":
                            //点击check box事件
                            Log.e(TAG,"checkbox状态变为" + jsonObj.getBoolean("isChecked"));
                            break;
                        case "700004":
                            //点击协议富文本文字
                            Log.e(TAG,"点击协议，name: " + jsonObj.getString("name") + ", url: " + jsonObj.getString("url"));
                            break;
                    }
                } catch (JSONException e) {
                }
            }
        });
        // Both kinds of earlier registration are dropped first, so views added by a previous
        // configuration on the same helper do not stay on this page.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // The "switch_msg" view gets the value 450 from the inherited initSwitchView. Tapping it
        // starts LoginActivity for a result with request code 1002, so the result arrives in
        // mActivity's onActivityResult. Only then does it close the auth page.
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new UMAuthRegisterViewConfig.Builder()
                .setView(initSwitchView(450))
                .setRootViewId(0)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivityForResult(intent, 1002);
                        //销毁授权页
                        mAuthHelper.quitLoginPage();
                    }
                })
                .build());
        // The "toast_msg" view has no custom interface, so it only displays the view returned by
        // initToastMsg(204).
        mAuthHelper.addAuthRegistViewConfig("toast_msg", new UMAuthRegisterViewConfig.Builder()
                .setView(initToastMsg(204))
                .build());

        int orientation;
        // On API level 26 alone, the page follows the orientation of the activity behind it. On
        // every other level it is locked to sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        // The vertical offsets stack the page top to bottom: logo at 50, number at 160, privacy
        // text at 325, login button at 380. The SDK's own account-switch link is hidden, leaving
        // the switch_msg view as the route to another login. The SDK's login-button toast is also
        // hidden, so the custom_toast shown for code 700002 serves as the hint. Colors come from
        // app resources, so mContext must be valid here.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私协议》", "https://privacy.example/#/regAgreement")
                .setAppPrivacyTwo("《用户协议》", "https://terms.example/#/user")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#FFA200"))//设置隐私条款基本文字颜色即协议文字，协议名称颜色
               
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
               
                .setStatusBarColor(mContext.getResources().getColor(R.color.bg_btn))//设置状态栏颜色
                .setNavColor(mContext.getResources().getColor(R.color.bg_btn))
                .setWebViewStatusBarColor(mContext.getResources().getColor(R.color.bg_btn))
                .setWebNavColor(mContext.getResources().getColor(R.color.bg_btn))
                .setNavText("一键登录")
                .setLightColor(true)
                .setWebNavTextSize(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")//授权页面背景颜色路径
                .setLogoImgPath("mytel_app_launcher") //设置logo控件显示图片
                .setLogoWidth(80)//logo宽度
                .setLogoHeight(80)//logo高度
                .setLogoOffsetY(50)
                .setSloganText(" ")
                .setNumFieldOffsetY(160)
                .setNumberColor(mContext.getResources().getColor(R.color.num_color))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnOffsetY(380)
                .setLogBtnBackgroundPath("login_btn_bg")//登录按钮背景资源路径
                .setScreenOrientation(orientation)
                .setCheckedImgDrawable(mContext.getDrawable(R.mipmap.check_sel2))
                .setUncheckedImgDrawable(mContext.getDrawable(R.mipmap.check_nor2))
                .setPrivacyOffsetY(325)
                .setPrivacyTextSize(14)
                .create());
    }
}
