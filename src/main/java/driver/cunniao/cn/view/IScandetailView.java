/*
 * Callbacks for a scanned item's detail: ScanDetailInfo, bound cars, car leaders, picture uploads,
 * order acceptance, a string for order navigation, photo outcomes, an infoOld signal, and request
 * failure.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.BindCarInfo;
import driver.cunniao.cn.entity.dto.CarLeaderInfo;
import driver.cunniao.cn.entity.dto.ScanDetailInfo;

import java.util.List;

public interface IScandetailView {
    void getScanDetailById(ScanDetailInfo info);

    void getBindCarInfoSuccess(List<BindCarInfo> infos);

    void getCarLeaderSuccess(List<CarLeaderInfo> infos);

    void upLoadPicSuccess(String imgUrl);

    void acceptOrderSuccess();

    void requestFail(String msg);

    void goOrderDetail(String data);

    void photoSuccess(String uri);

    void photoFail(String msg);

    void photoCancel();

    void infoOld();
}
