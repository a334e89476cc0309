/*
 * Sends two JSON POST requests about a driver's bound vehicle: one looks up the bound car by phone
 * number, the other unbinds a car. Each outcome goes to the IBindCarView given at construction.
 * Both methods store the payload's JSON in a BaseRequest envelope through setEncrypt and post the
 * serialized envelope as the body. A response code of 200 means success; any other code, and any
 * transport error, sends a message to getMsgFail.
 */
package driver.cunniao.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestDriverInfo;
import driver.cunniao.cn.entity.request.RequestUnBindCar;
import driver.cunniao.cn.entity.response.BindCarInfoResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IBIndCarModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IBindCarView;

import okhttp3.Call;
import okhttp3.MediaType;

public class BindCarModelImp implements IBIndCarModel
{
    /**
     * The view that receives every result; it is set once in the constructor and is the only state
     * this model keeps.
     */
    private IBindCarView mView;

    public BindCarModelImp(IBindCarView iBindCarView)
    {
        mView = iBindCarView;
    }

    @Override
    public void getBindCarInfo(String phone)
    {
        // Serialization runs in two steps: the RequestDriverInfo JSON is handed to setEncrypt,
        // then the whole envelope is serialized to form the request body.
        BaseRequest request = new BaseRequest();
        request.setEncrypt(new Gson().toJson(new RequestDriverInfo(phone)));
        String json = new Gson().toJson(request);

        OkHttpUtils.postString()
                .url("https://cms.example/cms/caravan/queryCar")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<BindCarInfoResponse>(BindCarInfoResponse.class)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        mView.getMsgFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(BindCarInfoResponse response, int id)
                    {
                        // Only code 200 counts as success; a 500 reply, for example, passes its
                        // msg to getMsgFail, and getBindCarInfoSuccess is not called.
                        if (response.getCode() == 200)
                        {
                            mView.getBindCarInfoSuccess(response.getData());
                        } else
                        {
                            mView.getMsgFail(response.getMsg());
                        }

                    }
                });
    }

    @Override
    public void unbundleCar(String mobileNumber, String carNumber)
    {
        BaseRequest request = new BaseRequest();
        // The payload carries the mobile number and the plate to unbind, and is nested into the
        // envelope the same two-step way.
        RequestUnBindCar requestUnBindCar = new RequestUnBindCar(mobileNumber, carNumber);
        request.setEncrypt(new Gson().toJson(requestUnBindCar));
        final String json = new Gson().toJson(request);
        Log.e("json参数", json);
        OkHttpUtils.postString()
                .url("https://cms.example/cms/caravan/unbundleCar")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // String.valueOf turns a null exception message into the text null before
                        // it is logged.
                        Log.d("Tracer", String.valueOf(e.getMessage()));
                        mView.getMsgFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id)
                    {
                        Log.d("Tracer", response.getMsg());
                        // A 200 reply signals success with no data; any other code forwards the
                        // server's message.
                        if (response.getCode() == 200)
                        {
                            mView.unbundleCarSuccess();
                        } else
                        {
                            mView.getMsgFail(response.getMsg());
                        }
                    }
                });
    }
}
