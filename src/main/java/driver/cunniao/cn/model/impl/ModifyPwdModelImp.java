/*
 * Sends a password reset request and tells the IModifyPwdView whether it worked. The
 * RequestModifyPwd built by the caller is serialized with Gson and placed in a BaseRequest's
 * encrypt field. The wrapper is then serialized again and posted as a JSON string, and the reply
 * arrives asynchronously.
 */
package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestModifyPwd;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IModifyPwdModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IModifyPwdView;

import okhttp3.Call;
import okhttp3.MediaType;

public class ModifyPwdModelImp implements IModifyPwdModel {
    private IModifyPwdView mView;

    public ModifyPwdModelImp(IModifyPwdView mView) {
        this.mView = mView;
    }

    @Override
    public void modifyPwd(RequestModifyPwd requestModifyPwd) {
        // The request arrives fully built, so no field is checked or hashed here. Whatever the
        // caller filled in is sent.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestModifyPwd));
        final String json = new Gson().toJson(baseRequest);

        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/resetPassword")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.opreaFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        // Only code 200 means success. Other codes and transport errors both go to
                        // opreaFail with a message.
                        if (response.getCode() == 200) {
                            mView.opreaSuccess();
                        } else {
                            mView.opreaFail(response.getMsg());
                        }
                    }
                });
    }
}
