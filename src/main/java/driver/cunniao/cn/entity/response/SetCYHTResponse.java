/*
 * Response model whose data carries an int code and a setting string. Because setting is a String,
 * the note's value 1 arrives as the text "1", not a number.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;

public class SetCYHTResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int code;
        private String setting;//1需要签署运输合同

        public int getCode() {
            return code;
        }

        public String getSetting() {
            return setting;
        }
    }
}
