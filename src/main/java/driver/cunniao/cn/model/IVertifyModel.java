/*
 * Declares driver verification calls: a phone and ID check against a real name, photo capture,
 * activity results, picture upload, OCR on a file by type, saving a driver and querying one by
 * phone.
 */
package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestAddDriver;

public interface IVertifyModel {
    void phoneAndIdCheck(String phone, String pidNumber, String actualName);
    void takePhoto(int requestCode);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void upLoadPic(String path);
    void picOcrData(String path,String fileType);
    void saveDriver(RequestAddDriver requestAddDriver);
    void queryDriver(String phone);
}
