/*
 * Asks the server for a driver's contract by phone number and passes the response data to an
 * IUserProtocalView. A 200 code leads to viewDriverContractSuccess; transport errors and other
 * codes both go to fail with a message.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestPhone;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.model.UserProtocalModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IUserProtocalView;

import okhttp3.Call;
import okhttp3.MediaType;

public class UserProtocalImp implements UserProtocalModel{

    private IUserProtocalView mView;

    public UserProtocalImp(IUserProtocalView mView) {
        this.mView = mView;
    }

    @Override
    public void viewDriverContract(String mPhone) {
        BaseRequest request = new BaseRequest();
        // The phone is wrapped in a RequestPhone, not the RequestDriverInfo the settings calls
        // use, before the usual encrypt encoding.
        request.setEncrypt(new Gson().toJson(new RequestPhone(mPhone)));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://api.haulage.example/cms/caravan/viewDriverContract")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<IsSignResponse>(IsSignResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(IsSignResponse isSignResponse, int id) {
                        if (isSignResponse.getCode()==200){
                            // The data is forwarded without a null check, so the view must handle
                            // a 200 response that carries no data.
                            mView.viewDriverContractSuccess(isSignResponse.getData());
                        }else{
                            mView.fail(isSignResponse.getMsg());
                        }
                    }
                });
    }
}
