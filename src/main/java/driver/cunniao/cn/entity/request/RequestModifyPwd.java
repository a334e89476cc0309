/*
 * Password change request holding the mobile, the old password, the new password and its
 * confirmation. The class never compares password with confirmPassword, so a mismatch passes
 * through unless it is checked before sending.
 */
package driver.cunniao.cn.entity.request;

public class RequestModifyPwd {
    private String mobileNumber;
    private String oldPassword;
    private String password;
    private String confirmPassword;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
