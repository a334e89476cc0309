/*
 * Callbacks delivering a ScanDetailInfo, or a failure message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.ScanDetailInfo;

public interface IScanView {
    void getScanDetailById(ScanDetailInfo info);

    void fail(String msg);


}
