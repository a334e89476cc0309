/*
 * Adds a list of DriverPositionInfo entries as the data of a BaseResponse; the getter returns the
 * same list reference that was stored.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.DriverPositionInfo;

import java.util.List;

public class DriverPositionResponse extends BaseResponse{

    private List<DriverPositionInfo> data;

    public void setData(List<DriverPositionInfo> data) {
        this.data = data;
    }

    public List<DriverPositionInfo> getData() {
        return data;
    }
}
