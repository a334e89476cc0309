/*
 * Declares a password change taking a whole RequestModifyPwd object.
 */
package driver.cunniao.cn.model;

import driver.cunniao.cn.entity.request.RequestModifyPwd;

public interface IModifyPwdModel {
    void modifyPwd(RequestModifyPwd requestModifyPwd);
}
