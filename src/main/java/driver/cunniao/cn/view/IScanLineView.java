/*
 * Callbacks delivering a list of LinesInfo or a ScanDetailInfo, or a failure tagged with an int
 * type and message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.LinesInfo;
import driver.cunniao.cn.entity.dto.ScanDetailInfo;

import java.util.List;

public interface IScanLineView {
    void getCustomerId(List<LinesInfo> caravanLines);

    void getScanDetailById(ScanDetailInfo info);

    void fail(int type, String msg);
}
