/*
 * Holds a response made of a message, a check type, a numeric code and a base64 payload, as plain
 * fields with getters and setters. Unlike its neighbouring DTOs, it does not implement
 * Serializable.
 */
package driver.cunniao.cn.entity.dto;

public class OldCardInfo {
    /**
     * msg : 查询成功
     * checkType : 04
     * code : 200
     * sbf : base64文件
     */

    private String msg;
    private String checkType;
    /**
     * An int, so a missing code reads as 0.
     */
    private int code;
    private String sbf;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setSbf(String sbf) {
        this.sbf = sbf;
    }

    public String getSbf() {
        return sbf;
    }

}
