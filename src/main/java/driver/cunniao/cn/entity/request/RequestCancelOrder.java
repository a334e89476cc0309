/*
 * Names the line and the waybill for a cancel request; both come from the constructor, and either
 * can be replaced by its setter without checks.
 */
package driver.cunniao.cn.entity.request;

public class RequestCancelOrder {
    private String lineId;
    private String waybillId;

    public RequestCancelOrder(String lineId, String waybillId) {
        this.lineId = lineId;
        this.waybillId = waybillId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
