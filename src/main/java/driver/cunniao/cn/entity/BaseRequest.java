/*
 * Holds the outer request body: the business request as JSON text, optional trailer JSON and an
 * id, all set through write-only setters.
 */
package driver.cunniao.cn.entity;

/**
 * 请求外层：encrypt 为业务请求对象的 JSON 文本（原样发送，不加密）
 */
public class BaseRequest {
    private String encrypt;
    private String trailer;//挂车信息 JSON
    private String id;

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setId(String id) {
        this.id = id;
    }
}
