/*
 * Adds a string data field to the inherited code and msg, readable through getData.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;

/**
 * data 为字符串：图片地址、token、消息数等
 */
public class SimpleResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
