/*
 * Declares scan-detail calls: message lookup by id, order acceptance, bound-car lookup, leader
 * search on a line, photo capture with activity results, and picture upload.
 */
package driver.cunniao.cn.model;

import android.content.Intent;

import driver.cunniao.cn.entity.request.RequestAcceptOrder;

public interface IScanDetailModel {
    void queryScanMsgById(String msgId);
    void acceptOrder(RequestAcceptOrder requestAcceptOrder);
    void getBindCarInfo(String driverId);
    void getLeadersByLineId(String lineId,String leaderName);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void takePhoto(int requestCode);

    void upLoadPic(String filePath);
}
