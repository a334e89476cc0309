package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestReportStatus;

public interface IBillDetailModel {
    void getBillDetaillInfo(String billId);
    void cannelWaybill(String batchId);
    void getIntransitWaybill(String driverid);
    void carriageContract(String bind);
    void isSetContract(String bind,String driverId);
    void upLoadBill(RequestReportStatus requestReportStats);
    void uploadInvoice(String waybillId, String invoiceImg);
    void takePhoto(int PHOTO_REQUEST_CAMERA);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void upLoadPic(String path);
    void operaWayBill(String batchId, String driverId, String reason, int i, double latitude, double longitude,String remark);
    void uploadInvoice2(String waybillId, String invoiceImg);
    public void upLoadBill2(RequestReportStatus requestReportStats);
}
