/*
 * Runs the waybill network calls for the order screen and the photo-picking flow, and reports
 * every outcome to the IOrderMainView passed in. Each JSON call serializes its request object with
 * Gson, stores that string in a BaseRequest through setEncrypt, serializes the wrapper again and
 * posts it asynchronously with OkHttpUtils. The callbacks treat code 200 as success and otherwise
 * call operaFail. Picture upload is the one call that sends a multipart form instead. The class is
 * also the TakePhoto result listener: takePhoto starts a gallery pick or a camera capture into a
 * temporary file, onActivityResult hands the result to the helper, and the take* callbacks pass
 * the outcome on to the view.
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
import driver.cunniao.cn.entity.request.RequestDelOrd;
import driver.cunniao.cn.entity.request.RequestMainOrder;
import driver.cunniao.cn.entity.request.RequestReportStatus;
import driver.cunniao.cn.entity.request.UploadInvoiceRequest;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.OrderListResponse;
import driver.cunniao.cn.entity.response.SetCYHTResponse;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.model.IOrderListModel;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.ImageUtil;
import driver.cunniao.cn.utils.camera.photo.TakePhoto;
import driver.cunniao.cn.utils.camera.photo.TakePhotoImp;
import driver.cunniao.cn.view.IOrderMainView;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

public class OrderListModelImp implements IOrderListModel, TakePhoto.TakeResultListener {
    /**
     * Receives every success and failure callback from this class. The callbacks run
     * asynchronously after the request methods have returned.
     */
    private IOrderMainView mView;
    /**
     * Supplies the app files directory for temporary photos and the context for image compression.
     */
    private Activity contextWrap;
    private TakePhoto takePhoto;

    /**
     * Passes this instance to TakePhotoImp as its listener, so the helper reports picks back
     * through takeSuccess, takeFail and takeCancel.
     */
    public OrderListModelImp(Activity context, IOrderMainView view) {
        this.contextWrap = context;
        this.mView = view;
        takePhoto = new TakePhotoImp(context, this);
    }

    @Override
    public void getOrderList(RequestMainOrder requestMainOrder) {
        // The request is serialized twice. The request object becomes a JSON string, that string
        // is placed in the wrapper through setEncrypt, and the wrapper is serialized again. So the
        // posted body holds the inner JSON as an escaped string value rather than as a nested
        // object.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestMainOrder));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/waybill/waybillList")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<OrderListResponse>(OrderListResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String.valueOf keeps the log call from getting a null message. The view
                        // gets code 0 and a fixed text; the exception text is only logged.
                        Log.d("Aliton", String.valueOf(e.getMessage()));
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(OrderListResponse response, int id) {
                        Log.d("Aliton", response.getMsg());
                        // On success the view gets the waybill list together with the message
                        // carried inside data.
                        if (response.getCode() == 200) {
                            mView.getOrderListSuccess(response.getData().getList(), response.getData().getMessage());
                        } else {
                            // On a non-200 code both handlers run for one response: operaFail with
                            // the server code, then the message-only overload of
                            // getOrderListSuccess.
                            mView.operaFail(response.getCode(), response.getMsg());
                            mView.getOrderListSuccess(response.getMsg());
                        }
                    }
                });

    }

    @Override
    public void operaBatch(String phone, String batchNumber, int step, String costAmount, double longitude, double latitude, String wNum) {
        BaseRequest baseRequest = new BaseRequest();
        // The constructor takes its arguments in a different order from this method's parameters:
        // batch number before phone, coordinates before step. Keep this order when editing either
        // side.
        BatchOperaRequest request = new BatchOperaRequest(batchNumber, phone, longitude, latitude, step, costAmount, wNum);
        baseRequest.setEncrypt(new Gson().toJson(request));
        String json = new Gson().toJson(baseRequest);
        Log.e("发车到达", json);
        // This is the only call here that sets connect, read and write timeouts, 15000 ms each.
        // The other calls use the client's defaults.
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/waybill/confirmShipmentBatch")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("Aliton2", String.valueOf(e.getMessage()));
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        // Success tells the view nothing beyond completion; no response data is
                        // passed along.
                        if (response.getCode() == 200) {
                            mView.opreaSucces();
                        } else {
                            mView.operaFail(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void takePhoto(int type) {
        // The file name comes from the current time in milliseconds, so each pick writes a new
        // file under the temp folder of the app files directory. The parent folder is created when
        // it is missing.
        File file = new File(contextWrap.getFilesDir().getAbsolutePath(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // 0: pick from gallery, 1: capture with camera
        switch (type) {
            // A type other than 0 or 1 starts neither source, but by then the temp folder may
            // already have been created.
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
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void upLoadPic(String path) {
        // Sends the file as a multipart form part named file, with its own file name and no
        // BaseRequest wrapper.
        File file = new File(path);
        OkHttpUtils.post()
                .url("https://cms.freight-driver.example/cms/uploadPicture")
                .addFile("file", file.getName(), file)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both failure paths in this call report code 0: a network error passes
                        // the exception text, and a server rejection passes the server message.
                        mView.operaFail(0, e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode() == 200) {
                            // The response data is handed to the view as the uploaded picture
                            // result.
                            mView.upLoadPicSuccess(response.getData());
                        } else {
                            mView.operaFail(0, response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void uploadInvoice(String wb_id, String loadPic) {
        BaseRequest baseRequest = new BaseRequest();
        UploadInvoiceRequest request = new UploadInvoiceRequest(wb_id, loadPic);
        baseRequest.setEncrypt(new Gson().toJson(request));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/waybill/uploadInvoice")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("Aliton", String.valueOf(e.getMessage()));
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        Log.d("Aliton", response.getMsg());
                        if (response.getCode() == 200) {
                            mView.ouploadInvoiceSucces();
                        } else {
                            mView.operaFail(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getIntransitWaybill(String wb_id) {
        BaseRequest baseRequest = new BaseRequest();
        RequestBillDetail request = new RequestBillDetail(wb_id);
        baseRequest.setEncrypt(new Gson().toJson(request));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/waybill/getIntransitWaybill")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("Aliton", String.valueOf(e.getMessage()));
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        Log.d("Aliton", response.getMsg());
                        if (response.getCode() == 200) {
                            mView.intransitWaybill();
                        } else {
                            mView.operaFail(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void upLoadBill(RequestReportStatus requestReportStatus) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestReportStatus));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/waybill/reportStatus")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the other calls, a network error here reports code 402 with the
                        // raw exception message.
                        mView.operaFail(402, e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {

                        if (response.getCode() == 200) {
                            mView.uploadBillSuccess();
                        } else {
                            mView.operaFail(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void isSetContract(String lineId, String wId) {
        BaseRequest baseRequest = new BaseRequest();
        // RequestCancelOrder is reused here only to carry the line id and waybill id.
        RequestCancelOrder requestCancelOrder = new RequestCancelOrder(lineId, wId);
        baseRequest.setEncrypt(new Gson().toJson(requestCancelOrder));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/isSetContract")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SetCYHTResponse>(SetCYHTResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("Aliton", String.valueOf(e.getMessage()));
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(SetCYHTResponse response, int id) {
                        Log.d("Aliton", response.getMsg());
                        if (response.getCode() == 200) {
                            // The SetCYHTResponse data goes straight to the view.
                            mView.isSetContractSuccess(response.getData());
                        } else {
                            mView.operaFail(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void carriageContract(String wId) {
        BaseRequest baseRequest = new BaseRequest();
        // The same request type is sent with an empty line id, so only the waybill id is
        // meaningful here.
        RequestCancelOrder requestCancelOrder = new RequestCancelOrder("", wId);
        baseRequest.setEncrypt(new Gson().toJson(requestCancelOrder));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/carriageContract")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<IsSignResponse>(IsSignResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("Aliton", String.valueOf(e.getMessage()));
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(IsSignResponse response, int id) {
                        Log.d("Aliton", response.getMsg());
                        if (response.getCode() == 200) {
                            mView.carriageContractSuccess(response.getData());
                        } else {
                            mView.operaFail(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void deleteByDriver(String wId) {
        BaseRequest baseRequest = new BaseRequest();
        // The delete reply is parsed as IsSignResponse, whose data carries its own code.
        RequestDelOrd requestCancelOrder = new RequestDelOrd(wId);
        baseRequest.setEncrypt(new Gson().toJson(requestCancelOrder));
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight-driver.example/cms/caravan/deleteByDriver")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<IsSignResponse>(IsSignResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("Aliton", String.valueOf(e.getMessage()));
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(IsSignResponse response, int id) {
                        Log.d("Aliton", response.getMsg());
                        // Success needs both the outer code 200 and an inner data code of 0. For
                        // example, outer 200 with inner 1 goes to operaFail with code 200 and the
                        // outer message.
                        if (response.getCode() == 200 && response.getData().getCode() == 0) {
                            mView.delOrderSuccess();
                        } else {
                            mView.operaFail(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void takeSuccess(String result) {
        String path = ImageUtil.compressionImage(contextWrap, result);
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
