/*
 * Callbacks delivering queried BankInfo or a card deletion, or a failure with code and message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.BankInfo;

public interface IBankView {
    void queryBankInfoSuccess(BankInfo info);

    void fail(int code, String msg);

    void deletCardSuccess();
}
