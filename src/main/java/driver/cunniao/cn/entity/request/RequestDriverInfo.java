/*
 * Wraps one mobile number, set only through the constructor.
 */
package driver.cunniao.cn.entity.request;

public class RequestDriverInfo {
    private String mobileNumber;

    public RequestDriverInfo(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
