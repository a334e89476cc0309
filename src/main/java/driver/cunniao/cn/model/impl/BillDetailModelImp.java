/*
 * Carries out waybill detail operations and reports each outcome to an IOrderDetailView: fetching
 * details, sending shipment steps, cancelling, uploading invoices, reporting status, checking and
 * fetching contracts, and the photo pick, compress and upload flow. Each JSON request follows one
 * pattern: build a request object, serialize it with Gson, store that string through
 * BaseRequest.setEncrypt, serialize the wrapper and post it as UTF-8 JSON. Only code 200 counts as
 * success. Transport errors reach the view as a fixed network-failure message, except in
 * upLoadPic, upLoadBill and upLoadBill2, which pass the raw exception message. Photo results come
 * back through the take* callbacks once Activity results are passed to onActivityResult here.
 */
package driver.cunniao.cn.model.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.BatchOperaRequest;
import driver.cunniao.cn.entity.request.RequestBillDetail;
import driver.cunniao.cn.entity.request.RequestCancelOrder;
import driver.cunniao.cn.entity.request.RequestReportStatus;
import driver.cunniao.cn.entity.request.UploadInvoiceRequest;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.OrderDetailResponse;
import driver.cunniao.cn.entity.response.SetCYHTResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IBillDetailModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.ImageUtil;
import driver.cunniao.cn.utils.camera.photo.TakePhoto;
import driver.cunniao.cn.utils.camera.photo.TakePhotoImp;
import driver.cunniao.cn.view.IOrderDetailView;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Holds no request state between calls; each method builds and posts its own request, so several
 * calls can be in flight at once and their callbacks may arrive in any order.
 */
