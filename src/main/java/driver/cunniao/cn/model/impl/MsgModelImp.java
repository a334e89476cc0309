/*
 * Loads one page of the message list for a token and passes the entries to the IMsgView. The
 * token, page number and page size go into a RequestMsgList, which is serialized into a
 * BaseRequest's encrypt field and posted as JSON. The reply arrives asynchronously.
 */
package driver.cunniao.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestMsgList;
import driver.cunniao.cn.entity.response.MsgListResponse;
import driver.cunniao.cn.model.IMsgModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IMsgView;

import okhttp3.Call;
import okhttp3.MediaType;

public class MsgModelImp implements IMsgModel {
    private IMsgView mView;

    public MsgModelImp(IMsgView mView) {
        this.mView = mView;
    }

    @Override
    public void getMsgList(String token, int pageNum, int pageSize) {
        RequestMsgList requestMsgList = new RequestMsgList(token, pageNum, pageSize);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestMsgList));
        final String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/waybill/queryMessageList")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<MsgListResponse>(MsgListResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String.valueOf turns a null exception message into the text "null",
                        // since an exception need not carry a message.
                        Log.d("MsgTrace", String.valueOf(e.getMessage()));
                        // Transport errors report code 0 with a fixed text. Server errors below
                        // pass the real reply code, so the view can tell the two cases apart by
                        // the code.
                        mView.fail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(MsgListResponse response, int id) {
                        Log.d("MsgTrace", response.getMsg());
                        if (response.getCode() == 200) {
                            // The page's entries are read from the list held inside the reply's
                            // data object.
                            mView.getMsgSuccess(response.getData().getList());

                        } else {
                            mView.fail(response.getCode(), response.getMsg());
                        }
                    }
                });
    }
}
