/*
 * Requests one waybill's detail; the constructor always sets tag to "0", and no setter exists to
 * change it.
 */
package driver.cunniao.cn.entity.request;

public class RequestBillDetail {
    private String waybillNumber;
    private String tag;// 0 非关联运单信息 其他 关联运单信息

    public RequestBillDetail(String waybillNumber) {
        this.waybillNumber = waybillNumber;
        this.tag = "0";
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }
}
