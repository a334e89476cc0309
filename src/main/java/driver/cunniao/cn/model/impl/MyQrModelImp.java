/*
 * Requests the driver's QR code data for a token and passes it to the IMyQrView. The token goes
 * into a RequestDriverInfo, which is serialized into a BaseRequest's encrypt field. The wrapper is
 * serialized again and posted as JSON, and the answer arrives through an asynchronous callback.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestDriverInfo;
import driver.cunniao.cn.entity.response.DriverQrDataResponse;
import driver.cunniao.cn.model.IMyQrModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IMyQrView;

import okhttp3.Call;
import okhttp3.MediaType;

public class MyQrModelImp implements IMyQrModel {
    private IMyQrView mView;
    public MyQrModelImp(IMyQrView mView) {
        this.mView = mView;
    }

    @Override
    public void queryDriverQR(String token) {
        // This is the same token-only request type that the wallet query sends; only the endpoint
        // differs.
        RequestDriverInfo requestDriverInfo = new RequestDriverInfo(token);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestDriverInfo));
        final String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/getDriverQrCode")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<DriverQrDataResponse>(DriverQrDataResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(DriverQrDataResponse response, int id) {
                        // Code 200 hands the reply's data to the view unchanged. Any other code,
                        // or a transport error, goes to requestFail with a message.
                        if (response.getCode() == 200) {
                            mView.getDriverQRSuccess(response.getData());
                        } else {
                            mView.requestFail(response.getMsg());
                        }
                    }
                });
    }
}
