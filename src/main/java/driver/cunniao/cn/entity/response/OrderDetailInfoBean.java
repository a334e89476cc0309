/*
 * Plain holder for a waybill number and a batch number, each with its own getter and setter; it
 * does not extend BaseResponse, so it carries only these two strings.
 */
package driver.cunniao.cn.entity.response;

public class OrderDetailInfoBean {

    private String waybillNumber;
    private String batchNumber;

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

}
