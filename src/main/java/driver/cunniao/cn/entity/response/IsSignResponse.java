/*
 * Response model whose nested data carries a status code, a message and a URL, all read through
 * getters only.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;

public class IsSignResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int code;//0成功
        private String msg;
        private String url;

        /**
         * An absent code reads as 0, the same value the inline note marks as success.
         */
        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
