package driver.cunniao.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.dto.OldCardInfo;
import driver.cunniao.cn.entity.request.RequestDriverInfo;
import driver.cunniao.cn.entity.request.RequestMsgCount;
import driver.cunniao.cn.entity.request.RequestPastDueInfo;
import driver.cunniao.cn.entity.request.RequestPhone;
import driver.cunniao.cn.entity.request.RequestSignDriver;
import driver.cunniao.cn.entity.response.DriverInfoResponse;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.NewHTResponse;
import driver.cunniao.cn.entity.response.OldCardResponse;
import driver.cunniao.cn.entity.response.ReadGdResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IMainModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.view.IMainView;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Requests behind the main screen. All except getInfoOld share one shape: code 200 hands the data
 * to a view callback, and any other code or a transport error goes to mView.fail.
 */
public class MainModelImp implements IMainModel {
    private IMainView mView;

    public MainModelImp(IMainView view) {
        this.mView = view;
    }

    @Override
    public void getMsgCount(String token) {
        RequestMsgCount requestMsgCount = new RequestMsgCount(token);
        BaseRequest request = new BaseRequest();
        request.setEncrypt(new Gson().toJson(requestMsgCount));

        final String json = new Gson().toJson(request);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/waybill/queryCountMsg")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode() == 200) {
                            // Integer.valueOf throws when the data is missing or not a plain
                            // integer. For example "3" gives 3, but "3.0" fails inside this
                            // callback.
                            mView.getMsgCount(Integer.valueOf(response.getData()));
                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void signDriver(String token) {
        RequestSignDriver requestSignDriver = new RequestSignDriver(token);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestSignDriver));
        final String json = new Gson().toJson(baseRequest);

        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/contract")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode() == 200) {
                            mView.singDriverContact();
                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void queryDriver(String token) {
        RequestDriverInfo requestDriverInfo = new RequestDriverInfo(token);
        BaseRequest request = new BaseRequest();
        request.setEncrypt(new Gson().toJson(requestDriverInfo));
        final String json = new Gson().toJson(request);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/queryDriver")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<DriverInfoResponse>(DriverInfoResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(DriverInfoResponse response, int id) {
                        if (response.getCode() == 200) {
                            // The view is told before DataManager caches the driver. Anything
                            // called from getDriverInfoSuccess that reads DataManager still sees
                            // the previous value.
                            mView.getDriverInfoSuccess(response.getData());
                            DataManager.getInstance().setmDriverInfo(response.getData());
                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getInfoOld(String driverId, String carNo) {
        RequestPastDueInfo requestPastDueInfo = new RequestPastDueInfo(driverId, carNo);
        BaseRequest request = new BaseRequest();
        request.setEncrypt(new Gson().toJson(requestPastDueInfo));
        final String json = new Gson().toJson(request);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/pastDueInfo")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Several paths give no view callback at all, not even fail: a null body,
                        // a body without "checkType", or null data. The response code is never
                        // checked.
                        if (response == null) return;
                        String resp = (String) response;
                        if (resp.contains("checkType")) {
                            OldCardResponse oldCardResponse = new Gson().fromJson(resp, OldCardResponse.class);
                            if (oldCardResponse.getData() != null) {
                                OldCardInfo oldCardInfo = oldCardResponse.getData();
                                mView.getInfoOldSuccess(oldCardInfo);
                            }
                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // An OkHttp response body can be read only once, so this string is the
                        // only copy passed on.
                        return response.body().string();
                    }
                });
    }

    @Override
    public void talContract(String token) {
        // The token goes in a RequestDriverInfo, the same as in queryDriver.
        RequestDriverInfo requestDriverInfo = new RequestDriverInfo(token);
        BaseRequest request = new BaseRequest();
        request.setEncrypt(new Gson().toJson(requestDriverInfo));
        final String json = new Gson().toJson(request);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/talContract")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<NewHTResponse>(NewHTResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(NewHTResponse response, int id) {
                        if (response.getCode() == 200) {
                            mView.talContractSuccess(response.getData());
                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void isSignDriverContract(String token) {
        // RequestPhone holds the token here, while updateGdRead fills it with a phone number.
        RequestPhone requestPhone = new RequestPhone(token);
        BaseRequest request = new BaseRequest();
        request.setEncrypt(new Gson().toJson(requestPhone));
        final String json = new Gson().toJson(request);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/isSignDriverContract")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<IsSignResponse>(IsSignResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(IsSignResponse response, int id) {
                        if (response.getCode() == 200) {
                            mView.isSignDriverContractSuccess(response.getData());
                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void updateGdRead(String phoneNumber) {
        RequestPhone requestPhone = new RequestPhone(phoneNumber);
        BaseRequest request = new BaseRequest();
        request.setEncrypt(new Gson().toJson(requestPhone));
        final String json = new Gson().toJson(request);
        OkHttpUtils.postString().url("https://cms.freight-app.example/cms/caravan/updateGdRead")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<ReadGdResponse>(ReadGdResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(ReadGdResponse response, int id) {
                        if (response.getCode() == 200) {
                            // On success the view gets the message nested inside the data, not the
                            // outer message that is used on failure.
                            mView.updateGdReadSuccess(response.getData().getMsg());
                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }
}
