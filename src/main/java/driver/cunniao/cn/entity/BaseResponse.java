/*
 * Holds the code and msg that every reply carries; subclasses such as SimpleResponse add a data
 * field of their own type.
 */
package driver.cunniao.cn.entity;

/**
 * 响应外层：{code, msg, data}，data 由子类声明
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
