/*
 * Handles driver sign-up: it requests an SMS code and then registers a phone number, a code and a
 * password, sending each request wrapped in a BaseRequest. A successful registration stores the
 * phone in AppPreferences. It then tells the view either that login succeeded, with the returned
 * driver, or that verification is still needed. Failures of either call reach the view as a
 * message through error.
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
import driver.cunniao.cn.entity.request.RequestRegist;
import driver.cunniao.cn.entity.response.RegistResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IRegistModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IRegistView;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

public class RegistModelImp implements IRegistModel {
    private IRegistView view;
    /**
     * Built on the application instance, so AppApplication.sApp must be set before this model is
     * constructed.
     */
    private AppPreferences appPreferences;

    public RegistModelImp(IRegistView view) {
        this.view = view;
        appPreferences = new AppPreferences(AppApplication.sApp);
    }

    @Override
    public void getVertifyCode(String phoneNum) {
        // The second argument is "1" here, while the password-reset model sends "2" to the same
        // SMS endpoint.
        RequestAuthCode requestAuthCode = new RequestAuthCode(phoneNum, "1");
        String requestJsonStr = new Gson().toJson(requestAuthCode);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(requestJsonStr);
        String baseRequestStr = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/sendSmsCode")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(baseRequestStr)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        // The view learns only that the code was sent; the response data is not
                        // used.
                        if (response.getCode() == 200) {
                            view.getVertifyCodeSuccess();
                        } else {
                            view.error(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void registPhone(final String phoneNum, final String vertifyCode, String pwd) {
        RequestRegist requestRegist = new RequestRegist(phoneNum, vertifyCode, pwd);
        String requestJsonStr = new Gson().toJson(requestRegist);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(requestJsonStr);
        String baseRequestStr = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/resister")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(baseRequestStr)
                .build()
                .execute(new ResponseCallBack<RegistResponse>(RegistResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(RegistResponse response, int id) {
                        if (response.getCode() == 200) {
                            // Assumes data is present whenever the code is 200; only the driver
                            // info inside it is checked for null.
                            DriverInfo driverInfo = response.getData().getDriverInfo();
                            // The phone is stored for both success outcomes, before the
                            // driver-info check.
                            appPreferences.put("phone", phoneNum);
                            LoginInfo info = new LoginInfo();
                            // When driver info is returned, the LoginInfo carries it, the phone is
                            // also written under the token key, and the view gets LOGINSUCCESS.
                            if (driverInfo != null) {
                                info.setDriver(driverInfo);
                                appPreferences.put("token", phoneNum);
                                view.registSuccess(Constants.LOGINSUCCESS, info);
                            } else {
                                // With no driver info the view gets NEEDVERTIFY and an empty
                                // LoginInfo, and no token is stored.
                                view.registSuccess(Constants.NEEDVERTIFY, info);
                            }
                        } else {
                            view.error(response.getMsg());
                        }
                    }
                });
    }
}
