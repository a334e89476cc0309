/*
 * Declares the operations behind a bill detail: loading it, cancelling by batch, contract checks,
 * invoice and bill uploads, photo capture and picture upload, and stepping a waybill with location
 * and cost. The pairs uploadInvoice/uploadInvoice2 and upLoadBill/upLoadBill2 take the same
 * parameter types.
 */
package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestReportStatus;

public interface IBillDetailModel {
    void getBillDetaillInfo(String billId);
    void cannelWaybill(String batchId);
    void getIntransitWaybill(String waybillNumber);
    void carriageContract(String batchNumber);
    void isSetContract(String lineId,String batchNumber);
    void upLoadBill(RequestReportStatus requestReportStatus);
    void uploadInvoice(String waybillId, String invoiceImg);
    void takePhoto(int type);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void upLoadPic(String path);
    void operaWayBill(String mobileNumber, String batchNumber, String waybillNumber, int step, double longitude, double latitude,String costAmount);
    void uploadInvoice2(String waybillId, String invoiceImg);
    public void upLoadBill2(RequestReportStatus requestReportStats);
}
