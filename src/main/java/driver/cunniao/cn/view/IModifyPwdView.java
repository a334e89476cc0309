/*
 * Callbacks reporting that the operation succeeded, or that it failed with a message.
 */
package driver.cunniao.cn.view;

public interface IModifyPwdView {
    void opreaSuccess();

    void opreaFail(String msg);
}
