/*
 * Declares model calls to query a driver's bank card and to delete one card; BankModelImp
 * implements it.
 */
package driver.cunniao.cn.model;

public interface IBankModel {
    void queryBankInfo(String driverId);
    void deletBankCard(String phone, String bankNumber, String bankPhone);
}
