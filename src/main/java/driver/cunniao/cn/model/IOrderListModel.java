/*
 * Declares order-list operations: loading orders from a RequestMainOrder, waybill lookup, contract
 * checks, invoice, picture and bill uploads, photo capture with activity results, and deletion by
 * driver. operaBatch takes a step value together with a cost amount, a location and a waybill
 * number.
 */
package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestMainOrder;
import driver.cunniao.cn.entity.request.RequestReportStatus;

public interface IOrderListModel {
    void getOrderList(RequestMainOrder requestMainOrder);
    void getIntransitWaybill(String waybillNumber);
    void carriageContract(String batchNumber);
    void isSetContract(String lineId,String batchNumber);
    void uploadInvoice(String waybillId, String invoiceImg);
    void upLoadPic(String filePath);
    void upLoadBill(RequestReportStatus requestReportStatus);
    void operaBatch(String phone, String batchNumber, int step,String costAmount,double longitude,double latitude,String waybillNumber);
    void takePhoto(int requestCode);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void deleteByDriver(String driverId);
}
