/*
 * Drives the screen that works through a batch of waybills. It loads the waybills of a batch,
 * applies an operation type with a location to one waybill or to a whole batch, checks a single
 * waybill, reports status and handles invoice photos. For photos, takePhoto starts the gallery or
 * camera, the hosting Activity forwards onActivityResult, and takeSuccess compresses the image and
 * gives its path to the view. The view then calls upLoadPic and passes the returned data to
 * uploadInvoice with the waybill number. Each JSON call turns its parameters into a Gson string
 * stored through setEncrypt and serializes the BaseRequest again. Failures all go through
 * operaFail with a code: 0 for transport errors in most calls, otherwise the server's code.
 */
package driver.cunniao.cn.model.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.dto.CombineBillDto;
import driver.cunniao.cn.entity.request.BatchOperaRequest;
import driver.cunniao.cn.entity.request.RequestBillDetail;
import driver.cunniao.cn.entity.request.RequestCombineOrder;
import driver.cunniao.cn.entity.request.RequestReportStatus;
import driver.cunniao.cn.entity.request.UploadInvoiceRequest;
import driver.cunniao.cn.entity.response.CombineBillResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.ICombineModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.ImageUtil;
import driver.cunniao.cn.utils.camera.photo.TakePhoto;
import driver.cunniao.cn.utils.camera.photo.TakePhotoImp;
import driver.cunniao.cn.view.ICombineOrderView;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 跟车界面网络逻辑层
 */

public class CombineModelImp implements ICombineModel,TakePhoto.TakeResultListener{

    /**
     * Single sink for every callback; successes use a method per request, while all failures share
     * operaFail and are told apart by their code.
     */
    private ICombineOrderView mView;

    private  Activity contextWrap;

    private TakePhoto takePhoto;
    public CombineModelImp(Activity activity, ICombineOrderView mView){
        this.mView = mView;
        this.contextWrap = activity;
        // This instance is the listener, so picked or captured images return through takeSuccess,
        // takeFail or takeCancel below.
        takePhoto = new TakePhotoImp(activity,this);
    }

