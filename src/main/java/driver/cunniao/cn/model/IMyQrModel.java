/*
 * Declares a lookup of the driver's QR data by phone.
 */
package driver.cunniao.cn.model;

public interface IMyQrModel {
    void queryDriverQR(String phone);
}
