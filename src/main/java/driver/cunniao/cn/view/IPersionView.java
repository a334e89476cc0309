/*
 * Callbacks delivering DriverInfo, or a failure message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.DriverInfo;

public interface IPersionView {
    void requestFail(String msg);

    void getDriverInfoSuccess(DriverInfo info);
}
