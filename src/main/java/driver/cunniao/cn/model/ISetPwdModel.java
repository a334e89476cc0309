/*
 * Declares setting a password from a RequestModifyPwd object.
 */
package driver.cunniao.cn.model;

import driver.cunniao.cn.entity.request.RequestModifyPwd;

public interface ISetPwdModel {
    void setPwd(RequestModifyPwd requestModifyPwd);
}
