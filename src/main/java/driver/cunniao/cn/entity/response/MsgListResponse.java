/*
 * Adds one TotalMsgInfo object as the data payload of a BaseResponse, returned exactly as it was
 * last set.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.TotalMsgInfo;

public class MsgListResponse extends BaseResponse{

    private TotalMsgInfo data;

    public TotalMsgInfo getData() {
        return data;
    }

    public void setData(TotalMsgInfo data) {
        this.data = data;
    }
}
