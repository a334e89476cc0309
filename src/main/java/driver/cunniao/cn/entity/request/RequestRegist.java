/*
 * Carries the mobile number, verification code and password for registration, all stored unchecked
 * at construction.
 */
package driver.cunniao.cn.entity.request;

public class RequestRegist {
    private String mobileNumber;
    private String authCode;
    private String password;

    public RequestRegist(String mobileNumber, String authCode, String password) {
        this.mobileNumber = mobileNumber;
        this.authCode = authCode;
        this.password = password;
    }
}
