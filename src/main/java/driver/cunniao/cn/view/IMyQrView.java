/*
 * Callbacks delivering a QR code URL string, or a failure message.
 */
package driver.cunniao.cn.view;

public interface IMyQrView {
    void requestFail(String msg);

    void getDriverQRSuccess(String qrUrl);
}
