/*
 * Handles the photo and upload steps of returning a waybill and reports outcomes to an
 * IBillBackView. A photo request builds a timestamped JPEG path under the app's files directory
 * and hands it to a TakePhoto helper, which reports back through the three take* callbacks on this
 * object. Activity results must be passed to onActivityResult here so they reach that helper. A
 * successful shot is compressed before the view sees its path. Pictures go up as a multipart file,
 * while status reports are serialized with Gson, wrapped in a BaseRequest and posted as JSON; only
 * a response code of 200 counts as success.
 */
package driver.cunniao.cn.model.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.application.AppApplication;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestReportStatus;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IBillBackModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.ImageUtil;
import driver.cunniao.cn.utils.camera.photo.TakePhoto;
import driver.cunniao.cn.utils.camera.photo.TakePhotoImp;
import driver.cunniao.cn.view.IBillBackView;

import java.io.File;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The constructor registers this object as the TakePhoto result listener, so the helper reports
 * picks and captures through the take* methods below.
 */
public class BillBackModelImp implements IBillBackModel, TakePhoto.TakeResultListener {

    private Activity contextWrap;
    private TakePhoto takePhoto;
    private IBillBackView mView;
    private AppPreferences appPreferences;
    private String mPhone;

    public BillBackModelImp(Activity context, IBillBackView mView) {
        this.contextWrap = context;
        this.mView = mView;
        takePhoto = new TakePhotoImp(context, this);
        appPreferences = new AppPreferences(AppApplication.sApp);
        // Read once when the model is built, with an empty string when no phone is stored; later
        // changes to the preference are not seen by this instance.
        mPhone = appPreferences.getString("phone", "");
    }

    @Override
    public void takePhoto(int type) {
        //创建拍摄的图片文件
        File tempFile = new File(contextWrap.getFilesDir().getAbsolutePath(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp directory on first use so the path handed out below points into an
        // existing directory; the directory is kept for later calls.
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        // For example, at 1700000000000 ms the target is <filesDir>/temp/1700000000000.jpg, so two
        // requests in the same millisecond would share one path.
        Uri uri = Uri.fromFile(tempFile);
        // 0 picks from the gallery, 1 takes a new photo
        switch (type) {
            // Any type other than 0 or 1 does nothing beyond preparing the directory and path.
            case 0:
                takePhoto.onPickFromGalleryWithoutCrop(uri);
                break;
            case 1:
                takePhoto.onPickFromCaptureWithoutCrop(uri);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the Activity result, unchanged, to the TakePhoto helper that takePhoto used.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void upLoadPic(String photo) {
        File photoFile = new File(photo);
        // Sends the file as a multipart part named "file", with the file's own name as the upload
        // filename; the path must point at an existing file, such as the compressed image from
        // takeSuccess.
        OkHttpUtils.post().url("https://cms.haulage.example/cms/uploadPicture").addFile("file", photoFile.getName(), photoFile).build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The exception message can be null, and it goes to the view as is.
                        mView.opreaFali(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        // Any code other than 200 counts as failure, and the server's message goes
                        // to the view instead of the data.
                        if (simpleResponse.getCode() == 200) {
                            mView.upLoadPicSuccess(simpleResponse.getData());
                        } else {
                            mView.opreaFali(simpleResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void upLoadBill(RequestReportStatus requestReportStatus) {
        BaseRequest baseRequest = new BaseRequest();
        // The report is serialized to JSON and stored through setEncrypt, then the whole wrapper
        // is serialized again to form the request body.
        String requestdata = new Gson().toJson(requestReportStatus);
        baseRequest.setEncrypt(requestdata);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/reportStatus")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.opreaFali(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        if (simpleResponse.getCode() == 200) {
                            mView.uploadBillSuccess();
                        } else {
                            mView.opreaFali(simpleResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void takeSuccess(String result) {
        // The view receives the path returned by ImageUtil.compressionImage, not the raw result
        // path from the helper.
        String compressionImage = ImageUtil.compressionImage(contextWrap, result);
        mView.photoSuccess(compressionImage);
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
