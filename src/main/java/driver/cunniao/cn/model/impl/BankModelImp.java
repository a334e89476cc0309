/*
 * Loads and unlinks the driver's bank card for an IBankView by posting JSON to the server and
 * reporting each outcome back through the view. Both methods build the same envelope: the request
 * object is turned into JSON and handed to BaseRequest.setEncrypt, and the BaseRequest itself is
 * serialized as the POST body. The calls are asynchronous and return void. Every result, success
 * or failure, reaches the caller only through the view passed to the constructor.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.dto.BankInfo;
import driver.cunniao.cn.entity.request.RequestBankInfo;
import driver.cunniao.cn.entity.request.RequestUnbindCard;
import driver.cunniao.cn.entity.response.BankCarResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IBankModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IBankView;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class BankModelImp implements IBankModel {
    /**
     * Receives every success and failure callback; it is set once in the constructor and then used
     * from the asynchronous callbacks.
     */
    private IBankView mView;

    public BankModelImp(IBankView mView) {
        this.mView = mView;
    }

    /**
     * Asks for the driver's bank cards but reports only the first one; for example, a list of two
     * cards yields queryBankInfoSuccess with element 0, and the second card is never shown.
     */
    @Override
    public void queryBankInfo(String driverId) {
        BaseRequest baseRequest = new BaseRequest();
        RequestBankInfo requestBankInfo = new RequestBankInfo(driverId);
        baseRequest.setEncrypt(new Gson().toJson(requestBankInfo));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://api.freight.example/cms/caravan/bankCard")
                .mediaType(MediaType.parse("application/json; charset=utf-8")).content(json).build().execute(new ResponseCallBack<BankCarResponse>(BankCarResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Request failures are reported with code 0 and the exception's message.
                mView.fail(0, e.getMessage());
            }

            @Override
            public void onResponse(BankCarResponse response, int id) {
                // Only server code 200 counts as success; any other code and message are passed to
                // the view unchanged.
                if (response.getCode() == 200) {
                    List<BankInfo> data = response.getData();
                    // A null or empty card list is reported as fail with Constants.NONEDATA and a
                    // "no data" text, so the view can tell "no card" apart from a server error.
                    if (data != null && data.size() > 0) {
                        mView.queryBankInfoSuccess(data.get(0));
                    } else {
                        mView.fail(Constants.NONEDATA, "暂无数据");
                    }
                } else {
                    mView.fail(response.getCode(), response.getMsg());
                }
            }
        });
    }

    /**
     * Unlinks the card identified by the account phone, the card number and the card's phone.
     */
    @Override
    public void deletBankCard(String phone, String bankNumber, String bankPhone) {
        BaseRequest baseRequest = new BaseRequest();
        RequestUnbindCard requestUnbindCard = new RequestUnbindCard(phone, bankNumber, bankPhone);
        baseRequest.setEncrypt(new Gson().toJson(requestUnbindCard));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://api.freight.example/cms/caravan/unbindBankCard")
                .mediaType(MediaType.parse("application/json; charset=utf-8")).content(json).build().execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mView.fail(0, e.getMessage());
            }

            @Override
            public void onResponse(SimpleResponse response, int id) {
                // Code 200 calls deletCardSuccess with no data from the reply.
                if (response.getCode() == 200) {
                    mView.deletCardSuccess();
                } else {
                    // Every non-200 reply is reported with the fixed code 401 and the server's
                    // message; the server's own code is not passed on.
                    mView.fail(401, response.getMsg());
                }
            }
        });
    }
}
