/*
 * Extends BaseResponse with a single CarInfomationInfo object as data; the getter returns the
 * stored reference, or null if none was set.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.CarInfomationInfo;

public class CarInfomationResponse extends BaseResponse{
    private CarInfomationInfo data;

    public void setData(CarInfomationInfo data) {
        this.data = data;
    }

    public CarInfomationInfo getData() {
        return data;
    }
}
