/*
 * This is the last step of card binding. It reads the card and holder details from the launching
 * intent's extras and waits for the code field to report a complete entry. It then sends all of
 * them as one bind request through the model. The model answers through operaSuccess, which opens
 * the bank-card manager screen, or through fail, which shows its message as a toast.
 */
package driver.cunniao.cn.activity;

import android.os.Bundle;

import butterknife.BindView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.request.RequeBindBank;
import driver.cunniao.cn.model.IBankStepThreeModel;
import driver.cunniao.cn.model.impl.BankStepThreeModelImp;
import driver.cunniao.cn.view.IBankStepThreeView;
import driver.cunniao.cn.widget.CodeEditText;

public class BindCardStepThreeActivity extends BaseActivity implements IBankStepThreeView {

    @BindView(R.id.ct_code)
    CodeEditText mCtCode;

    private String mCode;
    private IBankStepThreeModel mModel;
    private String mBankNum;
    private String mBankName;
    private String mBankCode;
    private String mUserName;
    private String mUserPhone;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bankcard_step_three;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("验证码");
        mModel = new BankStepThreeModelImp(this);

        // Assumes the intent carries extras; bank_own and bank_phone are the keys step two adds
        // before forwarding its bundle.
        Bundle bundle = getIntent().getExtras();
        mUserName = bundle.getString("bank_own");
        mUserPhone = bundle.getString("bank_phone");
        mBankName = bundle.getString("bank_name");
        mBankNum = bundle.getString("bank_num");
        mBankCode = bundle.getString("bank_code");

        // Binding starts only when the code field reports it is filled, so there is no submit
        // button; each finish event sends a new request.
        mCtCode.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence s, int count) {
                bindCard(s.toString());
            }
        });
    }

    private void bindCard(String code) {
        RequeBindBank requeBindBank = new RequeBindBank();
        requeBindBank.setAuthCode(code);
        requeBindBank.setBankName(mBankName);
        requeBindBank.setBankNumber(mBankNum);
        requeBindBank.setBankOpenName(mUserName);
        // The phone field is filled from the inherited mToken, while the number the user typed
        // goes to bankPhone.
        requeBindBank.setPhone(mToken);
        requeBindBank.setBankPhone(mUserPhone);
        requeBindBank.setBankCode(mBankCode);
        mModel.bindBankCard(requeBindBank);
    }

    @Override
    public void operaSuccess() {
        startActivity(BankManagerActivity.class);
    }

    @Override
    public void fail(String msg) {
        showToast(msg);
    }
}
