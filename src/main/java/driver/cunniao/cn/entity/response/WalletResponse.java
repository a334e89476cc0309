/*
 * Adds a single WalletInfo object as the data payload of a BaseResponse; data stays null unless
 * set.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.WalletInfo;

public class WalletResponse extends BaseResponse{

    private WalletInfo data;

    public void setData(WalletInfo data) {
        this.data = data;
    }

    public WalletInfo getData() {
        return data;
    }
}
