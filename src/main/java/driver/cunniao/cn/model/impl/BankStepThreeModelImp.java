/*
 * Submits the final card-binding request built by the caller and tells an IBankStepThreeView
 * whether it succeeded. The RequeBindBank object is used exactly as given: its JSON is passed to
 * BaseRequest.setEncrypt, and the BaseRequest is posted.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequeBindBank;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IBankStepThreeModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IBankStepThreeView;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 4要素通过之后绑定银行卡
 */
public class BankStepThreeModelImp implements IBankStepThreeModel {
    private IBankStepThreeView mView;

    public BankStepThreeModelImp(IBankStepThreeView mView) {
        this.mView = mView;
    }

    /**
     * The caller builds the whole request object, so every field the server needs must already be
     * set; this method only wraps the object and sends it.
     */
    @Override
    public void bindBankCard(RequeBindBank info) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(info));
        String s = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://api.freight.example/cms/caravan/bindBankCard")
                .mediaType(MediaType.parse("application/json; charset=utf-8")).content(s).build().execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mView.fail(e.getMessage());
            }

            @Override
            public void onResponse(SimpleResponse response, int id) {
                // Server code 200 calls operaSuccess with no data; every other code, and any
                // request failure, becomes fail with a message.
                if (response.getCode() == 200) {
                    mView.operaSuccess();
                } else {
                    mView.fail(response.getMsg());
                }
            }
        });
    }
}
