/*
 * Declares cancelling a driver and logging out, both by driver id.
 */
package driver.cunniao.cn.model;

public interface ISettingModel {
    void cancelDriver(String driverId);
    void loginOut(String driverId);
}