    /**
     * 获取批次号下的运单数据
     * @param migrationNo 批次号
     * @param offset 页码
     * @param limit 数量
     */
    @Override
    public void getOrderList(String migrationNo, int offset, int limit) {
        BaseRequest request = new BaseRequest();
        RequestCombineOrder  combineOrder = new RequestCombineOrder();
        // offset and limit are passed through as given, with no range check here; paging is
        // decided by the caller and the server.
        combineOrder.setLimit(limit);
        combineOrder.setOffSet(offset);
        combineOrder.setBatchNumber(migrationNo);
        request.setEncrypt(new Gson().toJson(combineOrder));
        String requestString = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/batchNumber")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build()
                .execute(new ResponseCallBack<CombineBillResponse>(CombineBillResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverNet",String.valueOf(e.getMessage()));
                        mView.operaFail(0,"网络请求失败");
                    }

                    @Override
                    public void onResponse(CombineBillResponse response, int id) {
                        Log.d("DriverNet",response.getMsg());
                        if (response.getCode()==200){
                           CombineBillDto dto =  response.getData();
                           // A success with null data, a null list or an empty list counts as no
                           // data: the view gets Constants.NONEDATA instead of an empty list,
                           // which keeps it apart from a transport failure (code 0) or a server
                           // error code.
                           if (dto==null ||dto.getWaybills()==null|| dto.getWaybills().size()<=0){
                               mView.operaFail(Constants.NONEDATA,"暂无数据");
                           }else {
                               // The batch's overall status is delivered together with the list,
                               // so one response feeds both.
                               mView.getOrderListSuccess(response.getData().getWaybills(),dto.getBatchWaybillStatus());
                           }
                        }else {
                            mView.operaFail(response.getCode(),response.getMsg());
                        }
                    }
                });
    }

    /**
     * 运单操作 出发 签收
     * @param phone 手机号
     * @param batchNumber 批次号
     * @param waybillNumber 运单号
     * @param opreatType 操作类型
     * @param longitude 经度
     * @param latitude 纬度
     */
    @Override
    public void operaWayBill(String phone, String batchNumber, String waybillNumber, int opreatType, double longitude, double latitude) {
        BaseRequest request = new BaseRequest();
        // This constructor takes the waybill number first; operaBatch uses a different constructor
        // without one and posts to a separate endpoint.
        BatchOperaRequest  operaRequest = new BatchOperaRequest(waybillNumber,batchNumber,phone,longitude,latitude,opreatType);
        request.setEncrypt(new Gson().toJson(operaRequest));
        String requestString = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/confirmShipment")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverNet",String.valueOf(e.getMessage()));
                        mView.operaFail(0,"网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        Log.d("DriverNet",response.getMsg());
                        if (response.getCode()==200){
                            // The constant tells the view, through the opreaSucces callback it
                            // shares with operaBatch, that a single waybill was handled;
                            // operaBatch passes Constants.OPERABATCHSUCCESS instead.
                            mView.opreaSucces(Constants.OPERAWALLBILLSUCCESS);
                        }else {
                            mView.operaFail(response.getCode(),response.getMsg());
                        }
                    }
                });
    }
    /**
     * 批量操作 出发 签收
     * @param phone 手机号
     * @param batchNumber 批次号
     * @param opreatType 操作类型
     * @param longitude 经度
     * @param latitude 纬度
     */
    @Override
    public void operaBatch(String phone, String batchNumber, int opreatType, double longitude, double latitude) {
        BaseRequest request = new BaseRequest();
        // Uses the constructor without a waybill number, with the last two arguments fixed to null
        // and an empty string.
        BatchOperaRequest  operaRequest = new BatchOperaRequest(batchNumber,phone,longitude,latitude,opreatType,null,"");
        request.setEncrypt(new Gson().toJson(operaRequest));
        String requestString = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/confirmShipmentBatch")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverNet",String.valueOf(e.getMessage()));
                        mView.operaFail(0,"网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        Log.d("DriverNet",response.getMsg());
                        if (response.getCode()==200){
                            mView.opreaSucces(Constants.OPERABATCHSUCCESS);
                        }else {
                            mView.operaFail(response.getCode(),response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void takePhoto(int requestForm) {
        // A millisecond timestamp names each temp file, e.g. 1234 gives temp/1234.jpg, so
        // successive photos do not overwrite one another.
        File tempFile =new File(contextWrap.getFilesDir().getAbsolutePath(), "/temp/"+System.currentTimeMillis()+ ".jpg");
        if (!tempFile.getParentFile().exists()){
            tempFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(tempFile);
        // 0 opens the gallery and 1 the camera; any other value starts nothing, so the view gets
        // no photo callback.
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
     * Must be called from the hosting Activity's onActivityResult, or the photo helper never
     * delivers a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        takePhoto.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * On code 200 the response data goes to the view, and uploadInvoice expects that value as its
     * picture name, so this upload must succeed first. Both transport and server failures report
     * code 0 here, unlike the JSON calls, which pass on the server code.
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
                        mView.operaFail(0,e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode()==200){
                            mView.upLoadPicSuccess(response.getData());
                        }else {
                            mView.operaFail(0,response.getMsg());
                        }
                    }
                });
    }

    /**
     * 提交发票信息
     * @param waybillNumber 运单号
     * @param data 上传照片的名字 服务器上返回的
     */
    @Override
    public void uploadInvoice(String waybillNumber, String data) {
        BaseRequest request = new BaseRequest();
        UploadInvoiceRequest  uploadInvoice = new UploadInvoiceRequest(waybillNumber,data);
        request.setEncrypt(new Gson().toJson(uploadInvoice));
        String requestString = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/uploadInvoice")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverNet",String.valueOf(e.getMessage()));
                        mView.operaFail(0,"网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        Log.d("DriverNet",response.getMsg());
                        if (response.getCode()==200){
                            mView.ouploadInvoiceSucces();
                        }else {
                            mView.operaFail(response.getCode(),response.getMsg());
                        }
                    }
                });
    }
    /**
     * The view receives the path of the compressed copy made by ImageUtil.compressionImage, not
     * the raw image path.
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

    /**
     * 判断运单是否签收
     * @param waybillNumber 运单号
     */
    @Override
    public void getIntransitWaybill(String waybillNumber) {
        // Code 200 alone triggers intransitWaybill with no data; any other code goes to operaFail
        // with the server's message and code.
        BaseRequest request = new BaseRequest();
        RequestBillDetail billDetail = new RequestBillDetail(waybillNumber);
        request.setEncrypt(new Gson().toJson(billDetail));
        String requestString = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/getIntransitWaybill")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverNet",String.valueOf(e.getMessage()));
                        mView.operaFail(0,"网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        Log.d("DriverNet",response.getMsg());
                        if (response.getCode()==200){
                            mView.intransitWaybill();
                        }else {
                            mView.operaFail(response.getCode(),response.getMsg());
                        }
                    }
                });
    }

    /**
     * Serializes the caller's RequestReportStatus as given, so its fields must be filled before
     * the call.
     */
    @Override
    public void upLoadBill(RequestReportStatus info) {
        BaseRequest request = new BaseRequest();
        request.setEncrypt(new Gson().toJson(info));
        String requestString = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/reportStatus")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors here report code 402 instead of the 0 used by the other
                        // calls, with the raw exception message.
                        mView.operaFail(402,e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                       if (response.getCode()==200){
                           mView.uploadBillSuccess();
                       }else {
                           mView.operaFail(response.getCode(),response.getMsg());
                       }
                    }
                });
    }
}
