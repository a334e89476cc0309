/*
 * Card unbinding request holding the user phone, the card number and the bank-reserved phone, all
 * fixed at construction.
 */
package driver.cunniao.cn.entity.request;

public class RequestUnbindCard {
    private String phone;
    private String bankNumber;
    private String bankPhone;

    public RequestUnbindCard(String phone, String bankNumber, String bankPhone) {
        this.phone = phone;
        this.bankNumber = bankNumber;
        this.bankPhone = bankPhone;
    }
}
