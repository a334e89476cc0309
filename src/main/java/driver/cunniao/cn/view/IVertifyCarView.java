/*
 * Callbacks for car verification: picture upload URL, OCR type info, car information, a save,
 * photo outcomes, or a request failure message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.CarInfomationInfo;
import driver.cunniao.cn.entity.dto.CarOcrTypeInfo;

public interface IVertifyCarView {
    void upLoadPicSuccess(String imgUrl);

    void requestFail(String msg);

    void getRoadTransportLicenseNumberSuccess(CarOcrTypeInfo info);

    void photoSuccess(String uri);

    void photoFail(String msg);

    void photoCancel();

    void getCarInfomation(CarInfomationInfo info);

    void saveCarSuccess();
}
