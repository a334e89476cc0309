/*
 * Callbacks delivering a list of CarLeaderInfo, or a failure message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.CarLeaderInfo;

import java.util.List;

public interface ICarLeaderView {
    void getCarLeaderSuccess(List<CarLeaderInfo> infos);

    void fail(String msg);
}
