/*
 * Declares calls for a batch view: paged orders in a batch, in-transit waybill lookup, invoice and
 * bill uploads, picture upload, photo capture and activity results. operaWayBill and operaBatch
 * both carry an operate type plus longitude and latitude, at waybill and at batch level
 * respectively.
 */
package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestReportStatus;

public interface ICombineModel {
    void getOrderList(String batchNumber, int pageNumber, int pageSize);
    void getIntransitWaybill(String waybillNumber);
    void uploadInvoice(String waybillId, String invoiceImg);
    void upLoadPic(String filePath);
    void upLoadBill(RequestReportStatus requestReportStatus);
    void operaWayBill(String phone, String batchNumber, String waybillNumber, int operateType,double longitude,double latitude);
    void operaBatch(String phone, String batchNumber, int operateType,double longitude,double latitude);

    void takePhoto(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