public class BillDetailModelImp implements IBillDetailModel, TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;
    private IOrderDetailView mView;
    private Activity contextWrap;

    public BillDetailModelImp(Activity context, IOrderDetailView mView) {
        this.contextWrap = context;
        this.mView = mView;
        takePhoto = new TakePhotoImp(context, this);
    }

    @Override
    public void getBillDetaillInfo(String waybillNumber) {
        // The waybill number is wrapped in a RequestBillDetail, serialized, stored through
        // setEncrypt, and the wrapper is serialized again; every JSON request in this class begins
        // with these same steps.
        BaseRequest baseRequest = new BaseRequest();
        RequestBillDetail requestBillDetail = new RequestBillDetail(waybillNumber);
        String requestData = new Gson().toJson(requestBillDetail);
        baseRequest.setEncrypt(requestData);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/waybillDetails")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<OrderDetailResponse>(OrderDetailResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // String.valueOf turns a null exception message into the text "null" so
                        // the log call gets a string; the view only sees the fixed failure
                        // message.
                        Log.d("WaybillNet", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(OrderDetailResponse orderDetailResponse, int i) {
                        Log.d("WaybillNet", orderDetailResponse.getMsg());
                        if (orderDetailResponse.getCode() == 200) {
                            // A 200 response with no data calls neither view method, so the view
                            // gets no success or failure signal in that case.
                            if (orderDetailResponse.getData() != null) {
                                mView.getOrderDetailSuccess(orderDetailResponse.getData());
                            }
                        } else {
                            mView.operaFail(orderDetailResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts one shipment step together with the given longitude, latitude and cost amount; a
     * success carries no data and only triggers opreaBillSuccess.
     */
    @Override
    public void operaWayBill(String mobileNumber, String batchNumber, String waybillId, int step, double longitude, double latitude, String costAmount) {
        BaseRequest baseRequest = new BaseRequest();
        // BatchOperaRequest takes its arguments in a different order from this method (waybill id,
        // batch number, mobile number, longitude, latitude, step, cost), so keep both in step when
        // changing either signature.
        BatchOperaRequest batchOperaRequest = new BatchOperaRequest(waybillId, batchNumber, mobileNumber, longitude, latitude, step, costAmount);
        String requestData = new Gson().toJson(batchOperaRequest);
        baseRequest.setEncrypt(requestData);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/confirmShipment")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("WaybillNet", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        Log.d("WaybillNet", simpleResponse.getMsg());
                        if (simpleResponse.getCode() == 200) {
                            mView.opreaBillSuccess();
                        } else {
                            mView.operaFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds a fresh timestamped JPEG path under filesDir/temp and starts a gallery pick for type
     * 0 or a camera capture for type 1 on it; any other type starts nothing.
     */
    @Override
    public void takePhoto(int type) {
        //创建拍摄的图片文件
        File tempFile = new File(contextWrap.getFilesDir().getAbsolutePath(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(tempFile);
        // 0 picks from the gallery, 1 takes a new photo
        switch (type) {
            case 0:
                takePhoto.onPickFromGalleryWithoutCrop(uri);
                break;
            case 1:
                takePhoto.onPickFromCaptureWithoutCrop(uri);
                break;
        }
    }

    /**
     * Cancels by waybill id alone: RequestCancelOrder gets an empty first argument here, where
     * isSetContract passes a line id in that position.
     */
    @Override
    public void cannelWaybill(String wbId) {
        BaseRequest baseRequest = new BaseRequest();
        RequestCancelOrder requestCancelOrder = new RequestCancelOrder("", wbId);
        String requestData = new Gson().toJson(requestCancelOrder);
        baseRequest.setEncrypt(requestData);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/caravan/cannelWaybill")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("WaybillNet", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        Log.d("WaybillNet", simpleResponse.getMsg());
                        if (simpleResponse.getCode() == 200) {
                            mView.cannelWaybillSuccess();
                        } else {
                            mView.operaFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Passes the Activity result to the TakePhoto helper unchanged, so a pick or capture started
     * in takePhoto can report through the take* callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Multipart upload of the file at photo under the field name "file"; on code 200 the response
     * data goes to upLoadPicSuccess, and transport errors pass the possibly null exception message
     * on unchanged.
     */
    @Override
    public void upLoadPic(String photo) {
        File photoFile = new File(photo);
        OkHttpUtils.post().url("https://cms.haulage.example/cms/uploadPicture").addFile("file", photoFile.getName(), photoFile).build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.operaFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        if (simpleResponse.getCode() == 200) {
                            mView.upLoadPicSuccess(simpleResponse.getData());
                        } else {
                            mView.operaFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * uploadInvoice and uploadInvoice2 send identical requests to the same endpoint and differ
     * only in which success callback the view receives, so the view can tell the two uploads
     * apart.
     */
    @Override
    public void uploadInvoice(String waybillNumber, String invoice) {
        BaseRequest baseRequest = new BaseRequest();
        UploadInvoiceRequest invoiceRequest = new UploadInvoiceRequest(waybillNumber, invoice);
        String requestData = new Gson().toJson(invoiceRequest);
        baseRequest.setEncrypt(requestData);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/uploadInvoice")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("WaybillNet", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        Log.d("WaybillNet", simpleResponse.getMsg());
                        if (simpleResponse.getCode() == 200) {
                            mView.ouploadInvoiceSucces();
                        } else {
                            mView.operaFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Same request as uploadInvoice; only ouploadInvoiceSucces2 is called on success.
     */
    @Override
    public void uploadInvoice2(String waybillNumber, String invoice) {
        BaseRequest baseRequest = new BaseRequest();
        UploadInvoiceRequest invoiceRequest = new UploadInvoiceRequest(waybillNumber, invoice);
        String requestData = new Gson().toJson(invoiceRequest);
        baseRequest.setEncrypt(requestData);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/uploadInvoice")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("WaybillNet", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        Log.d("WaybillNet", simpleResponse.getMsg());
                        if (simpleResponse.getCode() == 200) {
                            mView.ouploadInvoiceSucces2();
                        } else {
                            mView.operaFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Reuses RequestBillDetail to send a waybill number; any data in the response is ignored, and
     * a 200 reply only triggers intransitWaybill.
     */
    @Override
    public void getIntransitWaybill(String waybillNumber) {
        BaseRequest baseRequest = new BaseRequest();
        RequestBillDetail requestBillDetail = new RequestBillDetail(waybillNumber);
        String requestData = new Gson().toJson(requestBillDetail);
        baseRequest.setEncrypt(requestData);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/getIntransitWaybill")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("WaybillNet", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        Log.d("WaybillNet", simpleResponse.getMsg());
                        if (simpleResponse.getCode() == 200) {
                            mView.intransitWaybill();
                        } else {
                            mView.operaFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Takes a ready-made RequestReportStatus, so the caller fills in every field; upLoadBill2
     * posts the same request to the same endpoint and differs only by calling uploadBillSuccess2.
     */
    @Override
    public void upLoadBill(RequestReportStatus requestReportStatus) {
        BaseRequest baseRequest = new BaseRequest();
        String requestdata = new Gson().toJson(requestReportStatus);
        baseRequest.setEncrypt(requestdata);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/waybill/reportStatus")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    // Unlike most JSON requests here, a transport error passes the raw exception
                    // message, which can be null.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.operaFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        if (simpleResponse.getCode() == 200) {
                            mView.uploadBillSuccess();
                        } else {
                            mView.operaFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void upLoadBill2(RequestReportStatus requestReportStatus) {
        BaseRequest baseRequest = new BaseRequest();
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
                        mView.operaFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        if (simpleResponse.getCode() == 200) {
                            mView.uploadBillSuccess2();
                        } else {
                            mView.operaFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends a line id and a waybill id through RequestCancelOrder; on 200 the SetCYHTResponse data
     * goes to isSetContractSuccess without a null check.
     */
    @Override
    public void isSetContract(String lineId, String wId) {
        BaseRequest baseRequest = new BaseRequest();
        RequestCancelOrder requestCancelOrder = new RequestCancelOrder(lineId, wId);
        String requestData = new Gson().toJson(requestCancelOrder);
        baseRequest.setEncrypt(requestData);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/isSetContract")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<SetCYHTResponse>(SetCYHTResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("WaybillNet", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(SetCYHTResponse setCYHTResponse, int i) {
                        Log.d("WaybillNet", setCYHTResponse.getMsg());
                        if (setCYHTResponse.getCode() == 200) {
                            mView.isSetContractSuccess(setCYHTResponse.getData());
                        } else {
                            mView.operaFail(setCYHTResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Uses only the waybill id, with an empty first field as in cannelWaybill; on 200 the
     * IsSignResponse data goes to carriageContractSuccess.
     */
    @Override
    public void carriageContract(String wbId) {
        BaseRequest baseRequest = new BaseRequest();
        RequestCancelOrder requestCancelOrder = new RequestCancelOrder("", wbId);
        String requestData = new Gson().toJson(requestCancelOrder);
        baseRequest.setEncrypt(requestData);
        String result = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.haulage.example/cms/caravan/carriageContract")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(result)
                .build()
                .execute(new ResponseCallBack<IsSignResponse>(IsSignResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("WaybillNet", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(IsSignResponse isSignResponse, int i) {
                        Log.d("WaybillNet", isSignResponse.getMsg());
                        if (isSignResponse.getCode() == 200) {
                            mView.carriageContractSuccess(isSignResponse.getData());
                        } else {
                            mView.operaFail(isSignResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Called by the TakePhoto helper with the result path; the image is compressed here, and the
     * view gets the compressed path.
     */
    @Override
    public void takeSuccess(String result) {
        String compressionImage = ImageUtil.compressionImage(contextWrap, result);
        mView.photoSuccess(compressionImage);
    }

    /**
     * Failure and cancellation go to the view as they are; this model keeps no photo state, so a
     * new takePhoto call can follow straight away.
     */
    @Override
    public void takeFail(String msg) {
        mView.photoFail(msg);
    }

    @Override
    public void takeCancel() {
        mView.photoCancel();
    }
}
