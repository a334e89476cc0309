/*
 * Response model whose data pairs an int code with a type string. Neither value is interpreted
 * here, and an absent code reads as 0.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;

public class NewHTResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int code;
        private String type;

        public int getCode() {
            return code;
        }

        public String getType() {
            return type;
        }
    }
}
