/*
 * Loads the history record of one waybill and reports it to an IBillRecordView. The waybill number
 * is wrapped in a RequestBillDetail, serialized with Gson, stored through BaseRequest.setEncrypt,
 * and the wrapper is posted as JSON. Only response code 200 counts as success.
 */
package driver.cunniao.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestBillDetail;
import driver.cunniao.cn.entity.response.WallBillRecordResponse;
import driver.cunniao.cn.model.IBillRecordModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IBillRecordView;

import okhttp3.Call;
import okhttp3.MediaType;

public class BillRecordModelImp implements IBillRecordModel {

    private IBillRecordView mView;

    public BillRecordModelImp(IBillRecordView mView) {
        this.mView = mView;
    }

    /**
     * Each call posts a new request; the view must be ready to receive getOrderRecordSuccess or
     * operaFail for every call.
     */
    @Override
    public void getBillRecord(String waybillNumber) {
        BaseRequest baseRequest = new BaseRequest();
        RequestBillDetail requestBillDetail = new RequestBillDetail(waybillNumber);
        String requestData = new Gson().toJson(requestBillDetail);
        baseRequest.setEncrypt(requestData);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/waybillRecord")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<WallBillRecordResponse>(WallBillRecordResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // String.valueOf turns a null exception message into "null" for the log;
                        // the view only gets the fixed failure message.
                        Log.d("WaybillNet", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(WallBillRecordResponse wallBillRecordResponse, int i) {
                        Log.d("WaybillNet", wallBillRecordResponse.getMsg());
                        if (wallBillRecordResponse.getCode() == 200) {
                            // A 200 reply without data reaches neither getOrderRecordSuccess nor
                            // operaFail, so the view hears nothing for that call.
                            if (wallBillRecordResponse.getData() != null) {
                                mView.getOrderRecordSuccess(wallBillRecordResponse.getData());
                            }
                        } else {
                            // Any non-200 code passes only the server's message on; the code
                            // itself is not given to the view.
                            mView.operaFail(wallBillRecordResponse.getMsg());
                        }
                    }
                });
    }

}
