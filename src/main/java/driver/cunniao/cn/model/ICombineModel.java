package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestReportStatus;

public interface ICombineModel {
    void getOrderList(String driverId, int pageNumber, int pageSize);
    void getIntransitWaybill(String driverId);
    void uploadInvoice(String waybillId, String invoiceImg);
    void upLoadPic(String filePath);
    void upLoadBill(RequestReportStatus bus);
    void operaWayBill(String waybillId, String driverId, String status, int operateType,double latitude,double longitude);
    void operaBatch(String batchId, String driverId, int operateType,double latitude,double longitude);

    void takePhoto(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
