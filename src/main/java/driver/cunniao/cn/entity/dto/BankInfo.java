/*
 * Read-only bank card data: bank name, card number, the card's reserved phone and a separate phone
 * field, all exposed through getters.
 */
package driver.cunniao.cn.entity.dto;

public class BankInfo {
    private String bankName;
    private String bankNumber;
    private String bankPhone;//银行预留手机号
    private String phone;

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public String getPhone() {
        return phone;
    }
}
