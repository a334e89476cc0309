/*
 * Callbacks delivering a list of bound cars as BindCarInfo, an unbundling success, or a failure
 * message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.BindCarInfo;

import java.util.List;

public interface IBindCarView {
    void getBindCarInfoSuccess(List<BindCarInfo> infos);

    void getMsgFail(String msg);

    void unbundleCarSuccess();
}
