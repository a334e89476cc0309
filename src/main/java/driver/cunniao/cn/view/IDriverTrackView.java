/*
 * Callbacks delivering a list of DriverPositionInfo, or a failure message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.DriverPositionInfo;

import java.util.List;

public interface IDriverTrackView {
    void getDriverPositionSuccess(List<DriverPositionInfo> infos);

    void fail(String msg);
}
