/*
 * Declares car-adding calls: car and trailer lookup, save, two plate-uniqueness checks, photo
 * capture with activity results, OCR on a file, and OCR type from car number and color.
 */
package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestSaveCar;

public interface ICarLicenseAddModel {
    void queryCarAndTrailer(String mobileNumber, String carNumber);

    void saveCar(RequestSaveCar requestSaveCar);

    void queryCarIsOnly(String carPlate, String mobileNumber);

    void queryCarIsOnly2(String carPlate, String mobileNumber);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void takePhoto(int requestCode);

    void picOcrData(String filePath, String requestMethodType);

    void getCarOcrType(String carNumber, String carNumberColor);
}
