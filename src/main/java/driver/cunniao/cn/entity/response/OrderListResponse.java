/*
 * Adds one TotalBillDto object as the data of a BaseResponse; the getter returns the stored
 * reference unchanged.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.TotalBillDto;

public class OrderListResponse extends BaseResponse{

    private TotalBillDto data;

    public TotalBillDto getData() {
        return data;
    }

    public void setData(TotalBillDto data) {
        this.data = data;
    }
}
