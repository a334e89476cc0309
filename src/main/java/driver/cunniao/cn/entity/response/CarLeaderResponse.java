/*
 * Extends BaseResponse with a list of CarLeaderInfo entries as its payload; setData keeps the
 * given list reference rather than copying it.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.CarLeaderInfo;

import java.util.List;

public class CarLeaderResponse extends BaseResponse{

    private List<CarLeaderInfo> data;

    public void setData(List<CarLeaderInfo> data) {
        this.data = data;
    }

    public List<CarLeaderInfo> getData() {
        return data;
    }

}
