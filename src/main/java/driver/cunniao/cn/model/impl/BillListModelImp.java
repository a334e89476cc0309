/*
 * Fetches one page of bills for a mobile number and reports the result to an IBillView. The query
 * fields go into a RequestBillList, which is serialized with Gson, stored through
 * BaseRequest.setEncrypt and posted as JSON. A 200 reply passes the data on; anything else reports
 * a code and message.
 */
package driver.cunniao.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestBillList;
import driver.cunniao.cn.entity.response.BillListResponse;
import driver.cunniao.cn.model.IBillModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IBillView;

import okhttp3.Call;
import okhttp3.MediaType;

public class BillListModelImp implements IBillModel {

    private IBillView mView;

    public BillListModelImp(IBillView mView) {
        this.mView = mView;
    }

    /**
     * pageNum, pageSize and startTime go to the server unchanged; no bounds are checked here, so
     * the caller decides which page to ask for next.
     */
    @Override
    public void getBillList(String mobileNumber, int pageNum, int pageSize, String startTime) {
        BaseRequest baseRequest = new BaseRequest();
        RequestBillList requestBillList = new RequestBillList(mobileNumber, pageNum, pageSize, startTime);
        String requestData = new Gson().toJson(requestBillList);
        baseRequest.setEncrypt(requestData);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/myBill")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<BillListResponse>(BillListResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("WaybillNet", String.valueOf(e.getMessage()));
                        // A transport failure reports code 0. This keeps it apart from server
                        // codes on non-200 replies: for example, a reply with code 500 reaches
                        // requestFail as 500 with the server's message.
                        mView.requestFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(BillListResponse billListResponse, int i) {
                        Log.d("WaybillNet", billListResponse.getMsg());
                        if (billListResponse.getCode() == 200) {
                            // The data is handed to the view as is, with no null check, unlike the
                            // detail and record requests.
                            mView.getBillListSuccess(billListResponse.getData());
                        } else {
                            mView.requestFail(billListResponse.getCode(), billListResponse.getMsg());
                        }
                    }
                });
    }

}
