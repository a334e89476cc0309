/*
 * Sends a card number to the card-recognition service and gives an IBankStepOneView either the
 * bank's name and code or a failure message. The request is wrapped like the other card calls: its
 * JSON goes through BaseRequest.setEncrypt, and the BaseRequest is posted as JSON. Failures reach
 * the view as plain messages, with no numeric code.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestdiscernBankCard;
import driver.cunniao.cn.entity.response.DiscernBindBankCardResponse;
import driver.cunniao.cn.model.IBankStepOneModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IBankStepOneView;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 第一步先识别银行卡
 */
public class BankStepOneModelImp implements IBankStepOneModel {
    /**
     * Receives the result of each recognition; it is set once by the constructor.
     */
    private IBankStepOneView mView;

    public BankStepOneModelImp(IBankStepOneView mView) {
        this.mView = mView;
    }

    @Override
    public void discernBindBankCard(String bankCarNum) {
        BaseRequest baseRequest = new BaseRequest();
        RequestdiscernBankCard requesBankInfo = new RequestdiscernBankCard(bankCarNum);
        // The card number travels inside the envelope's encrypt field, not as a top-level field of
        // the body.
        baseRequest.setEncrypt(new Gson().toJson(requesBankInfo));
        String s = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://api.freight.example/cms/caravan/discernBindBankCard")
                .mediaType(MediaType.parse("application/json; charset=utf-8")).content(s).build().execute(new ResponseCallBack<DiscernBindBankCardResponse>(DiscernBindBankCardResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Request failures reach the view as the exception message alone.
                mView.fail(e.getMessage());
            }

            @Override
            public void onResponse(DiscernBindBankCardResponse response, int id) {
                if (response.getCode() == 200) {
                    DiscernBindBankCardResponse.BankData info = response.getData();
                    // The card is accepted only when enableDisable equals 1. For example, 0 or any
                    // other value makes the view fail with the message that the card is disabled
                    // and must be replaced, even though the server answered 200.
                    if (info.getEnableDisable() != 1) {
                        mView.fail("该银行卡已停用，请更换银行卡");
                    } else {
                        // Success hands the view the bank name and bank code from the response
                        // data.
                        mView.discernBindBankCardSuccess(info.getBankName(), info.getBankCode());
                    }
                } else {
                    // A non-200 reply passes the server's message straight to the view.
                    mView.fail(response.getMsg());
                }
            }
        });
    }
}
