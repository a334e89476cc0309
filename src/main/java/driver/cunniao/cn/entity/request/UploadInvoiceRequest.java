/*
 * Bundles a waybill number with a load picture string; the constructor sets both together.
 */
package driver.cunniao.cn.entity.request;

public class UploadInvoiceRequest {

    /**
     * waybillNumber	面单号
     */
    private String waybillNumber;
    private String loadPic;

    public UploadInvoiceRequest(String waybillNumber, String loadPic) {
        this.waybillNumber = waybillNumber;
        this.loadPic = loadPic;
    }
}
