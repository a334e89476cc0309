/*
 * This is the middle step of card binding. It shows the bank name and number passed in the intent,
 * the driver's name from the shared driver info, and a phone field prefilled from mToken. On next
 * it checks that name and phone are not blank, then sends a four-field identity check. When that
 * check succeeds it asks the model for a code, and operaSuccess adds the holder's name and phone
 * to the received bundle before opening step three with it.
 */
package driver.cunniao.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.entity.request.RequestFourParamsCheck;
import driver.cunniao.cn.model.IBankStepTwoModel;
import driver.cunniao.cn.model.impl.BankStepTwoModelImp;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IBankStepTwoView;

public class BindCardStepTwoActivity extends BaseActivity implements IBankStepTwoView {

    @BindView(R.id.tv_bank_num)
    TextView mTvBankNum;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    private String mBankName;
    private String mBankNum;
    private String mBankCode;
    private String mUserName;
    private String mUerPhone;
    private Bundle mBundle;
    private IBankStepTwoModel mModel;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    private DriverInfo mDriverInfo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bankcard_step_two;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("绑定银行卡");
        // Driver info can be null here; the name label then stays empty and checkParams refuses to
        // continue.
        mDriverInfo = DataManager.getInstance().getmDriverInfo();
        mBundle = getIntent().getExtras();
        mModel = new BankStepTwoModelImp(this);

        // Only bank_name and bank_num are read; the whole bundle is kept in mBundle so it can be
        // forwarded unchanged.
        mBankName = mBundle.getString("bank_name");
        mBankNum = mBundle.getString("bank_num");

        mTvBankName.setText(mBankName);
        mTvBankNum.setText(mBankNum);
        if(mDriverInfo != null){
            mTvName.setText(mDriverInfo.getDriverName());
        }
        // Prefills the phone with mToken; the user may edit it before pressing next.
        mEtPhone.setText(mToken);
    }

    @OnClick(R.id.btn_do_next)
    public void viewOnclick(View v) {
        switch (v.getId()) {
            case R.id.btn_do_next:
                doNext();
                break;
            default:
                break;
        }
    }
    /**
     * Builds the check from the card number, the driver's id card, and the name and phone captured
     * in doNext, so doNext must run first.
     */
    private void checkParams() {
        if (mDriverInfo == null) {
            showToast("未能获取司机信息");
        } else {
            RequestFourParamsCheck requestFourParamsCheck = new RequestFourParamsCheck();
            requestFourParamsCheck.setAccNo(mBankNum);
            requestFourParamsCheck.setCustomerPhone(mToken);
            requestFourParamsCheck.setIdCard(mDriverInfo.getIdCard());
            requestFourParamsCheck.setMoblie(mUerPhone);
            requestFourParamsCheck.setName(mUserName);
            requestFourParamsCheck.setMethod(Constants.OCR_CHEKFOURPARAMS);
            requestFourParamsCheck.setSysCode("73320557");
            mModel.fourParamsCheck(requestFourParamsCheck);
        }
    }
    /**
     * The name comes from a label filled from driver info, so a missing driver record shows up
     * here as a blank-name toast.
     */
    private void doNext() {
        mUserName = mTvName.getText().toString();
        mUerPhone = mEtPhone.getText().toString();

        if (StringUtil.isBlank(mUserName)) {
            showToast("请输入真实姓名");
        } else if (StringUtil.isBlank(mUerPhone)) {
            showToast("请输入银行预留手机号");
        } else {
            checkParams();
        }
    }

    /**
     * Adds two extras to the bundle this screen received, so step three gets both the original
     * bank extras and the new holder details.
     */
    @Override
    public void operaSuccess() {
        mBundle.putString("bank_own",mUserName);
        mBundle.putString("bank_phone",mUerPhone);
        startActivity(BindCardStepThreeActivity.class,mBundle);
    }

    @Override
    public void fail(String msg) {
        showToast(msg);
    }

    /**
     * The code is sent only after the four-field check passes, and it goes to the phone number the
     * user entered.
     */
    @Override
    public void fourParamsCheckSuccess() {
        mModel.getCode(mUerPhone);
    }

}
