/*
 * Pairs an ID card number with a plate number, both fixed when constructed.
 */
package driver.cunniao.cn.entity.request;

public class RequestPastDueInfo {
    private String driverIdCard;//身份证号码
    private String carNumber;//车牌号

    public RequestPastDueInfo(String driverIdCard, String carNumber) {
        this.driverIdCard = driverIdCard;
        this.carNumber = carNumber;
    }
}
