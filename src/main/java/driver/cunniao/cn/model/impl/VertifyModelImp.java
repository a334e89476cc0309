/*
 * Backs the driver verification screen. It captures or picks a photo, compresses it and reports
 * the path to the view. It can also send an image for OCR recognition, check that an ID number and
 * name match a phone number, look up and save driver records, and upload plain pictures. The OCR
 * upload and the ID check each take two requests: a token is fetched first, and the second request
 * starts only inside the token callback, carrying that token. All outcomes reach the view through
 * its callbacks, so the hosting activity must forward onActivityResult for photo results to
 * arrive.
 */
package driver.cunniao.cn.model.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import driver.cunniao.cn.application.AppApplication;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.dto.OcrCarInfo;
import driver.cunniao.cn.entity.dto.OcrIdInfo;
import driver.cunniao.cn.entity.request.RequestAddDriver;
import driver.cunniao.cn.entity.request.RequestDriverInfo;
import driver.cunniao.cn.entity.request.RequestIdCheck;
import driver.cunniao.cn.entity.request.RequestOCRToken;
import driver.cunniao.cn.entity.response.DriverInfoResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IVertifyModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.ImageUtil;
import driver.cunniao.cn.utils.camera.photo.TakePhoto;
import driver.cunniao.cn.utils.camera.photo.TakePhotoImp;
import driver.cunniao.cn.view.IVertifyView;

import java.io.File;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the model the view calls into and as the listener the photo helper reports to,
 * which is why the helper is built with this instance.
 */
public class VertifyModelImp implements IVertifyModel,TakePhoto.TakeResultListener{

    /**
     * Receives every outcome; none of the public methods return a value, so the view learns
     * results only through these callbacks.
     */
    private IVertifyView mView;
    /**
     * Activity used for the app files directory and for image compression, and handed to the photo
     * helper.
     */
    private Activity contextWrap;
    private TakePhoto takePhoto;
    private AppPreferences appPreferences;
    /**
     * Phone number read once at construction from app preferences, falling back to an empty
     * string; a value stored later is not picked up by this instance.
     */
    private String mPhone;

    public VertifyModelImp(Activity context, IVertifyView mView) {
        this.contextWrap = context;
        this.mView=mView;
        // Passing this as the listener routes the helper's results to takeSuccess, takeFail and
        // takeCancel below.
        takePhoto=new TakePhotoImp(context,this);
        appPreferences=new AppPreferences(AppApplication.sApp);
        mPhone=appPreferences.getString("phone","");
    }

    @Override
    public void takePhoto(int id) {
        Uri imageUri;
        // Target file sits in a temp folder in internal storage, named by the current time in
        // milliseconds; for example, a time of 1234 gives temp/1234.jpg.
        File file=new File(contextWrap.getFilesDir().getAbsolutePath(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The temp folder may not exist on first use, so it is created before the file's URI is
        // handed to the helper.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        imageUri=Uri.fromFile(file);
        // Id 1 takes a new photo with the camera and id 0 picks one from the gallery, neither with
        // cropping; any other id starts nothing, though the folder is still created.
        switch (id){
            case 1:
                takePhoto.onPickFromCaptureWithoutCrop(imageUri);
                break;
            case 0:
                takePhoto.onPickFromGalleryWithoutCrop(imageUri);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the activity result so the helper can finish the capture or gallery request it
        // started.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void picOcrData(String filePath,final String method) {
        final File file=new File(filePath);
        // Step one fetches a token; the upload below runs only when the token response has code
        // 200, and its data is the token.
        getOcrToken(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
            @Override
            public void onError(Call call, Exception e,int id) {
                Log.d("AppDebug",String.valueOf(e.getMessage()));
                // A transport failure of the token request is shown with a fixed network-error
                // message rather than the exception text.
                mView.requestFail("网络错误");
            }

            @Override
            public void onResponse(SimpleResponse response,int id) {
                if (response.getCode()==200){
                    // Step two is a multipart upload of the image with the OCR method, the stored
                    // phone as both mobile and customerPhone, the system code and the token.
                    OkHttpUtils.post()
                            .url("https://cms.freight.example/cms/uploadOCR")
                            .addFile("file", file.getName(), file)
                            .addParams("method",method)
                            .addParams("judge","0")
                            .addParams("mobile",mPhone)
                            .addParams("customerPhone",mPhone)
                            .addParams("sysCode","YOUR_SYS_CODE")
                            .addParams("token",response.getData())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e,int id) {
                                    // Upload transport errors show the exception text, unlike the
                                    // token step above.
                                    mView.requestFail(e.getMessage());
                                }

                                @Override
                                public void onResponse(String response,int id) {
                                    Log.d("AppDebug",response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int code = jsonObject.optInt("code");
                                        String fileUrl=jsonObject.optString("fileUrl");
                                        // This service signals success with code 10000, not the
                                        // 200 used by the token response; any other code passes
                                        // the server's msg to the view.
                                        if (code==10000){
                                            // throws if "data" is not a JSON object
                                            new JSONObject(jsonObject.optString("data"));
                                            // The method decides how data is parsed: the ID-card
                                            // method yields OcrIdInfo and every other method
                                            // OcrCarInfo; both go to the view with the top-level
                                            // fileUrl, which is an empty string when absent.
                                            if (!Constants.OCR_ID_METHOD.equals(method)){
                                                OcrCarInfo ocrCarInfo = new Gson().fromJson(jsonObject.optString("data"), OcrCarInfo.class);
                                                mView.ocrPhotoSuccess(ocrCarInfo,fileUrl);
                                            }else{
                                                OcrIdInfo ocrIdInfo = new Gson().fromJson(jsonObject.optString("data"), OcrIdInfo.class);
                                                mView.ocrPhotoSuccess(ocrIdInfo,fileUrl);
                                            }
                                        }else{
                                            String msg = jsonObject.optString("msg");
                                            mView.requestFail(msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mView.requestFail(e.getMessage());
                                    }
                                }
                            });
                }else {
                    // Token refused: the token response's msg is shown and no upload happens.
                    mView.requestFail(response.getMsg());
                }
            }
        });
    }

    @Override
    public void queryDriver(String phone) {
        // The query is serialized to JSON text and stored as a string in the encrypt field, then
        // the envelope is serialized again, so the body carries JSON nested as an escaped string.
        RequestDriverInfo requestDriverInfo = new RequestDriverInfo(phone);
        BaseRequest baseRequest=new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestDriverInfo));

