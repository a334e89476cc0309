/*
 * Fetches the driver profile for a phone number and delivers it to an IPersionView. The request is
 * wrapped in a BaseRequest and sent as JSON. Code 200 hands the data to the view and also caches
 * it in DataManager. Any other code, or a network error, reports a message through requestFail.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestDriverInfo;
import driver.cunniao.cn.entity.response.DriverInfoResponse;
import driver.cunniao.cn.model.IPersonModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IPersionView;

import okhttp3.Call;
import okhttp3.MediaType;

public class PersonModelImp implements IPersonModel {
    /**
     * Receives the asynchronous result of queryDriver.
     */
    private IPersionView mView;

    public PersonModelImp(IPersionView view) {
        mView = view;
    }

    @Override
    public void queryDriver(String phone) {
        BaseRequest baseRequest = new BaseRequest();
        // The phone number is the only field sent. It is serialized, placed in the wrapper through
        // setEncrypt, and the wrapper is serialized again.
        RequestDriverInfo driverInfo = new RequestDriverInfo(phone);
        baseRequest.setEncrypt(new Gson().toJson(driverInfo));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/queryDriver")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<DriverInfoResponse>(DriverInfoResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The network error is reported with the exception message and no code.
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(DriverInfoResponse response, int id) {
                        if (response.getCode() == 200) {
                            // The view is notified before the DataManager cache is updated. Code
                            // in getDriverInfoSuccess that reads DataManager still sees the
                            // earlier driver info.
                            mView.getDriverInfoSuccess(response.getData());
                            DataManager.getInstance().setmDriverInfo(response.getData());
                        } else {
                            mView.requestFail(response.getMsg());
                        }
                    }
                });
    }
}
