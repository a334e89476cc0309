/*
 * Pairs an integer type with a version string; the constructor sets both values.
 */
package driver.cunniao.cn.entity.request;

public class RequestVersionInfo {

    private int type;
    private String version;

    public RequestVersionInfo(int type, String version) {
        this.type = type;
        this.version = version;
    }
}
