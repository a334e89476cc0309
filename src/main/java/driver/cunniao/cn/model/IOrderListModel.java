package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestMainOrder;
import driver.cunniao.cn.entity.request.RequestReportStatus;

public interface IOrderListModel {
    void getOrderList(RequestMainOrder requestMainOrder);
    void getIntransitWaybill(String driverId);
    void carriageContract(String bind);
    void isSetContract(String bind,String driverId);
    void uploadInvoice(String waybillId, String invoiceImg);
    void upLoadPic(String filePath);
    void upLoadBill(RequestReportStatus bus);
    void operaBatch(String batchId, String driverId, int operateType,String reason,double latitude,double longitude,String remark);
    void takePhoto(int requestCode);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void deleteByDriver(String driverId);
}
