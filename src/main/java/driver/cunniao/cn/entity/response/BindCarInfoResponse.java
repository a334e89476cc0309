/*
 * Extends BaseResponse with a list of BindCarInfo entries as its data; the getter returns exactly
 * the list last stored.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.BindCarInfo;

import java.util.List;

public class BindCarInfoResponse extends BaseResponse{

    private List<BindCarInfo> data;

    public List<BindCarInfo> getData() {
        return data;
    }

    public void setData(List<BindCarInfo> data) {
        this.data = data;
    }

}
