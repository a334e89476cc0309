/*
 * Runs the second bank-card step for an IBankStepTwoView: sending a code to an account, and
 * checking the four parameters in a RequestFourParamsCheck. The check is a two-request chain.
 * getOcrToken posts a token request first, and only when that request answers with code 200 is the
 * token set on the request and the check posted. The code and token calls are read as
 * SimpleResponse, where 200 means success. The check reply is parsed by hand, and it counts as
 * passed only when code is 10000 and data.state is 1. Every outcome reaches the view as
 * operaSuccess, fourParamsCheckSuccess or a fail message.
 */
package driver.cunniao.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestAuthCode;
import driver.cunniao.cn.entity.request.RequestFourParamsCheck;
import driver.cunniao.cn.entity.request.RequestOCRToken;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IBankStepTwoModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IBankStepTwoView;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡第二部 获取验证码后 校验四要素
 */
public class BankStepTwoModelImp implements IBankStepTwoModel {
    /**
     * Receives all results; its fail method carries only a message, with no code.
     */
    private IBankStepTwoView mView;

    public BankStepTwoModelImp(IBankStepTwoView mView) {
        this.mView = mView;
    }

    /**
     * Requests a code for the account, wrapping the request JSON through BaseRequest.setEncrypt
     * like the other card steps. Code 200 calls operaSuccess; anything else fails with the
     * server's message.
     */
    @Override
    public void getCode(String account) {
        BaseRequest baseRequest = new BaseRequest();
        RequestAuthCode requesBankInfo = new RequestAuthCode(account,"3");
        baseRequest.setEncrypt(new Gson().toJson(requesBankInfo));
        String s = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://api.freight.example/cms/caravan/sendSmsCode")
                .mediaType(MediaType.parse("application/json; charset=utf-8")).content(s).build().execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mView.fail(e.getMessage());
            }

            @Override
            public void onResponse(SimpleResponse response, int id) {
                if (response.getCode() == 200) {
                    mView.operaSuccess();
                } else {
                    mView.fail(response.getMsg());
                }
            }
        });
    }

    /**
     * Needs a fresh token on every call. The check is sent only from inside the token callback, so
     * it never starts before the token reply arrives, and it is skipped entirely when the token
     * request fails. setToken is called on the caller's own info object.
     */
    @Override
    public void fourParamsCheck(final RequestFourParamsCheck info) {
        //获取ocrToken
        getOcrToken(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // String.valueOf turns a null exception message into text for the log, while the
                // view still gets the raw message.
                Log.d("Aliton",String.valueOf(e.getMessage()));
                mView.fail(e.getMessage());
            }

            @Override
            public void onResponse(SimpleResponse response, int id) {
                // A token reply other than 200 ends the chain with the server's message, and no
                // check is sent.
                if (response.getCode() == 200) {
                    //获取到ocrToken掉用4要素校验接口
                    info.setToken(response.getData());
                    // The check body is the request's own JSON, sent without the BaseRequest
                    // wrapper that the other calls here use.
                    String s = new Gson().toJson(info);
                    OkHttpUtils.postString().url("https://api.freight.example/cms/ocr/elementsCheck")
                            .mediaType(MediaType.parse("application/json; charset=utf-8")).content(s).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mView.fail(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The raw reply is logged before parsing, so it appears in the log
                            // even when it is not valid JSON.
                            Log.d("Aliton",response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt returns 0 when code is missing, so a reply with no code
                                // takes the failure branch and reports its msg.
                                int code = jsonObject.optInt("code");
                                if(code == 10000){
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                    int state = jsonObject1.optInt("state");
                                    // Only state 1 counts as passed. For example, state 0, or a
                                    // state missing from data, which optInt reads as 0, reports
                                    // the four-parameter failure text.
                                    if(state == 1){
                                        //成功验证
                                        mView.fourParamsCheckSuccess();
                                    }else {
                                        //验证失败
                                        mView.fail("四要素校验未通过");
                                    }
                                }else {
                                    String msg = jsonObject.optString("msg");
                                    mView.fail(msg);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is printed and reported to the view with the
                                // parser's message instead of being thrown.
                                e.printStackTrace();
                                mView.fail(e.getMessage());
                            }
                        }
                    });
                } else {
                    mView.fail(response.getMsg());
                }
            }
        });
    }
    /**
     * Posts the token request as plain JSON and lets the given callback handle the reply.
     * fourParamsCheck passes a SimpleResponse callback and uses the reply's getData value as the
     * token.
     */
    private void getOcrToken(Callback callback) {
        RequestOCRToken requestOCRToken = new RequestOCRToken("YOUR_OCR_APP_ID");
        String s = new Gson().toJson(requestOCRToken);
        OkHttpUtils.postString().url("https://api.freight.example/cms/ocr/requestToken")
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).content(s).build().execute(callback);
    }
}
