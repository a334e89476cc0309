/*
 * Callbacks for adding a car licence: OCR results with file URL, photo outcomes, car and trailer
 * query data, two uniqueness-query variants, a save, a licence-number lookup, or failure.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.response.CarInfoResponse;

public interface ICarLicenseAddView {
    void requestFail(String msg);

    /**
     * The result arrives as a plain Object, so sender and implementer must agree on its concrete
     * type.
     */
    void ocrPhotoSuccess(Object object, String fileUrl);

    void photoSuccess(String uri);

    void photoFail(String msg);

    void photoCancel();

    void queryCarAndTrailerSuccess(CarInfoResponse.Data data);

    void queryCarIsOnlySuccess(int type, String msg);

    void saveDriverSuccess();

    void queryCarIsOnlySuccess2(int type, String msg);

    void getRoadTransportLicenseNumberResult(int code, String Path);
}
