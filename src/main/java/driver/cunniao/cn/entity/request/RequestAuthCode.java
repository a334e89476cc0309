/*
 * Carries the phone number and purpose flag for a verification-code request, both set in the
 * constructor; the flag is text, so "1" and "2" compare as strings.
 */
package driver.cunniao.cn.entity.request;

public class RequestAuthCode {
    private String mobileNumber;
    private String flag;//验证码标记（区分登陆注册使用） 1.登陆 2.注册

    public RequestAuthCode(String mobileNumber, String flag) {
        this.mobileNumber = mobileNumber;
        this.flag = flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getFlag() {
        return flag;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
