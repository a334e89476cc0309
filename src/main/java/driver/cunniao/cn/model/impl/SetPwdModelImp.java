/*
 * Sends a password-change request and reports the outcome to an IModifyPwdView: opreaSuccess when
 * the code is 200, otherwise opreaFail with the exception or server message.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestModifyPwd;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.ISetPwdModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IModifyPwdView;

import okhttp3.Call;
import okhttp3.MediaType;

public class SetPwdModelImp implements ISetPwdModel {

    private IModifyPwdView mView;

    public SetPwdModelImp(IModifyPwdView mView) {
        this.mView = mView;
    }

    @Override
    public void setPwd(RequestModifyPwd data) {
        BaseRequest request = new BaseRequest();
        // The caller's RequestModifyPwd is serialized as-is into encrypt; any checks on the new
        // password must happen before this call.
        request.setEncrypt(new Gson().toJson(data));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://api.haulage.example/cms/caravan/setPass")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors and server rejections both go to opreaFail, so the view
                        // cannot tell them apart by callback.
                        mView.opreaFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int id) {
                        // Only code 200 counts as success; the response data is not read.
                        if (simpleResponse.getCode()==200){
                            mView.opreaSuccess();
                        }else{
                            mView.opreaFail(simpleResponse.getMsg());
                        }
                    }
                });
    }
}
