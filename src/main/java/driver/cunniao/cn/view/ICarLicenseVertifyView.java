/*
 * Callbacks for licence verification: licence-number lookup with code and path, OCR and photo
 * outcomes, a uniqueness query, or a failure message.
 */
package driver.cunniao.cn.view;

public interface ICarLicenseVertifyView {
    void getRoadTransportLicenseNumberResult(int code,String path);
    void requestFail(String msg);

    void photoSuccess(String uri);

    void photoFail(String msg);

    void photoCancel();

    void ocrPhotoSuccess(Object object,String fileUrl);

    void queryCarIsOnlySuccess(int type, String msg);
}
