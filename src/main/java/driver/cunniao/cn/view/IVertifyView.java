/*
 * Callbacks a screen implements to receive results: failure messages, phone-and-ID check success,
 * driver save, photo outcomes, loaded driver and car info, and an OCR result with its file URL.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.CarInfomationInfo;
import driver.cunniao.cn.entity.dto.DriverInfo;

public interface IVertifyView {
    void requestFail(String msg);

    void phoneAndIdCheckSuccess();

    void checkFail(String msg);

    void saveDriverSuccess();

    void photoSuccess(String uri);

    void photoFail(String msg);

    void photoCancel();

    void getDriverInfoSuccess(DriverInfo driverInfo);

    void getCarInfomation(CarInfomationInfo carInfomationInfo);

    void  ocrPhotoSuccess(Object ocrBean ,String fileUrl);
}
