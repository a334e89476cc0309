/*
 * Request carrying a single waybillId, fixed at construction.
 */
package driver.cunniao.cn.entity.request;

public class RequestDelOrd {
    private String waybillId;//批次号

    public RequestDelOrd(String waybillId) {
        this.waybillId = waybillId;
    }
}
