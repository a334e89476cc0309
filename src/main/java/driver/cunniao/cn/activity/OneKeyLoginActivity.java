/*
 * Runs a one-tap phone login. init configures the verification page and checks the environment,
 * and the token callbacks then either request a login token or hand the received token to the
 * login model. The model reports back through loginSuccess or loginFail. Parse errors, token
 * failure and login failure all fall back to toLogin, which opens LoginActivity and closes this
 * page.
 */
package driver.cunniao.cn.activity;

import android.content.Intent;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.model.ILoginModel;
import driver.cunniao.cn.model.impl.LgoinModelImp;
import driver.cunniao.cn.utils.BaseUIConfig;
import driver.cunniao.cn.utils.Constant;
import driver.cunniao.cn.view.ILoginView;

/**
 * 本机号码一键登录：取得运营商令牌后换取登录，不可用时转到账号登录
 */
public class OneKeyLoginActivity extends BaseActivity implements ILoginView, UMTokenResultListener {

    private UMVerifyHelper mAuthHelper;
    private ILoginModel mModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_one_key_login;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void init() {
        mModel = new LgoinModelImp(this);
        // Without a theme extra the page defaults to Constant.UI_TYPE.FULL_PORT.
        Constant.UI_TYPE theme = (Constant.UI_TYPE) getIntent().getSerializableExtra("theme");
        mAuthHelper = UMVerifyHelper.getInstance(this, this);
        BaseUIConfig.init(theme == null ? Constant.UI_TYPE.FULL_PORT : theme, this, mAuthHelper).configAuthPage();
        // The outcome arrives in onTokenSuccess or onTokenFailed, since this activity is the
        // helper's listener.
        mAuthHelper.checkEnvAvailable(UMVerifyHelper.SERVICE_TYPE_LOGIN);
    }

    @Override
    public void onTokenSuccess(String ret) {
        try {
            JSONObject tokenRet = new JSONObject(ret);
            String code = tokenRet.getString("code");
            // Code 600024 starts a token request with a 5000 ms timeout, whose answer comes back
            // into this same method. Code 600000 carries the token, which is sent to the model
            // while a loading dialog shows. Any other code does nothing.
            if ("600024".equals(code)) {
                mAuthHelper.getLoginToken(this, 5000);
            } else if ("600000".equals(code)) {
                mAuthHelper.quitLoginPage();
                showProDialogHint();
                mModel.loginToken(tokenRet.getString("token"));
            }
        } catch (JSONException e) {
            // Callback text that cannot be parsed falls back to account login.
            toLogin();
        }
    }

    @Override
    public void onTokenFailed(String ret) {
        mAuthHelper.quitLoginPage();
        toLogin();
    }

    /**
     * Request code 1002 tags the account login page's result, and this activity then finishes.
     */
    private void toLogin() {
        startActivityForResult(new Intent(this, LoginActivity.class), 1002);
        finish();
    }

    @Override
    public void loginSuccess(int isSetPwd, LoginInfo info) {
        hideProDialogHint();
        // Driver and car details are stored in the DataManager singleton before the main order
        // page opens.
        DataManager.getInstance().setmDriverInfo(info.getDriver());
        DataManager.getInstance().setmCarInfo(info.getCar());
        startActivity(MainOrderActivity.class);
        finish();
    }

    @Override
    public void loginFail(String msg) {
        hideProDialogHint();
        showToast(msg);
        toLogin();
    }

    /**
     * Required by ILoginView; this page never requests a verification code.
     */
    @Override
    public void getLoginCodeSuccess() {
    }
}
