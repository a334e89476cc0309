/*
 * Password-reset screen that takes a phone number, a verification code and a new password entered
 * twice, checks them locally, and hands them to the reset model. The model is built with this
 * activity as its IRegistView, so results come back through getVertifyCodeSuccess, registSuccess
 * and error. Tapping the get-code text reads the phone and asks for a code, and a successful send
 * starts a 60-second countdown on that text. Tapping the submit button runs juedgePwd, which fills
 * mPhone and mPwd. Only then is the code read and the request sent with the password passed
 * through MD5Encode.encrypt.
 */
package driver.cunniao.cn.activity;

import android.graphics.Paint;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.model.IRegistModel;
import driver.cunniao.cn.model.impl.ResetModelImp;
import driver.cunniao.cn.utils.MD5Encode;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.utils.VerifyCountDownUtils;
import driver.cunniao.cn.view.IRegistView;

public class ResetPwdActivity extends BaseActivity implements IRegistView {

    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.btn_regist)
    Button mBtnRegist;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;

    @BindView(R.id.ev_vertify_code)
    EditText mEtVertifyCode;
    private IRegistModel mModel;

    private VerifyCountDownUtils mVerifyCountDownUtils;

    private String mPhone;
    private String mCode;
    private String mPwd;


    @Override
    protected void init() {
        setCentreTitle("忘记密码");
        // The model keeps this activity as its view, so every reply it gives arrives in the
        // callbacks below.
        mModel = new ResetModelImp(this);
        mTvGetCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        mTvGetCode.getPaint().setAntiAlias(true);
        // Runs for 60000 ms in 1000 ms ticks on mTvGetCode. It starts only in
        // getVertifyCodeSuccess, not when the code is first requested.
        mVerifyCountDownUtils = new VerifyCountDownUtils(mTvGetCode, 60*1000, 1000);
    }

    @OnClick(R.id.tv_get_code)
    public void getCode(){
        hideKeyBord();
        // mPhone is read again in juedgePwd, so the number sent on submit is whatever the field
        // holds at that moment, not the one used to request the code.
        mPhone = mEtPhoneNum.getText().toString();
        if (StringUtil.isBlank(mPhone)) {
            showToast("请填写手机号");
            return;
        }
        mModel.getVertifyCode(mPhone);
    }

    @OnClick(R.id.btn_regist)
    public void startRegist(){
        // juedgePwd sets mPhone and mPwd as side effects, and the code is checked only after every
        // password rule has passed.
        if(juedgePwd()){
            mCode = mEtVertifyCode.getText().toString();
            if (StringUtil.isBlank(mCode)) {
                showToast("请填写验证码");
                return;
            }
            mModel.registPhone(mPhone,mCode, MD5Encode.encrypt(mPwd));
        }

    }

    @Override
    public void getVertifyCodeSuccess() {
        mVerifyCountDownUtils.start();
        showToast("验证码发送成功");
    }

    @Override
    public void registSuccess(int isLast, LoginInfo loginInfo) {
        showToast("重置密码成功");
        startActivity(LoginActivity.class);
    }

    @Override
    public void error(String erro) {
        showToast(erro);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_reset_pwd;
    }

    /**
     * The checks run in a fixed order: blank phone, either password blank, mismatch, then format.
     * The first one that fails shows its toast and returns false. For example, "abc123" and
     * "abc124" stop at the mismatch, so the format is never checked.
     */
    private boolean juedgePwd() {
        mPhone = mEtPhoneNum.getText().toString();
        mPwd = mEtPwd.getText().toString();
        String confirmPwd = mEtConfirmPwd.getText().toString();
        if(StringUtil.isBlank(mPhone)){
            showToast("手机号不能为空");
            return false;
        }
        if (StringUtil.isBlank(mPwd) || StringUtil.isBlank(confirmPwd)) {
            showToast("密码不能为空");
            return false;
        }
        if (!mPwd.equals(confirmPwd)) {
            showToast("两次密码输入不一致");
            return false;
        }
        if(!StringUtil.isPasswordFormat(mPwd)){
            showToast("密码格式不正确");
            return false;
        }

        return true;
    }

}
