/*
 * Declares bill upload, photo capture by type, activity-result handling and picture upload by file
 * path; every call returns void.
 */
package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestReportStatus;

public interface IBillBackModel {
    void upLoadBill(RequestReportStatus requestReportStatus);
    void takePhoto(int type);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void upLoadPic(String path);
}
