/*
 * Carries a single token string, fixed when the object is constructed.
 */
package driver.cunniao.cn.entity.request;

public class RequestToken {

    private String token;

    public RequestToken(String token) {
        this.token = token;
    }
}
