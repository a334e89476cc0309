/*
 * Callbacks for a verification code being sent, registration with a contract flag and LoginInfo,
 * or an error.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.LoginInfo;

public interface IRegistView {
    void error(String msg);

    void getVertifyCodeSuccess();

    void registSuccess(int isSetContract, LoginInfo info);

}
