/*
 * Carries a fleet id and one text holding either a name or a phone number.
 */
package driver.cunniao.cn.entity.request;

public class RequestCarLeaderInfo {

    private String id;//车队id
    private String xzNameOrPhone;//司机队长姓名或手机号

    public RequestCarLeaderInfo(String id, String xzNameOrPhone) {
        this.id = id;
        this.xzNameOrPhone = xzNameOrPhone;
    }
}
