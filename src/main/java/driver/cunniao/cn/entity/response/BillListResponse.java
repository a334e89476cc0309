/*
 * Bill list response that extends BaseResponse. BillData holds income and expenditure totals as
 * strings plus a list of BillInfo entries, each with an amount, a subject type and a time.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;

import java.util.List;

public class BillListResponse extends BaseResponse {
    private BillData data;

    public BillData getData() {
        return data;
    }

    public static class BillData {
        private String income;
        private String expend;
        private List<BillInfo> billList;

        public String getIncome() {
            return income;
        }

        public String getExpend() {
            return expend;
        }

        public List<BillInfo> getBillList() {
            return billList;
        }
    }

    /**
     * Whether an entry counts as income comes from subjectType, not from tradeAmount, so per-entry
     * sums must branch on the subject.
     */
    public static class BillInfo {
        private String tradeAmount;
        private String subjectType;//收到运费 为收入，其余为支出
        private String createTime;

        public String getTradeAmount() {
            return tradeAmount;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
