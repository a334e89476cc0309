/*
 * Holds three wallet totals as text: total revenue, the amount available to withdraw and the
 * amount withdrawn so far. The accessors only store and return them, so any arithmetic needs
 * parsing first.
 */
package driver.cunniao.cn.entity.dto;

public class WalletInfo {
    private String totalRevenue;//总收益
    private String forWithdrawal;//可提现金额
    private String withdrawals;//累计提现

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public String getForWithdrawal() {
        return forWithdrawal;
    }

    public void setForWithdrawal(String forWithdrawal) {
        this.forWithdrawal = forWithdrawal;
    }

    public String getWithdrawals() {
        return withdrawals;
    }

    public void setWithdrawals(String withdrawals) {
        this.withdrawals = withdrawals;
    }
}
