/*
 * Response model adding a single data string to the base fields. The string is null when the field
 * is absent.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;

/**
 * data 为二维码图片的 base64
 */
public class DriverQrDataResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
