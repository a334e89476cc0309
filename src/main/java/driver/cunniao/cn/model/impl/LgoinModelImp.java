/*
 * Runs the login screen's network work: password login, SMS-code login, requesting an SMS code,
 * and login with a token. Each method builds a request object, serializes it with Gson into a
 * BaseRequest's encrypt field, serializes that wrapper again, and posts it as a JSON string
 * through OkHttpUtils. Replies come back asynchronously to a ResponseCallBack, where code 200
 * counts as success and anything else, or a transport error, reaches the ILoginView as a failure
 * message. Successful logins write phone entries into AppPreferences before the view is told.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.application.AppApplication;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.entity.request.RequestAuthCode;
import driver.cunniao.cn.entity.request.RequestLogin;
import driver.cunniao.cn.entity.request.RequestToken;
import driver.cunniao.cn.entity.response.LoginResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.ILoginModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.MD5Encode;
import driver.cunniao.cn.view.ILoginView;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

public class LgoinModelImp implements ILoginModel {
    private ILoginView mView;
    /**
     * Shared key-value store where successful logins record the "phone" and "token" entries.
     */
    private AppPreferences appPreferences;

    public LgoinModelImp(ILoginView mView) {
        this.mView = mView;
        // Built from the static AppApplication.sApp, so sApp must already be set when this model
        // is constructed.
        appPreferences = new AppPreferences(AppApplication.sApp);
    }

    @Override
    public void loginByPwd(final String phone, String pwd) {
        // The value "1" marks the password variant, while loginByCode sends "2" with the password
        // slot null and the code filled in. The password goes through MD5Encode.encrypt, so the
        // typed text itself is not placed in the request.
        RequestLogin requestLogin = new RequestLogin(phone, "1", MD5Encode.encrypt(pwd), null);
        BaseRequest baseRequest = new BaseRequest();
        // The inner request is serialized first and handed to setEncrypt as text, and then the
        // wrapper is serialized. The body is therefore JSON that carries the inner JSON as a
        // string value.
        baseRequest.setEncrypt(new Gson().toJson(requestLogin));
        final String json = new Gson().toJson(baseRequest);
        // execute returns at once, and the view hears back only through the callback below.
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/login").mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build()
                .execute(new ResponseCallBack<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures reported by the HTTP layer end here. getMessage may be null,
                        // and that value is passed to the view as it is.
                        mView.loginFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(LoginResponse response, int id) {
                        // Only code 200 is success. Any other code forwards the server's message
                        // text to the view.
                        if (response.getCode() == 200) {
                            LoginInfo loginInfo = response.getData();
                            loginInfo.getCar();
                            loginInfo.getDriver();
                            // The captured phone argument, not a value from the reply, is saved
                            // under both keys. This happens before loginSuccess, so both entries
                            // exist by the time the view is told.
                            appPreferences.put("phone", phone);
                            appPreferences.put("token", phone);
                            mView.loginSuccess(Constants.LOGINSUCCESS, loginInfo);
                        } else {
                            mView.loginFail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void loginByCode(final String phone, String code) {
        // Same flow as loginByPwd, except for the variant value "2" and the SMS code in place of
        // the hashed password. The reply is handled the same way.
        RequestLogin requestLogin = new RequestLogin(phone, "2", null, code);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestLogin));
        final String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/login").mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build()
                .execute(new ResponseCallBack<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        mView.loginFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(LoginResponse response, int id) {
                        if (response.getCode() == 200) {
                            LoginInfo loginInfo = response.getData();
                            loginInfo.getCar();
                            loginInfo.getDriver();
                            appPreferences.put("phone", phone);
                            appPreferences.put("token", phone);
                            mView.loginSuccess(Constants.LOGINSUCCESS, loginInfo);
                        } else {
                            mView.loginFail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getLoginCode(String phone) {
        // Asks the server to send an SMS code to the phone, with "0" passed as given. Nothing is
        // stored, and a failure goes to loginFail, the same callback the login attempts use.
        RequestAuthCode requestAuthCode = new RequestAuthCode(phone, "0");

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestAuthCode));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/sendSmsCode").mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.loginFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode() == 200) {
                            mView.getLoginCodeSuccess();
                        } else {
                            mView.loginFail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void loginToken(final String lgoinToken) {
        // Logs in with a token obtained earlier, posting it to a different endpoint than the other
        // two logins.
        RequestToken requestToken = new RequestToken(lgoinToken);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestToken));
        final String json = new Gson().toJson(baseRequest);

        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/uMnengResister").mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build()
                .execute(new ResponseCallBack<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        mView.loginFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(LoginResponse response, int id) {
                        if (response.getCode() == 200) {
                            LoginInfo loginInfo = response.getData();
                            DriverInfo driverInfo = loginInfo.getDriver();
                            // Here the saved phone comes from the driver record in the reply,
                            // since the caller supplies only a token. The same mobile number goes
                            // into both keys.
                            appPreferences.put("phone", driverInfo.getMobileNumber());
                            appPreferences.put("token", driverInfo.getMobileNumber());
                            mView.loginSuccess(Constants.LOGINSUCCESS, loginInfo);

                        } else {
                            mView.loginFail(response.getMsg());
                        }
                    }
                });
    }
}
