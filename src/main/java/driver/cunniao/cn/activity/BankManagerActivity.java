/*
 * Shows the user's bound bank card and lets them start binding a new one or unbind the current
 * one. Every time the screen resumes it shows a progress hint and asks the model to query the card
 * with the session token. The results come back through the IBankView callbacks below:
 * queryBankInfoSuccess, fail or deletCardSuccess. Each callback hides the progress hint and
 * switches between the card panel and the empty panel with its bind button. The last queried card
 * is kept in mBankInfo and supplies the fields for the delete request.
 */
package driver.cunniao.cn.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.BankInfo;
import driver.cunniao.cn.model.IBankModel;
import driver.cunniao.cn.model.impl.BankModelImp;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IBankView;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

public class BankManagerActivity extends BaseActivity implements IBankView {
    @BindView(R.id.ll_bank_content)
    LinearLayout mLlBankContent;
    @BindView(R.id.tv_bind_card)
    TextView mTvBindCard;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_num)
    TextView mTvBankNum;
    @BindView(R.id.tv_bank_type)
    TextView mTvBankType;
    @BindView(R.id.tv_del_card)
    TextView mTvdelCard;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNodata;

    /**
     * Created in init, which must run before onResume issues the first query.
     */
    private IBankModel mModel;
    /**
     * Last card returned by a query. It stays null until one succeeds and is overwritten by each
     * later query result, including a null one. A null value makes the delete click do nothing.
     */
    private BankInfo mBankInfo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_manager_bank;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("银行卡管理");
        mModel = new BankModelImp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProDialogHint();
        // Querying on every resume, not only in init, lets the panel refresh after returning from
        // the bind flow.
        mModel.queryBankInfo(mToken);
    }

    @OnClick({R.id.tv_bind_card, R.id.tv_del_card})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_card:
                startActivity(BindCardStepOneActivity.class);
                break;
            case R.id.tv_del_card:
                // Unbinding is only offered once a query has produced a card, so the dialog can
                // always read mBankInfo.
                if (mBankInfo != null) {
                    ShowUploadDialog();
                }
                break;
        }
    }

    private void initBankView(BankInfo bankInfo) {
        // Stored before the null check, so a null result also disables deletion.
        this.mBankInfo = bankInfo;
        // A null result leaves the panels as they were; only a real card switches to the card view
        // and hides the bind button.
        if (bankInfo != null) {
            mLlNodata.setVisibility(View.GONE);
            mLlBankContent.setVisibility(View.VISIBLE);
            mTvBindCard.setVisibility(View.GONE);
            mTvBankName.setText(bankInfo.getBankName());
            mTvBankNum.setText(StringUtil.formatBankCard(bankInfo.getBankNumber()));
        }
    }

    @Override
    public void queryBankInfoSuccess(BankInfo info) {
        hideProDialogHint();
        initBankView(info);
    }

    @Override
    public void fail(int code, String msg) {
        hideProDialogHint();
        // Code 0 gets a generic service-error toast. NONEDATA switches to the empty state with the
        // bind button. Any other code shows the message supplied with the failure.
        switch (code) {
            case 0:
                showToast("服务异常");
                break;
            case Constants.NONEDATA:
//                初次进入或者删除银行卡后，调用查询银行卡信息接口，这个时候，如果后台返回401.代表没有绑定银行卡
                mLlBankContent.setVisibility(View.GONE);
                mTvBindCard.setVisibility(View.VISIBLE);
                mLlNodata.setVisibility(View.VISIBLE);
                break;
            default:
                showToast(msg);
                break;
        }
    }

    @Override
    public void deletCardSuccess() {
        hideProDialogHint();
        // Same empty-state layout as the NONEDATA branch of fail, so the user can bind a new card
        // right away.
        mLlBankContent.setVisibility(View.GONE);
        mTvBindCard.setVisibility(View.VISIBLE);
        mLlNodata.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出解绑对话框
     */
    public void ShowUploadDialog() {
        // Centred dialog, 74% of the screen width, with a dimmed background. Continue triggers the
        // delete request; Later only closes the dialog.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_unbind_bank)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.40F)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btnLatter = (Button) view.findViewById(R.id.btn_latter);
                        Button btnContinue = (Button) view.findViewById(R.id.btn_continue);
                        btnContinue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                showProDialogHint();
                                // The dialog is only opened when mBankInfo is non-null, so these
                                // reads are guarded. The result arrives in deletCardSuccess or
                                // fail.
                                mModel.deletBankCard(mBankInfo.getPhone(), mBankInfo.getBankNumber(), mBankInfo.getBankPhone());
                            }
                        });
                        btnLatter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }

}
