/*
 * Backs the scan-detail screen with photo handling and five server calls. A photo is picked from
 * the gallery or captured by a TakePhoto helper, compressed, and can then be uploaded. Separate
 * JSON requests accept an order, list leaders for a line, look up a driver's bound car and load
 * QR-code detail. Each JSON request serializes a request object with Gson, stores that string in a
 * BaseRequest's encrypt field, then serializes the wrapper as the POST body. Results reach the
 * IScandetailView only through callbacks: a success method when the code is 200, otherwise mostly
 * requestFail. Photo results arrive only if the owning Activity forwards onActivityResult here.
 */
package driver.cunniao.cn.model.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.application.AppApplication;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestAcceptOrder;
import driver.cunniao.cn.entity.request.RequestCarLeaderInfo;
import driver.cunniao.cn.entity.request.RequestDriverInfo;
import driver.cunniao.cn.entity.request.RequestMsgInfo;
import driver.cunniao.cn.entity.response.BindCarInfoResponse;
import driver.cunniao.cn.entity.response.CarLeaderResponse;
import driver.cunniao.cn.entity.response.LineQrCodeIdResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IScanDetailModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.ImageUtil;
import driver.cunniao.cn.utils.camera.photo.TakePhoto;
import driver.cunniao.cn.utils.camera.photo.TakePhotoImp;
import driver.cunniao.cn.view.IScandetailView;

import java.io.File;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Acts both as the model the view calls into and as the listener the TakePhoto helper reports back
 * to.
 */
public class ScanDetailModelImp implements IScanDetailModel, TakePhoto.TakeResultListener {

    /**
     * The Activity hosts the photo helper and supplies the app-private files directory for
     * temporary images.
     */
    private Activity contextWrap;
    private TakePhoto takePhoto;
    private IScandetailView mView;
    private AppPreferences appPreferences;
    /**
     * Holds the stored "token" preference value, or an empty string when none is stored; it is
     * read once, at construction.
     */
    private String mPhone;

    public ScanDetailModelImp(Activity contextWrap, IScandetailView mView) {
        this.contextWrap = contextWrap;
        this.mView = mView;
        // Passing this object as listener is what routes the helper's outcomes into takeSuccess,
        // takeFail and takeCancel.
        takePhoto = new TakePhotoImp(contextWrap, this);
        // The preference store is built on the application object, not on the Activity.
        appPreferences = new AppPreferences(AppApplication.sApp);
        mPhone = appPreferences.getString("token", "");
    }

