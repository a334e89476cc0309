package driver.cunniao.cn.model;

public interface IMainModel {
    void getMsgCount(String driverId);
    void getInfoOld(String driverId, String mClientId);
    void updateGdRead(String driverId);
    void queryDriver(String driverId);
    void isSignDriverContract(String driverId);
    void signDriver(String driverId);
    void talContract(String driverId);
}
