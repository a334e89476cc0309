/*
 * Query for one vehicle. Note that the constructor takes the mobile number first, which is the
 * reverse of CarOnlyRequest.
 */
package driver.cunniao.cn.entity.request;

public class RequestCarInfo {
    private String mobileNumber;
    private String carNumber;

    public RequestCarInfo(String mobileNumber, String carNumber) {
        this.mobileNumber = mobileNumber;
        this.carNumber = carNumber;
    }
}
