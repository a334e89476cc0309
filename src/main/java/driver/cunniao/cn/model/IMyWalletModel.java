/*
 * Declares fetching the wallet amount for a driver id.
 */
package driver.cunniao.cn.model;

public interface IMyWalletModel {
    void getAmount(String driverId);
}
