/*
 * Callbacks for logout success, cancel success, or a failure message.
 */
package driver.cunniao.cn.view;

public interface ISettingView {
    void loginOutSuccess();

    void fail(String msg);

    void cancelSuccess();
}
