/*
 * Withdrawal record detail screen that only sets its centre title and layout resource and asks for
 * a title bar; no data is loaded or bound here.
 */
package driver.cunniao.cn.activity;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;

/**
 * Des 提现记录详情
 */

public class WithDrawDetailAcitvity extends BaseActivity {
    @Override
    protected void init() {
        setCentreTitle("提现记录");

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }
}
