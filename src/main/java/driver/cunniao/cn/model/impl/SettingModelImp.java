/*
 * Handles logout and driver cancellation for an ISettingView. Both calls send the same
 * RequestDriverInfo payload, built from a phone string, to different endpoints. Both report errors
 * through the shared fail callback, so the view tells them apart only by the success method
 * called, loginOutSuccess or cancelSuccess.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestDriverInfo;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.ISettingModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.ISettingView;

import okhttp3.Call;
import okhttp3.MediaType;

public class SettingModelImp implements ISettingModel {

    private ISettingView mView;

    public SettingModelImp(ISettingView mView) {
        this.mView = mView;
    }

    @Override
    public void loginOut(String mPhone) {
        BaseRequest request = new BaseRequest();
        // The phone value comes from the caller; nothing here checks it for null or empty.
        request.setEncrypt(new Gson().toJson(new RequestDriverInfo(mPhone)));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://api.haulage.example/cms/caravan/exit")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int id) {
                        // Only code 200 leads to loginOutSuccess; any other code passes the server
                        // message to fail.
                        if (simpleResponse.getCode() == 200) {
                            mView.loginOutSuccess();
                        } else {
                            mView.fail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void cancelDriver(String driverPhone) {
        BaseRequest request = new BaseRequest();
        // Uses the same payload type as loginOut, sent to the cancellation endpoint instead.
        request.setEncrypt(new Gson().toJson(new RequestDriverInfo(driverPhone)));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://api.haulage.example/cms/caravan/cancelDriver")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int id) {
                        // Success is decided by code 200 alone; the response data is ignored.
                        if (simpleResponse.getCode() == 200) {
                            mView.cancelSuccess();
                        } else {
                            mView.fail(simpleResponse.getMsg());
                        }
                    }
                });

    }
}
