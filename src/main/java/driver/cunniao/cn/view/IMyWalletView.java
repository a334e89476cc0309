/*
 * Callbacks delivering WalletInfo, or a failure message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.WalletInfo;

public interface IMyWalletView {
    void getAmountSuccess(WalletInfo info);

    void fail(String msg);
}