        String s = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight.example/cms/caravan/queryDriver")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(s)
                .build()
                .execute(new ResponseCallBack<DriverInfoResponse>(DriverInfoResponse.class) {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(DriverInfoResponse driverInfoResponse,int id) {
                        // Only code 200 counts as found, and the driver data goes to the view as
                        // received.
                        if (driverInfoResponse.getCode()==200){
                            mView.getDriverInfoSuccess(driverInfoResponse.getData());
                        }else{
                            mView.requestFail(driverInfoResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void phoneAndIdCheck(final String phone, final String idCard, final String name) {
        // Same token-then-request sequence as picOcrData, with the same fixed message on a token
        // transport error.
        getOcrToken(new ResponseCallBack<SimpleResponse>(SimpleResponse.class){

            @Override
            public void onError(Call call, Exception e,int id) {
                Log.d("AppDebug",String.valueOf(e.getMessage()));
                mView.requestFail("网络错误");
            }

            @Override
            public void onResponse(SimpleResponse response,int id) {
                if (response.getCode()==200){
                    RequestIdCheck requestIdCheck = new RequestIdCheck();
                    requestIdCheck.setIdCard(idCard);
                    requestIdCheck.setMethod(Constants.CHEKIDANDPHONE);
                    // Unlike the OCR upload, the phone passed in, not the stored one, is sent as
                    // both mobile and customerPhone.
                    requestIdCheck.setMoblie(phone);
                    requestIdCheck.setName(name);
                    requestIdCheck.setCustomerPhone(phone);
                    requestIdCheck.setSysCode("YOUR_SYS_CODE");
                    requestIdCheck.setToken(response.getData());

                    String s = new Gson().toJson(requestIdCheck);
                    OkHttpUtils.postString()
                            .url("https://cms.freight.example/cms/ocr/elementsCheck")
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .content(s)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e,int id) {
                                    mView.requestFail(e.getMessage());
                                }

                                @Override
                                public void onResponse(String response,int id) {
                                    Log.d("AppDebug",response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int code = jsonObject.optInt("code");
                                        // Code 10000 means the check ran and data.result carries
                                        // the verdict: 1 means the ID and phone belong together,
                                        // and any other value goes to checkFail with a fixed
                                        // message.
                                        if (code==10000){
                                            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                                            int result = dataJsonObject.optInt("result");
                                            if (result==1){
                                                mView.phoneAndIdCheckSuccess();
                                            }else{
                                                mView.checkFail("身份证号与该手机号非绑定关系");
                                            }
                                        }else {
                                            String msg = jsonObject.optString("msg");
                                            mView.checkFail(msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mView.requestFail(e.getMessage());
                                    }

                                }
                            });
                }else{
                    mView.requestFail(response.getMsg());
                }
            }
        });

    }

    @Override
    public void upLoadPic(String filePath) {
        File file = new File(filePath);
        // Plain multipart upload with no token; the response has the SimpleResponse shape, and its
        // data is passed where picOcrData passes fileUrl.
        OkHttpUtils.post()
                .url("https://cms.freight.example/cms/uploadPicture")
                .addFile("file", file.getName(), file)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response,int id) {
                        if (response.getCode()==200){
                            // Reuses the OCR success callback with null recognition data, so the
                            // view's ocrPhotoSuccess has to accept a null first argument.
                            mView.ocrPhotoSuccess(null,response.getData());
                        }else{
                            mView.requestFail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void saveDriver(RequestAddDriver requestAddDriver) {
        // Same envelope as queryDriver: the driver record's JSON becomes a string inside encrypt
        // before the whole object is serialized.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestAddDriver));
        String s = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight.example/cms/caravan/saveDriver")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(s)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response,int id) {

                        if (response.getCode()==200){
                            mView.saveDriverSuccess();
                        }else {
                            mView.requestFail(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Shared first step of the two-stage calls. It posts the system code as JSON and leaves the
     * response to the caller's callback, which parses it into SimpleResponse and reads the token
     * from data.
     */
    private void getOcrToken(Callback callback) {
        RequestOCRToken requestOCRToken = new RequestOCRToken("YOUR_SYS_CODE");
        String s = new Gson().toJson(requestOCRToken);

        OkHttpUtils.postString()
                .url("https://cms.freight.example/cms/ocr/requestToken")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(s)
                .build()
                .execute(callback);
    }

    @Override
    public void takeSuccess(String imgPath) {
        // The picked image is compressed first, and the view receives the compressed copy's path,
        // not the original.
        String compressionImagePath = ImageUtil.compressionImage(contextWrap, imgPath);
        mView.photoSuccess(compressionImagePath);
    }

    @Override
    public void takeFail(String msg) {
        mView.photoFail(msg);
    }

    @Override
    public void takeCancel() {
        // Cancel is reported separately from failure, so the view can tell the two apart.
        mView.photoCancel();
    }
}
