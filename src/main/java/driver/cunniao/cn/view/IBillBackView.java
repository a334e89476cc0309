/*
 * Callbacks for an uploaded picture URL, a bill upload, a photo's URI, failure or cancel, and an
 * operation failure.
 */
package driver.cunniao.cn.view;

public interface IBillBackView {
    void upLoadPicSuccess(String imgUrl);

    void opreaFali(String msg);

    void uploadBillSuccess();

    void photoSuccess(String uri);

    void photoFail(String msg);

    void photoCancel();
}
