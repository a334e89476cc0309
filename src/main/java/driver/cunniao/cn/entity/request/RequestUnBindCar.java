/*
 * Unbind request for one mobile number and one or more plates joined into a single string, for
 * example "A,B".
 */
package driver.cunniao.cn.entity.request;

public class RequestUnBindCar {
    private String mobileNumber;
    private String carNumber;//多个车牌用逗号分隔

    public RequestUnBindCar(String mobileNumber, String carNumber) {
        this.mobileNumber = mobileNumber;
        this.carNumber = carNumber;
    }
}
