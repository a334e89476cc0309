/*
 * First step of binding a bank card. The user enters a card number, which is sent to the model's
 * discernBindBankCard. On success, the bank name and code from the callback and the stored number
 * are passed on to BindCardStepTwoActivity. viewOnclick routes the next button to that lookup and
 * the tips link to an explanatory dialog.
 */
package driver.cunniao.cn.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.model.IBankStepOneModel;
import driver.cunniao.cn.model.impl.BankStepOneModelImp;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IBankStepOneView;
import driver.cunniao.cn.widget.BankCardNumEditText;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

public class BindCardStepOneActivity extends BaseActivity implements IBankStepOneView {
    @BindView(R.id.et_bank_num)
    BankCardNumEditText mEtBankNum;

    private IBankStepOneModel mMode;

    /**
     * Saved when the lookup is sent, because the success callback only delivers the bank name and
     * code.
     */
    private String mBankNum;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bankcard_step_one;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("绑定银行卡");
        mMode = new BankStepOneModelImp(this);
    }

    @OnClick({R.id.btn_do_next, R.id.tv_show_tips})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_do_next:
                discernBankCard();
                break;
            case R.id.tv_show_tips:
                ShowTipsdDialog();
                break;
        }
    }

    private void discernBankCard() {
        mBankNum = mEtBankNum.getTextWithoutSpace();
        // Blank input stops here with a toast, and no lookup is sent.
        if (StringUtil.isBlank(mBankNum)) {
            showToast("请输入银行卡号");
            return;
        }
        mMode.discernBindBankCard(mBankNum);
    }

    /**
     * Bundles the name and code with the number saved by the latest discernBankCard call and moves
     * to step two; this screen stays in the back stack.
     */
    @Override
    public void discernBindBankCardSuccess(String bankName, String bankCode) {
        Bundle bundle = new Bundle();
        bundle.putString("bank_name", bankName);
        bundle.putString("bank_num", mBankNum);
        bundle.putString("bank_code", bankCode);
        startActivity(BindCardStepTwoActivity.class, bundle);
    }

    @Override
    public void fail(String msg) {
        // Failures only show the message; the entered number stays so the user can correct it.
        showToast(msg);
    }

    //    弹出填写银行卡信息提示
    public void ShowTipsdDialog() {
        // Centred dialog, 80% of the screen width, with a dimmed background. Its single confirm
        // view only closes it.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_bank_tips)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.40F)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
}
