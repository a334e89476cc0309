/*
 * Extends BaseResponse with a single DriverInfo payload; data stays null unless it is set.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.DriverInfo;

public class DriverInfoResponse extends BaseResponse{

    private DriverInfo data;

    public void setData(DriverInfo data) {
        this.data = data;
    }

    public DriverInfo getData() {
        return data;
    }
}
