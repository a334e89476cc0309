/*
 * One message with its id, text, read state and creation time. state is text, so the unread value
 * must be compared as the string "0".
 */
package driver.cunniao.cn.entity.dto;

public class MsgInfo {
    private String id;
    private String msg;
    private String state;//0未读
    private String createTime;

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }
}
