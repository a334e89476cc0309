/*
 * Callbacks delivering a single MsgInfo, or a failure message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.MsgInfo;

public interface IMsgDetailView {
    void getMsgInfoSuccess(MsgInfo info);

    void fail(String msg);
}
