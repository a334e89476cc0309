/*
 * Callbacks for a login code being sent, login with a set-password flag and LoginInfo, or failure.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.LoginInfo;

public interface ILoginView {
    void loginFail(String msg);

    void getLoginCodeSuccess();

    void loginSuccess(int isSetPwd, LoginInfo info);
}
