/*
 * Declares login by SMS code or password, code requests and token login by phone.
 */
package driver.cunniao.cn.model;

public interface ILoginModel {
    void getLoginCode(String phone);
    void loginByCode(String phone, String code);
    void loginByPwd(String phone, String pwd);
    void loginToken(String phone);
}
