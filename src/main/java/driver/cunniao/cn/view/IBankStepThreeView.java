/*
 * Callbacks reporting that an operation finished, or a failure with its message.
 */
package driver.cunniao.cn.view;

public interface IBankStepThreeView {
    void operaSuccess();

    void fail(String msg);
}
