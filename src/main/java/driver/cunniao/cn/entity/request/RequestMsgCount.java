/*
 * Wraps one driver phone number, set only through the constructor.
 */
package driver.cunniao.cn.entity.request;

public class RequestMsgCount {
    //配载司机手机号
    private String driverPhone;

    public RequestMsgCount(String driverPhone) {
        this.driverPhone = driverPhone;
    }
}
