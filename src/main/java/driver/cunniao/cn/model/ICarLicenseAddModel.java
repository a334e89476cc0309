package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestSaveCar;

public interface ICarLicenseAddModel {
    void queryCarAndTrailer(String carNum, String driverId);

    void saveCar(RequestSaveCar requestSaveCar);

    void queryCarIsOnly(String carPlate, String operType);

    void queryCarIsOnly2(String carPlate, String operType);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void takePhoto(int requestCode);

    void picOcrData(String s, String carPlateColor);

    void getCarOcrType(String ocrType, String fileType);
}
