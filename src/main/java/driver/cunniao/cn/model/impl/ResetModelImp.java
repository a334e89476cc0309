/*
 * Implements the same IRegistModel interface as sign-up, but for password reset, so it can drive
 * the same IRegistView. getVertifyCode sends flag "2" to the SMS endpoint. registPhone sends the
 * phone, code and new password to the password-update endpoint. Both calls wrap their request in a
 * BaseRequest. Code 200 counts as success; anything else, and network errors, reach the view
 * through error.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestAuthCode;
import driver.cunniao.cn.entity.request.RequestRegist;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IRegistModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IRegistView;

import okhttp3.Call;
import okhttp3.MediaType;

public class ResetModelImp implements IRegistModel {

    /**
     * Receives results from both calls; nothing is stored locally.
     */
    private IRegistView view;

    public ResetModelImp(IRegistView view) {
        this.view = view;
    }

    @Override
    public void getVertifyCode(String phoneNum) {
        // Flag "2" differs from the "1" used by sign-up; both go to the same SMS endpoint.
        RequestAuthCode requestAuthCode = new RequestAuthCode(phoneNum, "2");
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
                        if (response.getCode() == 200) {
                            // Only the send is confirmed; no response data is used.
                            view.getVertifyCodeSuccess();
                        } else {
                            view.error(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void registPhone(String phoneNum, String vertifyCode, String pwd) {
        // RequestRegist is reused here to carry the phone, the code and the new password for the
        // update.
        RequestRegist requestRegist = new RequestRegist(phoneNum, vertifyCode, pwd);
        String requestJsonStr = new Gson().toJson(requestRegist);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(requestJsonStr);
        String baseRequestStr = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/updatePassword")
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
                        if (response.getCode() == 200) {
                            // Reports success through registSuccess with code 10002 and a null
                            // LoginInfo, so a view handling this code must not read the info.
                            view.registSuccess(10002, null);
                        } else {
                            // Server failures pass only the message; the server code is dropped.
                            view.error(response.getMsg());
                        }
                    }
                });
    }
}
