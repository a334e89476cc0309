/*
 * Adds one CarOcrTypeInfo object as the data payload of a BaseResponse; data stays null unless
 * set.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.CarOcrTypeInfo;

public class CarOcrTypeResponse extends BaseResponse{

    private CarOcrTypeInfo data;

    public void setData(CarOcrTypeInfo data) {
        this.data = data;
    }

    public CarOcrTypeInfo getData() {
        return data;
    }

}
