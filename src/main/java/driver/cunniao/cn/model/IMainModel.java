/*
 * Declares main-screen calls keyed by driver id or phone: message count, driver info, read
 * marking, and driver contract checks and signing.
 */
package driver.cunniao.cn.model;

public interface IMainModel {
    void getMsgCount(String driverId);
    void getInfoOld(String driverId, String carNo);
    void updateGdRead(String driverId);
    void queryDriver(String phone);
    void isSignDriverContract(String driverId);
    void signDriver(String driverId);
    void talContract(String driverId);
}
