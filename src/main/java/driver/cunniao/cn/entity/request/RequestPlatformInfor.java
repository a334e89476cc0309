/*
 * Pairs a waybill number with a status code as text, both fixed at construction.
 */
package driver.cunniao.cn.entity.request;

public class RequestPlatformInfor {
    private String waybillNo;
    private String status;//状态 1、接单 2、卸货 3、回单


    public RequestPlatformInfor(String waybillNo, String status) {
        this.waybillNo = waybillNo;
        this.status = status;
    }
}
