/*
 * Declares car verification calls: loading car information, OCR type by number and color, picture
 * upload, saving a car with trailer info and driver id, photo capture and activity results.
 */
package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.dto.TrailerInfo;
import driver.cunniao.cn.entity.request.RequestSaveCar;

public interface ICarVertifyModel {
    void getCarInfomation();
    void getCarOcrType(String carNumber, String carNumberColor);
    void upLoadPic(String path);
    void saveCar(RequestSaveCar requestSaveCar, TrailerInfo info,String driverId);

    void takePhoto(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
