/*
 * Declares requesting a verification code and registering a phone with a code and a password.
 */
package driver.cunniao.cn.model;

public interface IRegistModel {
    void getVertifyCode(String phone);

    void registPhone(String phone, String code, String pwd);
}
