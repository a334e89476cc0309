/*
 * Startup screen that picks the first real screen. Without a stored privacy agreement it goes
 * straight to PrivacyAgreementActivity. Otherwise, if a token is stored, it starts a driver-info
 * query whose callbacks set two flags. After a 2-second wait it polls those flags every 500 ms
 * until the query has answered. The outcome and the network type then decide between the main
 * order screen, one-key login and plain login.
 */
package driver.cunniao.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;

import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.application.AppApplication;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.model.IPersonModel;
import driver.cunniao.cn.model.impl.PersonModelImp;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IPersionView;

import net.grandcentrix.tray.AppPreferences;

public class SplashActivity extends Activity implements IPersionView {

    private ImmersionBar mImmersionBar;
    private AppPreferences appPreferences;
    private boolean isAgreePrivate;
    private String mToken;
    private IPersonModel mModel;
    /**
     * Success and done are kept apart so the waiting code can tell "no reply yet" from "reply was
     * a failure".
     */
    private boolean mQueryDriverInfoSuccess;
    private boolean mQueryDriverInfoDone;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);

        mModel = new PersonModelImp(this);

        appPreferences = new AppPreferences(getApplicationContext());
        isAgreePrivate = appPreferences.getBoolean("user_private", false);
        // An empty default means "not logged in": isBlank then skips the query and the waiting
        // loop.
        mToken = appPreferences.getString("token","");

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        init();
    }

    @Override
    public void getDriverInfoSuccess(DriverInfo info) {
        mQueryDriverInfoSuccess = true;
        mQueryDriverInfoDone = true;
        DataManager.getInstance().setmDriverInfo(info);
    }

    @Override
    public void requestFail(String erro) {
        // A failure still sets done, so the delayed check stops waiting and falls through to a
        // login screen.
        mQueryDriverInfoSuccess = false;
        mQueryDriverInfoDone = true;
        Toast.makeText(this
                ,erro
                ,Toast.LENGTH_LONG
        ).show();
    }

    /**
     * 当前是否为WIFI网络
     *
     * @param context
     * @return true：WIFI网络
     */
    private static boolean isWifi(Context context) {

        // Returns false both when there is no active network and when the active one is not WiFi.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    private void init() {

        if (!isAgreePrivate) {
            startActivity(new Intent(SplashActivity.this, PrivacyAgreementActivity.class));
            finish();
        } else {
            if (!StringUtil.isBlank(mToken)) {
                mModel.queryDriver(mToken);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With a token and no reply yet, the runnable re-posts itself every 500 ms
                    // until a callback sets done.
                    if (!StringUtil.isBlank(mToken) && !mQueryDriverInfoDone) { //司机信息尚未返回，稍后再判断
                        new Handler().postDelayed(this, 500);
                        return;
                    }
                    Intent intent = new Intent();
                    // Example: token stored and query succeeded gives MainOrderActivity. No token
                    // or a failed query while on mobile data or offline runs initUM and gives
                    // OneKeyLoginActivity. The same on WiFi gives LoginActivity.
                    if (!StringUtil.isBlank(mToken)&&mQueryDriverInfoSuccess){ //已登录
                        intent.setClass(SplashActivity.this, MainOrderActivity.class);
                    }else if (!isWifi(SplashActivity.this)){
                        AppApplication.initUM();
                        intent.setClass(SplashActivity.this, OneKeyLoginActivity.class);
                    }else {
                        intent.setClass(SplashActivity.this, LoginActivity.class );
                    }

                    startActivity(intent);
                    finish();
                }
            }, 2000);
        }
    }


}
