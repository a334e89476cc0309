/*
 * Registers a new account from a phone number and a verification code. It works through a
 * RegistModelImp built with this activity as its view and receives results through the IRegistView
 * callbacks. The get-code link asks the model for a code; once getVertifyCodeSuccess is called, a
 * one-minute countdown starts on that link. The register button sends the phone, the code and the
 * MD5Encode result of mPwd. Success opens MainOrderActivity and closes this screen, and any model
 * error appears as a toast.
 */
package driver.cunniao.cn.activity;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.model.IRegistModel;
import driver.cunniao.cn.model.impl.RegistModelImp;
import driver.cunniao.cn.utils.MD5Encode;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.utils.VerifyCountDownUtils;
import driver.cunniao.cn.view.IRegistView;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

/**
* 新用户注册
*/
public class RegistActivity extends BaseActivity implements IRegistView {

    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_has_account)
    TextView mTvHasAccount;
    @BindView(R.id.btn_regist)
    Button mBtnRegist;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.ev_vertify_code)
    EditText mEtVertifyCode;

    private String mCode;
    private VerifyCountDownUtils mVerifyCountDownUtils;
    private String mPwd;

    private IRegistModel mModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_regist;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("新用户注册");
        mModel = new RegistModelImp(this);

        // setFlags replaces every paint flag, anti-aliasing included, with the underline flag
        // alone, which is why anti-aliasing is switched back on right after.
        mTvGetCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvGetCode.getPaint().setAntiAlias(true);

        mTvHasAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvHasAccount.getPaint().setAntiAlias(true);

        // Counts down 60000 ms in 1000 ms ticks on the get-code text. It is started only from
        // getVertifyCodeSuccess.
        mVerifyCountDownUtils = new VerifyCountDownUtils(mTvGetCode, 60000L, 1000L);
    }

    @OnClick(R.id.tv_get_code)
    public void getCode() {
        // The keyboard is hidden first. A blank phone number stops here with a toast, and no
        // request is made.
        hideKeyBord();
        String phone = mEtPhoneNum.getText().toString();
        if(StringUtil.isBlank(phone)) {
            showToast("请填写手机号");
            return;
        }
        mModel.getVertifyCode(phone);
    }

    @OnClick(R.id.btn_regist)
    public void startRegist() {
        String phone = mEtPhoneNum.getText().toString();
        if(StringUtil.isBlank(phone)) {
            showToast("请填写手机号");
            return;
        }
        // The phone is checked first, then the code, and only the first failing check is reported.
        mCode = mEtVertifyCode.getText().toString();
        if(StringUtil.isBlank(mCode)) {
            showToast("请填写验证码");
            return;
        }

        mModel.registPhone(phone, mCode, MD5Encode.encrypt(mPwd));
    }

    @OnClick(R.id.tv_has_account)
    public void finishPage() {
        finish();
    }

    @Override
    public void getVertifyCodeSuccess() {
        mVerifyCountDownUtils.start();
        showToast("验证码发送成功");
    }

    @Override
    public void registSuccess(int code, LoginInfo info) {
        startActivity(MainOrderActivity.class);
        finish();
    }

    @Override
    public void error(String erro) {
        showToast(erro);
    }

    /**
     * Shows a centred dialog 74% of the screen wide. Its continue button dismisses and opens
     * MainOrderActivity, while its other button only dismisses.
     */
    public void showisLoginDialog() {
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_regist)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btnLeft = view.findViewById(R.id.btn_latter);
                        Button btnRight = view.findViewById(R.id.btn_continue);

                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                startActivity(MainOrderActivity.class);
                            }
                        });

                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
