/*
 * Declares the card-recognition call that BankStepOneModelImp implements; it takes only the card
 * number.
 */
package driver.cunniao.cn.model;

public interface IBankStepOneModel {
    void discernBindBankCard(String bankCarNum);
}
