package driver.cunniao.cn.model;

public interface IBankModel {
    void queryBankInfo(String driverId);
    void deletBankCard(String bankCarNum, String driverId, String bankType);
}
