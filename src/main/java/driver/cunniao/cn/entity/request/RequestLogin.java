/*
 * Bundles the mobile number, mode flag, password and verification code of one login attempt; the
 * constructor stores all four unchecked, and nothing changes them afterwards.
 */
package driver.cunniao.cn.entity.request;

public class RequestLogin {
    private String mobileNumber;

    public RequestLogin(String mobileNumber, String flag, String password, String authCode) {
        this.mobileNumber = mobileNumber;
        this.flag = flag;
        this.password = password;
        this.authCode = authCode;
    }

    private String flag;//登陆标记 1.密码登陆 2.验证码登陆 3.注册
    private String password;
    private String authCode;//验证码
}
