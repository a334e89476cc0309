/*
 * Declares a smaller car-license set: plate uniqueness check, photo capture, activity results, OCR
 * on a file and OCR type lookup.
 */
package driver.cunniao.cn.model;

import android.content.Intent;

public interface ICarLicenseVertifyModel {
    void queryCarIsOnly(String carPlate, String mobileNumber);

    void takePhoto(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void picOcrData(String filePath, String requestMethodType);

    void getCarOcrType(String carNumber, String carNumberColor);
}
