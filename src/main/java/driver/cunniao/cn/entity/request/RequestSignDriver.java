/*
 * Wraps one mobile number, set only through the constructor, as a request object.
 */
package driver.cunniao.cn.entity.request;

public class RequestSignDriver {

    /**
     * mobileNumber	手机号
     */

    private String mobileNumber;

    public RequestSignDriver(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
