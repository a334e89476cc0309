/*
 * Extends BaseResponse with one CombineBillDto as its data, returned exactly as it was last
 * stored.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.CombineBillDto;

public class CombineBillResponse extends BaseResponse{

    private CombineBillDto data;

    public CombineBillDto getData() {
        return data;
    }

    public void setData(CombineBillDto data) {
        this.data = data;
    }
}
