/*
 * Fetches the driver's wallet amount for a token and hands it to the IMyWalletView. The token is
 * wrapped in a RequestDriverInfo and serialized into a BaseRequest's encrypt field. The wrapper is
 * serialized again and posted as JSON, and the result arrives through an asynchronous callback.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestDriverInfo;
import driver.cunniao.cn.entity.response.WalletResponse;
import driver.cunniao.cn.model.IMyWalletModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IMyWalletView;

import okhttp3.Call;
import okhttp3.MediaType;

public class MyWalletModelImp implements IMyWalletModel {
    private IMyWalletView mView;
    public MyWalletModelImp(IMyWalletView mView) {
        this.mView = mView;
    }

    @Override
    public void getAmount(String token) {
        // Reuses RequestDriverInfo, the same token-only request that the QR code query sends.
        RequestDriverInfo requestDriverInfo = new RequestDriverInfo(token);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestDriverInfo));
        final String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/wallet")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<WalletResponse>(WalletResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(WalletResponse response, int id) {
                        // A 200 reply passes its data straight to getAmountSuccess. Other codes
                        // send the server's message to fail, and transport errors send the
                        // exception message there too.
                        if (response.getCode() == 200) {
                            mView.getAmountSuccess(response.getData());
                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }
}
