/*
 * Looks up QR-code detail by id and hands the data to an IScanView. The id travels inside the
 * encrypt field of a BaseRequest, and any failure, including a 200 response without data, ends in
 * fail with a message.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestMsgInfo;
import driver.cunniao.cn.entity.response.LineQrCodeIdResponse;
import driver.cunniao.cn.model.IScanModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IScanView;

import okhttp3.Call;
import okhttp3.MediaType;

public class ScanModelImp implements IScanModel {

    private IScanView mView;

    public ScanModelImp(IScanView mView) {
        this.mView = mView;
    }

    @Override
    public void queryScanMsgById(String id) {
        BaseRequest request = new BaseRequest();
        request.setEncrypt(new Gson().toJson(new RequestMsgInfo(id)));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://api.haulage.example/cms/caravan/waybill/getLineQrCodeId")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<LineQrCodeIdResponse>(LineQrCodeIdResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception's message is passed straight to the view and may be null.
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(LineQrCodeIdResponse lineQrCodeIdResponse, int id) {
                        if (lineQrCodeIdResponse.getCode() == 200) {
                            // A 200 response is treated as success only when data is present;
                            // otherwise a fixed message is reported.
                            if (lineQrCodeIdResponse.getData() != null) {
                                mView.getScanDetailById(lineQrCodeIdResponse.getData());
                            } else {
                                mView.fail("无数据");
                            }
                        }else{
                            // Non-200 codes surface the server's own message.
                            mView.fail(lineQrCodeIdResponse.getMsg());
                        }
                    }
                });
    }
}
