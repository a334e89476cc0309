/*
 * Declares a single driver lookup by phone number.
 */
package driver.cunniao.cn.model;

public interface IPersonModel {

    void queryDriver(String phone);
}
