/*
 * Fetches the details of one message by id and hands a single entry to the IMsgDetailView. The id
 * is wrapped in a RequestMsgInfo and serialized into a BaseRequest's encrypt field. The wrapper is
 * posted as JSON, and the reply arrives through an asynchronous callback.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestMsgInfo;
import driver.cunniao.cn.entity.response.MsgInfoResponse;
import driver.cunniao.cn.model.IMsgDetaiModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IMsgDetailView;

import okhttp3.Call;
import okhttp3.MediaType;

public class MsgDetailModelImp implements IMsgDetaiModel {
    private IMsgDetailView mView;

    public MsgDetailModelImp(IMsgDetailView mView) {
        this.mView = mView;
    }

    @Override
    public void getMsgInfo(String id) {
        RequestMsgInfo requestMsgInfo = new RequestMsgInfo(id);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestMsgInfo));
        final String json = new Gson().toJson(baseRequest);

        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/waybill/queryMessageDetails")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<MsgInfoResponse>(MsgInfoResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(MsgInfoResponse response, int id) {
                        // A 200 reply is still checked for data, because the data is a list and
                        // only its first element is shown.
                        if (response.getCode() == 200) {
                            // A null or empty list counts as a failure, and the view gets a fixed
                            // no-data message instead of an item. With three entries, only index 0
                            // reaches the view and the rest are dropped.
                            if (response.getData() != null && response.getData().size() > 0) {
                                mView.getMsgInfoSuccess(response.getData().get(0));
                            } else {
                                mView.fail("无数据");
                            }

                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }
}
