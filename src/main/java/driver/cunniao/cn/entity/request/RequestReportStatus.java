/*
 * Reports a status for one waybill together with the driver phone, remarks and an image value. The
 * constructor fills all five fields, and each has a plain getter and setter, so any of them can be
 * replaced before use; nothing validates them.
 */
package driver.cunniao.cn.entity.request;

public class RequestReportStatus {

    /**
     * Parameter order is driverPhone, waybillNumber, status, remarks, imageObj; all are Strings,
     * so the compiler cannot catch swapped arguments.
     */
    public RequestReportStatus(String driverPhone, String waybillNumber, String status, String remarks, String imageObj) {
        this.driverPhone = driverPhone;
        this.waybillNumber = waybillNumber;
        this.status = status;
        this.remarks = remarks;
        this.imageObj = imageObj;
    }

    private String driverPhone;
    private String waybillNumber;
    private String status;
    private String remarks;
    private String imageObj;

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImageObj() {
        return imageObj;
    }

    public void setImageObj(String imageObj) {
        this.imageObj = imageObj;
    }
}
