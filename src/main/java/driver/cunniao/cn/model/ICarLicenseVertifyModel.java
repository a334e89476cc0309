package driver.cunniao.cn.model;

import android.content.Intent;

public interface ICarLicenseVertifyModel {
    void queryCarIsOnly(String carPlate, String carPlateColor);

    void takePhoto(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void picOcrData(String s, String carPlateColor);

    void getCarOcrType(String ocrType, String fileType);
}
