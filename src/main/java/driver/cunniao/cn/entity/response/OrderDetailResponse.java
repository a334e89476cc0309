/*
 * Extends BaseResponse with a single WallBillDetailInfo object as its data, stored and returned by
 * reference, and null unless set.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.WallBillDetailInfo;

public class OrderDetailResponse extends BaseResponse{

    private WallBillDetailInfo data;

    public void setData(WallBillDetailInfo data) {
        this.data = data;
    }

    public WallBillDetailInfo getData() {
        return data;
    }
    
}
