/*
 * Connects a vehicle-verification view to the backend and to a photo picker. The hosting Activity
 * calls takePhoto and forwards its onActivityResult here. The TakePhoto helper then reports
 * through takeSuccess, takeFail or takeCancel, and takeSuccess compresses the image and gives the
 * path to the view, which can pass it to upLoadPic. saveCar, getCarInfomation and getCarOcrType
 * first turn their parameters into a JSON string with Gson, store it through setEncrypt, and then
 * serialize the whole BaseRequest again as the posted body. A response code of 200 goes to a
 * success callback on the view; any other code, or a transport error, ends in requestFail.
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
import driver.cunniao.cn.entity.dto.TrailerInfo;
import driver.cunniao.cn.entity.request.CarOcrRequest;
import driver.cunniao.cn.entity.request.RequestDriverInfo;
import driver.cunniao.cn.entity.request.RequestSaveCar;
import driver.cunniao.cn.entity.response.CarInfomationResponse;
import driver.cunniao.cn.entity.response.CarOcrTypeResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.ICarVertifyModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.ImageUtil;
import driver.cunniao.cn.utils.camera.photo.TakePhoto;
import driver.cunniao.cn.utils.camera.photo.TakePhotoImp;
import driver.cunniao.cn.view.IVertifyCarView;

import java.io.File;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 车辆信息认证model层
 */

public class CarVertifyModelImp implements ICarVertifyModel,TakePhoto.TakeResultListener{

    /**
     * Receives every result of this class: the network callbacks and the photo callbacks all
     * report only through this view.
     */
    private IVertifyCarView mView;

    private TakePhoto takePhoto;

    private Activity contextWrap;

    /**
     * Read once in the constructor from the value stored under "token", or empty when nothing is
     * stored; getCarInfomation sends it, so a later change to the preference is not seen by this
     * instance.
     */
    private String mPhone;

    private AppPreferences appPreferences;
    public CarVertifyModelImp(Activity activity, IVertifyCarView view){
        this.contextWrap = activity;
        this.mView = view;
        // Passing this as the listener routes the helper's results back to takeSuccess, takeFail
        // and takeCancel below.
        this.takePhoto = new TakePhotoImp(activity,this);
        appPreferences = new AppPreferences(AppApplication.sApp);
        mPhone = appPreferences.getString("token","");
    }
    @Override
    public void takePhoto(int requestForm) {
        // Each call builds a fresh name from the current time in milliseconds (for example 1234
        // gives temp/1234.jpg under the app's files directory), so earlier photos are not
        // overwritten unless two calls fall in the same millisecond.
        File tempFile =new File(contextWrap.getFilesDir().getAbsolutePath(), "/temp/"+System.currentTimeMillis()+ ".jpg");
        // The temp directory may not exist on first use, and creating it lets the gallery copy or
        // the camera write to the target file.
        if (!tempFile.getParentFile().exists()){
            tempFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(tempFile);
        // 0 picks from the gallery and 1 opens the camera; any other value still creates the
        // directory but starts nothing, so no take callback follows.
        switch (requestForm) {
            case 0://点击直接相册选择的
                takePhoto.onPickFromGalleryWithoutCrop(imageUri);
                break;

            case 1:// 直接拍照的
                takePhoto.onPickFromCaptureWithoutCrop(imageUri);
                break;
        }
    }

    /**
     * The hosting Activity must forward its own onActivityResult here, otherwise the helper never
     * sees the chosen image and none of the take callbacks fire.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        takePhoto.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Sends the file as a multipart part named "file" under its own file name; on code 200 the
     * response data is passed to the view unchanged.
     */
    @Override
    public void upLoadPic(String photoPath) {
        File  file=  new File(photoPath);
        OkHttpUtils.post()
                .url("https://cms.haulage.example/cms/uploadPicture")
                .addFile("file",file.getName(),file)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode()==200){
                            mView.upLoadPicSuccess(response.getData());
                        }else {
                            mView.requestFail(response.getMsg());
                        }
                    }
                });
    }

    /**
     * id is written into the car info before it is serialized and also onto the outer request, so
     * it travels at both levels of the body.
     */
    @Override
    public void saveCar(RequestSaveCar info, TrailerInfo trailerInfo, String id) {
        BaseRequest request = new BaseRequest();
        info.setId(id);
        request.setEncrypt(new Gson().toJson(info));
        // Trailer info is optional; when it is null the trailer field of the request is simply
        // left unset.
        if(trailerInfo != null){
             request.setTrailer(new Gson().toJson(trailerInfo));
        }
        request.setId(id);
        String requestString = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/saveCar")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode()==200){
                            mView.saveCarSuccess();
                        }else {
                            mView.requestFail(response.getMsg());
                            Log.e("ADD_CAR返回信息",response.getMsg());
                        }
                    }
                });
    }

    /**
     * Takes no arguments because the only parameter sent is the preference value captured in the
     * constructor.
     */
    @Override
    public void getCarInfomation() {
        BaseRequest request = new BaseRequest();
        RequestDriverInfo params = new RequestDriverInfo(mPhone);
        request.setEncrypt(new Gson().toJson(params));
        String requestString = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/getCarInformation")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build()
                .execute(new ResponseCallBack<CarInfomationResponse>(CarInfomationResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CarInfomationResponse response, int id) {
                       if (response.getCode()==200){
                           mView.getCarInfomation(response.getData());
                       }else {
                           mView.requestFail(response.getMsg());
                       }
                    }

                });
    }


    /**
     * Sends the plate number and plate colour; on code 200 the view is told only when data is
     * present, so a success with null data produces no callback at all.
     */
    @Override
    public void getCarOcrType(String carNum,String carNumColor) {
        BaseRequest request = new BaseRequest();
        CarOcrRequest params = new CarOcrRequest(carNum,carNumColor);
        request.setEncrypt(new Gson().toJson(params));
        String requestString = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/caravan/carOcrType")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build()
                .execute(new ResponseCallBack<CarOcrTypeResponse>(CarOcrTypeResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String.valueOf keeps a null message from reaching the log call; the view
                        // gets a fixed message instead of the exception text.
                        Log.d("DriverNet",String.valueOf(e.getMessage()));
                        mView.requestFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(CarOcrTypeResponse response, int id) {
                        Log.d("DriverNet",response.getMsg());
                        if (response.getCode()==200){
                            if (response.getData()!=null){
                                mView.getRoadTransportLicenseNumberSuccess(response.getData());
                            }
                        }else {
                            mView.requestFail(response.getMsg());
                        }
                    }

                });
    }

    /**
     * Called by the photo helper with the raw image path; the view receives the path returned by
     * ImageUtil.compressionImage rather than the original one.
     */
    @Override
    public void takeSuccess(String filePath) {
        String path = ImageUtil.compressionImage(contextWrap,filePath);
        mView.photoSuccess(path);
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
