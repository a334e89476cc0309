/*
 * Declares viewing the driver contract for a given driver id.
 */
package driver.cunniao.cn.model;

public interface UserProtocalModel {
    void viewDriverContract(String driverId);
}
