/*
 * Fetches one page of lines for a customer, optionally filtered by line name, and passes the
 * page's records to an IScanLineView. Failures are reported through fail with a code and message,
 * where code 0 marks a transport error.
 */
package driver.cunniao.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestLineList;
import driver.cunniao.cn.entity.response.LinesInfoResponse;
import driver.cunniao.cn.model.IScanLinelModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IScanLineView;

import okhttp3.Call;
import okhttp3.MediaType;

public class ScanLineModelImp implements IScanLinelModel {

    private IScanLineView mView;

    public ScanLineModelImp(IScanLineView mView) {
        this.mView = mView;
    }

    @Override
    public void getCustomerId(String customerId, String lineName,
                              int pageNum, int pageSize) {
        //加密
        BaseRequest workLineBody = new BaseRequest();
        // Customer id, line name and paging values are sent as given, inside the encrypt field of
        // the wrapper.
        workLineBody.setEncrypt(new Gson().toJson(new RequestLineList(customerId, lineName, pageNum, pageSize)));
        String json = new Gson().toJson(workLineBody);

        OkHttpUtils.postString()
                .url("https://api.haulage.example/cms/caravan/waybill/getCustomerId")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<LinesInfoResponse>(LinesInfoResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String.valueOf lets a null exception message be logged as the text
                        // "null".
                        Log.d("LineDebug", String.valueOf(e.getMessage()));
                        // Code 0 separates transport failures from server codes, which are passed
                        // through unchanged below.
                        mView.fail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(LinesInfoResponse response, int id) {
                        Log.d("LineDebug", response.getMsg());
                        if (response.getCode() == 200) {
                            // Only the records list from the data object is handed to the view,
                            // not the paging data around it.
                            mView.getCustomerId(response.getData().getRecords());
                        } else {
                            mView.fail(response.getCode(), response.getMsg());
                        }
                    }
                });
    }
}
