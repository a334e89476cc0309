/*
 * Wraps a list of MsgInfo, exposed through a getter only.
 */
package driver.cunniao.cn.entity.dto;

import java.util.List;

public class TotalMsgInfo {
    private List<MsgInfo> list;

    public List<MsgInfo> getList() {
        return list;
    }
}
