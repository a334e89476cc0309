/*
 * Wraps one sysCode value, set only through the constructor.
 */
package driver.cunniao.cn.entity.request;

public class RequestOCRToken {
    private String sysCode;

    public RequestOCRToken(String sysCode) {
        this.sysCode = sysCode;
    }
}
