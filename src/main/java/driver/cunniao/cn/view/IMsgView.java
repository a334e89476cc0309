/*
 * Callbacks delivering a list of MsgInfo, or a failure tagged with a flag and message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.MsgInfo;

import java.util.List;

public interface IMsgView {
    void getMsgSuccess(List<MsgInfo> infos);

    void fail(int flag, String msg);
}
