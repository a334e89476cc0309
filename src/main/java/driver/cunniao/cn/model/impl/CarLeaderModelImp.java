/*
 * Fetches the leaders for a route line, optionally narrowed by search text. It posts a
 * RequestCarLeaderInfo wrapped in a BaseRequest envelope and delivers either the data or an error
 * message to the ICarLeaderView passed to the constructor.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestCarLeaderInfo;
import driver.cunniao.cn.entity.response.CarLeaderResponse;
import driver.cunniao.cn.model.ICarLeaderModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.ICarLeaderView;

import okhttp3.Call;
import okhttp3.MediaType;

public class CarLeaderModelImp implements ICarLeaderModel
{

    private ICarLeaderView mVeiw;


    public CarLeaderModelImp(ICarLeaderView iCarLeaderView)
    {
        mVeiw = iCarLeaderView;
    }

    @Override
    public void getLeadersByLineId(String lineId, String searchMsg)
    {
        // The payload is serialized first and stored through setEncrypt; the envelope is then
        // serialized again to form the request body.
        BaseRequest request = new BaseRequest();
        RequestCarLeaderInfo requestCarLeaderInfo = new RequestCarLeaderInfo(lineId, searchMsg);
        request.setEncrypt(new Gson().toJson(requestCarLeaderInfo));
        String json = new Gson().toJson(request);


        OkHttpUtils.postString()
                .url("https://cms.example/cms/caravan/waybill/getLeadersByLineId")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<CarLeaderResponse>(CarLeaderResponse.class)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // Transport failures use the same fail method as server errors, so the
                        // view has a single error path.
                        mVeiw.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CarLeaderResponse response, int id)
                    {
                        if (response.getCode() == 200)
                        {
                            // A 200 reply without data goes to fail with a fixed message, so
                            // getCarLeaderSuccess never receives null.
                            if (response.getData()!=null){
                                mVeiw.getCarLeaderSuccess(response.getData());
                            }else {
                                mVeiw.fail("无数据");
                            }

                        } else
                        {
                            // Any code other than 200 passes the server's msg to fail.
                            mVeiw.fail(response.getMsg());
                        }
                    }
                });

    }
}