    @Override
    public void takePhoto(int index) {
        // Each call targets a fresh file named by the current time in milliseconds, e.g.
        // files/temp/<millis>.jpg, so earlier images are not overwritten.
        File file = new File(contextWrap.getFilesDir().getAbsolutePath(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The temp directory must exist before its URI is handed to the helper; the mkdirs result
        // is not checked.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Index 0 opens the gallery and 1 opens the camera; any other value creates the directory
        // but starts nothing.
        switch (index) {
            case 0:
                takePhoto.onPickFromGalleryWithoutCrop(imageUri);
                break;
            case 1:
                takePhoto.onPickFromCaptureWithoutCrop(imageUri);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Activity must call this from its own onActivityResult; otherwise the helper never
        // reports a result.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(String imagePath) {
        // The view receives the path returned by the compression step, not the original image
        // path.
        String s = ImageUtil.compressionImage(contextWrap, imagePath);
        mView.photoSuccess(s);
    }

    @Override
    public void takeFail(String msg) {
        mView.photoFail(msg);
    }

    @Override
    public void takeCancel() {
        mView.photoCancel();
    }

    @Override
    public void upLoadPic(String path) {
        File file = new File(path);
        // Sends a multipart POST whose part is named "file" and carries the file's own name; on
        // code 200 the response data goes to the view.
        OkHttpUtils.post()
                .url("https://api.haulage.example/cms/uploadPicture")
                .addFile("file", file.getName(), file)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int id) {
                        if (simpleResponse.getCode() == 200) {
                            mView.upLoadPicSuccess(simpleResponse.getData());
                        } else {
                            mView.requestFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void acceptOrder(RequestAcceptOrder requestAcceptOrder) {
        BaseRequest request = new BaseRequest();
        // The order is encoded twice: first to a JSON string placed in encrypt, then the wrapper
        // is serialized, so the inner JSON appears as an escaped string inside the body.
        request.setEncrypt(new Gson().toJson(requestAcceptOrder));
        String json = new Gson().toJson(request);
        // The whole request body is written to the log at error level.
        Log.e("接单数据", json);
        OkHttpUtils.postString()
                .url("https://api.haulage.example/cms/caravan/waybill/createLineWaybill")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int id) {
                        // Codes are dispatched in order: 200 means accepted, -2 triggers infoOld,
                        // and any other code falls through to the message checks below.
                        if (simpleResponse.getCode()==200){
                            mView.acceptOrderSuccess();
                        }else if (simpleResponse.getCode()==-2){
                            Log.e("驾驶证过期","11");
                            mView.infoOld();
                        }else{
                            if (simpleResponse.getMsg()!=null){
                                // A non-200 message that contains both "waybillNumber" and
                                // "batchNumber" is passed whole to goOrderDetail instead of being
                                // shown as an error.
                                if (simpleResponse.getMsg().contains("waybillNumber")&&simpleResponse.getMsg().contains("batchNumber")){
                                    mView.goOrderDetail(simpleResponse.getMsg());
                                }else {
                                    mView.requestFail(simpleResponse.getMsg());
                                }
                            }else{
                                // A missing message still ends in requestFail, with null as its
                                // argument.
                                mView.requestFail(simpleResponse.getMsg());
                            }
                        }
                    }
                });

    }

    @Override
    public void getLeadersByLineId(String lineId, String leaderName) {
        BaseRequest request = new BaseRequest();
        // Line id and leader name are wrapped in the same two-step encrypt encoding as the other
        // calls.
        request.setEncrypt(new Gson().toJson(new RequestCarLeaderInfo(lineId, leaderName)));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://api.haulage.example/cms/caravan/waybill/getLeadersByLineId")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<CarLeaderResponse>(CarLeaderResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CarLeaderResponse carLeaderResponse, int id) {
                        if (carLeaderResponse.getCode() == 200) {
                            // A 200 response with null data is reported as a failure with a fixed
                            // message, so getCarLeaderSuccess never receives null.
                            if (carLeaderResponse.getData()!=null){
                                mView.getCarLeaderSuccess(carLeaderResponse.getData());
                            }else{
                                mView.requestFail("无数据");
                            }
                        }else{
                            mView.requestFail(carLeaderResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getBindCarInfo(String mPhone) {
        BaseRequest request = new BaseRequest();
        request.setEncrypt(new Gson().toJson(new RequestDriverInfo(mPhone)));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://api.haulage.example/cms/caravan/queryCar")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<BindCarInfoResponse>(BindCarInfoResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(BindCarInfoResponse bindCarInfoResponse, int id) {
                        if (bindCarInfoResponse.getCode() == 200) {
                            // Data is passed to the view without a null check, unlike the leader
                            // and QR-code lookups.
                            mView.getBindCarInfoSuccess(bindCarInfoResponse.getData());
                        } else {
                            mView.requestFail(bindCarInfoResponse.getMsg());
                        }
                    }
                });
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
                        // Network errors here report a fixed message instead of the exception text
                        // used by the other calls.
                        mView.requestFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(LineQrCodeIdResponse lineQrCodeIdResponse, int id) {
                        if (lineQrCodeIdResponse.getCode() == 200) {
                            // Only a 200 response with non-null data reaches getScanDetailById;
                            // null data becomes a fixed failure message.
                            if (lineQrCodeIdResponse.getData() != null) {
                                mView.getScanDetailById(lineQrCodeIdResponse.getData());
                            } else {
                                mView.requestFail("无数据");
                            }
                        } else {
                            mView.requestFail(lineQrCodeIdResponse.getMsg());
                        }
                    }
                });
    }
}
