/*
 * Bank card binding request filled through setters: verification code, bank name and code, card
 * number, account holder's name, the user's phone and the bank-reserved phone. The class only
 * writes its fields; nothing here reads them back or validates them.
 */
package driver.cunniao.cn.entity.request;

public class RequeBindBank {
    private String authCode;
    private String bankName;
    private String bankCode;
    private String bankNumber;
    private String bankOpenName;//开户人姓名
    /**
     * phone and bankPhone are separate fields and may hold different numbers.
     */
    private String phone;
    private String bankPhone;//银行预留手机号

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setBankOpenName(String bankOpenName) {
        this.bankOpenName = bankOpenName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }
}
