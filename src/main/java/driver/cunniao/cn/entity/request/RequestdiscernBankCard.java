/*
 * Holds one bank card number, given to the constructor and never reassigned afterwards.
 */
package driver.cunniao.cn.entity.request;

public class RequestdiscernBankCard {

    /**
     * cardNo	银行卡号
     */

    private String cardNo;

    public RequestdiscernBankCard(String cardNo) {
        this.cardNo = cardNo;
    }
}
