/*
 * Response model whose nested data holds a bank name, a bank code and an int enable flag. There
 * are no setters, so fields stay at their defaults unless set reflectively, for example by Gson.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;

public class DiscernBindBankCardResponse extends BaseResponse {
    private BankData data;

    public BankData getData() {
        return data;
    }

    public static class BankData {
        private int enableDisable;//1可用
        private String bankName;
        private String bankCode;

        /**
         * Returns the raw int. An absent field reads as 0, which is not the usable value 1.
         */
        public int getEnableDisable() {
            return enableDisable;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCode() {
            return bankCode;
        }
    }
}
