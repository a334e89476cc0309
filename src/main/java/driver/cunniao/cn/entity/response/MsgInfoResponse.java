/*
 * Extends BaseResponse with a list of MsgInfo entries as data; setData stores the given list
 * without copying it.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.MsgInfo;

import java.util.List;

public class MsgInfoResponse extends BaseResponse{
    private List<MsgInfo> data;

    public void setData(List<MsgInfo> data) {
        this.data = data;
    }

    public List<MsgInfo> getData() {
        return data;
    }
}
