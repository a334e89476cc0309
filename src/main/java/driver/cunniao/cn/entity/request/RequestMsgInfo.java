/*
 * Wraps one id, set only through the constructor.
 */
package driver.cunniao.cn.entity.request;

public class RequestMsgInfo {
    private String id;

    public RequestMsgInfo(String id) {
        this.id = id;
    }
}
