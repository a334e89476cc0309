/*
 * Wraps one phone number, set only through the constructor.
 */
package driver.cunniao.cn.entity.request;

public class RequestBankInfo {
    private String phone;//配载司机手机号

    public RequestBankInfo(String phone) {
        this.phone = phone;
    }
}
