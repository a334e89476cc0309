/*
 * Callbacks for bank step one: a failure message, or success with a flag and an order number.
 */
package driver.cunniao.cn.view;

public interface IBankStepOneView {
    void fail(String msg);

    void discernBindBankCardSuccess(String flag, String orderNo);
}
