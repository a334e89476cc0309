/*
 * Extends BaseResponse with a list of WaybillRecordInfo entries as its payload; setData keeps the
 * given list reference rather than a copy.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.WaybillRecordInfo;

import java.util.List;

public class WallBillRecordResponse extends BaseResponse{
    private List<WaybillRecordInfo> data;

    public void setData(List<WaybillRecordInfo> data) {
        this.data = data;
    }

    public List<WaybillRecordInfo> getData() {
        return data;
    }
}
