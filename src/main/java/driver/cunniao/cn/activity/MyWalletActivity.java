/*
 * Shows the driver's wallet totals. init requests the amounts from the model, which answers
 * through getAmountSuccess or fail, and initData writes the three figures into their text views.
 * The checkbox hides or reveals the figures by flipping isShow and rendering again. Because both
 * the response and the checkbox end in initData, the display stays consistent whichever happens
 * first. Taps on the bank card and bill rows open those screens, and the tips icon opens a dialog
 * whose close icon dismisses it.
 */
package driver.cunniao.cn.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.WalletInfo;
import driver.cunniao.cn.model.IMyWalletModel;
import driver.cunniao.cn.model.impl.MyWalletModelImp;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IMyWalletView;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

public class MyWalletActivity extends BaseActivity implements IMyWalletView {

    @BindView(R.id.tv_total_account)
    TextView mTvTotalAccount;
    @BindView(R.id.tv_re_account)
    TextView mTvReAccount;
    @BindView(R.id.tv_ed_account)
    TextView mTvEdAccount;

    @BindView(R.id.cb_amount)
    CheckBox mCbAmount;

    private IMyWalletModel mModel;
    /**
     * Null until the model answers; while it is null and the amounts are shown, initData writes
     * empty text.
     */
    private WalletInfo mWalletInfo;
    /**
     * True means the real amounts are shown; it starts true so the figures appear as soon as they
     * load.
     */
    private boolean isShow = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("我的钱包");
        mModel = new MyWalletModelImp(this);
        // The request goes out before the checkbox listener is attached; the response and the
        // listener both end in initData.
        mModel.getAmount(mToken);
        mCbAmount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means masked: checking sets isShow to false, and all three figures
                // become asterisks.
                isShow = !isChecked;
                initData();
            }
        });
    }

    @OnClick({R.id.rl_bank_card, R.id.rl_my_bill, R.id.iv_tips})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bank_card:
                startActivity(BankManagerActivity.class);
                break;
            case R.id.rl_my_bill:
                startActivity(MyBillActivity.class);
                break;
            case R.id.iv_tips:
                ShowTipsdDialog();
                break;
        }
    }


    public void ShowTipsdDialog() {
        // The dialog is set cancelable but not cancelable by touches outside it, and its close
        // icon is wired to dismiss it.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_wallet_tips)
                .setScreenWidthP(0.85f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        ImageView ivClose = view.findViewById(R.id.iv_close);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelableOutSide(false)
                .setAnimStyle(0)
                .setCancelable(true)
                .show();
    }


    @Override
    public void getAmountSuccess(WalletInfo info) {
        mWalletInfo = info;
        initData();
    }

    @Override
    public void fail(String erro) {
        showToast(erro);
    }

    private void initData() {
        // The strings start empty, so when amounts are shown but no data has arrived, all three
        // views are cleared rather than left stale.
        String re = "";
        String total = "";
        String ed = "";
        if (isShow) {
            if (mWalletInfo != null) {
                // Each WalletInfo amount passes through StringUtil.formatStringTo0 before display.
                total = StringUtil.formatStringTo0(mWalletInfo.getTotalRevenue());
                re = StringUtil.formatStringTo0(mWalletInfo.getForWithdrawal());
                ed = StringUtil.formatStringTo0(mWalletInfo.getWithdrawals());
            }
        } else {
            // Masking does not depend on whether data has loaded, so the asterisks appear even
            // before the first response.
            total = "*****";
            re = "*****";
            ed = "*****";
        }
        mTvTotalAccount.setText(total);
        mTvReAccount.setText(re);
        mTvEdAccount.setText(ed);

    }
}
