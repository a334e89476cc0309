/*
 * Wraps one driver phone number, fixed at construction.
 */
package driver.cunniao.cn.entity.request;

public class RequestPhone {
    private String phone;//配载司机手机号

    public RequestPhone(String phone) {
        this.phone = phone;
    }
}
