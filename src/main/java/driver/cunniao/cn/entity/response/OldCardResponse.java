/*
 * Response model whose data is an OldCardInfo object, returned by the getter as the same
 * reference, not a copy.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.OldCardInfo;

public class OldCardResponse extends BaseResponse {
    private OldCardInfo data;

    public OldCardInfo getData() {
        return data;
    }
}
