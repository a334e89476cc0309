/*
 * Fetches the track of one waybill for a track view. The waybill number is turned into a Gson
 * string stored through setEncrypt, the BaseRequest is posted as JSON, and the result goes to
 * IDriverTrackView. Transport errors and codes other than 200 both end in fail, with a fixed
 * message or the server's message.
 */
package driver.cunniao.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestBillDetail;
import driver.cunniao.cn.entity.response.DriverPositionResponse;
import driver.cunniao.cn.model.IDriverPositonModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IDriverTrackView;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 司机位置的实现
 */

public class DriverPostiontModel implements IDriverPositonModel{

    private IDriverTrackView mView;
    public DriverPostiontModel(IDriverTrackView view){
        this.mView = view;
    }
    @Override
    public void getPositionInfo(String waybillNumber) {
        BaseRequest request = new BaseRequest();
        RequestBillDetail billDetail = new RequestBillDetail(waybillNumber);
        request.setEncrypt(new Gson().toJson(billDetail));
        String requestString = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/waybillTrack")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build()
                .execute(new ResponseCallBack<DriverPositionResponse>(DriverPositionResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String.valueOf keeps a missing exception message from reaching the log
                        // call as null.
                        Log.d("DriverNet",String.valueOf(e.getMessage()));
                        mView.fail("网络请求失败");
                    }

                    @Override
                    public void onResponse(DriverPositionResponse response, int id) {
                        Log.d("DriverNet",response.getMsg());
                       // A 200 response with null data calls neither getDriverPositionSuccess nor
                       // fail, so the view gets no callback.
                       if (response.getCode()==200){
                           if (response.getData()!=null){
                              mView.getDriverPositionSuccess(response.getData());
                           }
                       }else {
                           mView.fail(response.getMsg());
                       }
                    }
                });
    }
}
