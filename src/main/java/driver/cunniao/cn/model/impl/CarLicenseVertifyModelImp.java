/*
 * Backs the vehicle licence verification screen. It picks or captures a licence photo, uploads it
 * for recognition, looks up the road transport licence number for a plate and checks whether a
 * plate is already registered. Photo results reach this object's TakeResultListener methods once
 * the Activity forwards onActivityResult to the TakePhoto helper; takeSuccess compresses the image
 * and gives the new path to the view. JSON requests nest the payload in a BaseRequest via
 * setEncrypt, while the upload is a multipart form. All results go to the ICarLicenseVertifyView
 * from the constructor.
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
import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.OcrDrivePermitInfo;
import driver.cunniao.cn.entity.request.CarOcrRequest;
import driver.cunniao.cn.entity.request.CarOnlyRequest;
import driver.cunniao.cn.entity.request.RequestOCRToken;
import driver.cunniao.cn.entity.response.CarOcrTypeResponse;
import driver.cunniao.cn.model.ICarLicenseVertifyModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.ImageUtil;
import driver.cunniao.cn.utils.camera.photo.TakePhoto;
import driver.cunniao.cn.utils.camera.photo.TakePhotoImp;
import driver.cunniao.cn.view.ICarLicenseVertifyView;

import java.io.File;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CarLicenseVertifyModelImp implements ICarLicenseVertifyModel,TakePhoto.TakeResultListener{

    private Activity contextWrap;
    private ICarLicenseVertifyView mView;
    private TakePhoto takePhoto;
    /**
     * Read from the token preference key once at construction and sent as both mobile and
     * customerPhone on upload; it is empty if the key is absent.
     */
    private String mPhone;
    private AppPreferences appPreferences;

    public CarLicenseVertifyModelImp(Activity context, ICarLicenseVertifyView mView) {
        this.contextWrap = context;
        this.mView = mView;
        // Registering this as the listener routes picker results to takeSuccess, takeFail and
        // takeCancel.
        takePhoto = new TakePhotoImp(context, this);
        appPreferences = new AppPreferences(AppApplication.sApp);
        mPhone = appPreferences.getString("token", "");
    }

    @Override
    public void takePhoto(int type) {
        // Each pick gets a file named by the current millisecond under temp in the private files
        // directory; the directory is created if missing so the picker can write to it.
        File takePhotoFile = new File(contextWrap.getFilesDir().getAbsolutePath(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!takePhotoFile.getParentFile().exists()) {
            takePhotoFile.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(takePhotoFile);
        // 0 picks from the gallery and 1 captures with the camera; other values start nothing.
        switch (type) {
            //相册
            case 0:
                takePhoto.onPickFromGalleryWithoutCrop(uri);
                break;
            //拍照
            case 1:
                takePhoto.onPickFromCaptureWithoutCrop(uri);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the hosting Activity's onActivityResult so the helper can finish the
        // pick.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void picOcrData(String filePath,final String requestMethodType) {
        File file = new File(filePath);

        // Multipart form carrying the image file plus method, judge, the stored phone value twice
        // and a fixed system code.
        OkHttpUtils.post()
                .url("https://cms.example/cms/uploadZeusFile")
                .addFile("file", file.getName(), file)
                .addParams("method", requestMethodType)
                .addParams("judge", "0")
                .addParams("mobile", mPhone)
                .addParams("customerPhone", mPhone)
                .addParams("sysCode", "YOUR_SYS_CODE")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("Tracer", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Success here is code 10000; a missing code reads as 0 and takes the
                            // failure branch with the message field.
                            int code = json.optInt("code");
                            String filePath = json.optString("fileUrl"); //识别图片路径
                            if (code == 10000) {
                                // throws if "data" is not a JSON object
                                new JSONObject(json.optString("data"));
                                // Only the driving permit method produces ocrPhotoSuccess; other
                                // methods get no callback on success.
                                if (Constants.OCR_DRIVER_PERMIT_METHOD.equals(requestMethodType)) {
                                    String licenceIssuingAuthority = json.optString("licenceIssuingAuthority");//签发机关
                                    OcrDrivePermitInfo ocrDrivePermitInfo = new Gson().fromJson(json.optString("data"), OcrDrivePermitInfo.class);
                                    // The top-level issuing authority is copied onto the
                                    // negative-side info only when both objects are present.
                                    if(ocrDrivePermitInfo!=null&&ocrDrivePermitInfo.getInfo_negative()!=null) {
                                        ocrDrivePermitInfo.getInfo_negative().setLicenceIssuingAuthority(licenceIssuingAuthority);
                                    }
                                    // This filePath is the server's fileUrl, shadowing the
                                    // parameter, not the local image path.
                                    mView.ocrPhotoSuccess(ocrDrivePermitInfo, filePath);
                                }
                            } else {
                                String message = json.optString("message");
                                mView.requestFail(message);
                            }
                        } catch (JSONException e) {
                            // Bad reply JSON, or a data value that is not an object, lands here
                            // and is reported through requestFail.
                            e.printStackTrace();
                            mView.requestFail(e.getMessage());
                        }
                    }
                });

    }

    @Override
    public void getCarOcrType(String carNumbers,String carNumbersType)
    {
        BaseRequest request = new BaseRequest();
        CarOcrRequest carOcrRequest = new CarOcrRequest(carNumbers, carNumbersType);
        request.setEncrypt(new Gson().toJson(carOcrRequest));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.example/cms/caravan/caravan/carOcrType")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<CarOcrTypeResponse>(CarOcrTypeResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.d("Tracer", String.valueOf(e.getMessage()));
                        // Code 0 marks a transport failure, distinct from any server code.
                        mView.getRoadTransportLicenseNumberResult(0,"获取道路运输许可证失败");


                    }

                    @Override
                    public void onResponse(CarOcrTypeResponse response, int id)
                    {
                        Log.d("Tracer", response.getMsg());
                        // On 200 with data, the second argument is the licence number; with null
                        // data no callback happens. Other codes put the server message in that
                        // slot instead.
                        if (response.getCode()==200){
                            if (response.getData()!=null){
                                mView.getRoadTransportLicenseNumberResult(response.getCode(),response.getData().getRoadTransportLicenseNumber());
                            }
                        }else {
                            mView.getRoadTransportLicenseNumberResult(response.getCode(),response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void queryCarIsOnly(String carNumber, String mobileNumber)
    {
        BaseRequest request = new BaseRequest();
        CarOnlyRequest carOnlyRequest = new CarOnlyRequest(carNumber, mobileNumber);
        request.setEncrypt(new Gson().toJson(carOnlyRequest));
        String json = new Gson().toJson(request);

        OkHttpUtils.postString()
                .url("https://cms.example/cms/caravan/queryCarIsOnly")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.d("Tracer", String.valueOf(e.getMessage()));
                        // The exception text is only logged; the view gets a fixed message.
                        mView.requestFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id)
                    {
                        Log.d("Tracer", response.getMsg());
                        // The raw code and message go to the view for any code, leaving their
                        // interpretation to it.
                        mView.queryCarIsOnlySuccess(response.getCode(),response.getMsg());
                    }
                });
    }

    /**
     * Sends the fixed system code to the token endpoint; the caller's callback handles the reply.
     */
    private void getOcrToken(Callback callback){
        OkHttpUtils.postString()
                .url("https://cms.example/cms/ocr/requestToken")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(new RequestOCRToken("YOUR_SYS_CODE")))
                .build()
                .execute(callback);
    }
    @Override
    public void takeSuccess(String photoPath) {
        // The view gets the compressed copy's path from ImageUtil rather than the original photo.
        String filePath = ImageUtil.compressionImage(contextWrap, photoPath);
        mView.photoSuccess(filePath);
    }


    @Override
    public void takeFail(String msg) {
        mView.photoFail(msg);
    }

    @Override
    public void takeCancel() {
        mView.photoCancel();
    }
}
