/*
 * Runs the login screen, where a user signs in with a phone number plus either a password or an
 * SMS code, chosen by a two-tab bar whose selected index is kept in mCurrentPosion. startLogin
 * reads the inputs into fields and checks them, including against a stored deregistered number. On
 * Android 6.0 and later it first routes through a storage-permission explanation dialog, and
 * however that dialog or the system prompt ends, the same login call is made with the saved phone,
 * code and pwd. The model reports back through the ILoginView callbacks: success stores driver and
 * car data in DataManager and opens MainOrderActivity, and failure shows the error text. init must
 * run first because it creates mModel and the countdown helper that every request uses.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Process;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.TabEntity;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.model.ILoginModel;
import driver.cunniao.cn.model.impl.LgoinModelImp;
import driver.cunniao.cn.utils.ActivityManager;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.utils.VerifyCountDownUtils;
import driver.cunniao.cn.view.ILoginView;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import java.util.ArrayList;

/**
 * Implements ILoginView so the login model can hand login and code-request results back to this
 * screen, which closes the progress dialog in each callback.
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    /**
     * Created in init with this activity as its view; every login and code request goes through
     * it.
     */
    private ILoginModel mModel;
    @BindView(R.id.ctl_title)
    CommonTabLayout mCtlTitle;
    @BindView(R.id.rl_login_pwd)
    RelativeLayout mRlLoginByPwd;
    @BindView(R.id.rl_login_code)
    RelativeLayout mRlLoginByCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;

    /**
     * Runs the countdown on the get-code text, 60000 ms in 1000 ms ticks, and is started only
     * after a code request succeeds.
     */
    private VerifyCountDownUtils mVerifyCountDownUtils;
    /**
     * Selected tab: 0 means password login, 1 means SMS code login; it starts at 0, matching the
     * first tab.
     */
    private int mCurrentPosion;
    private String mPhone;//获取以前登录的号码
    /**
     * Read from the saveDelPhone preferences; startLogin refuses this exact number, and it also
     * decides whether the register link is shown.
     */
    private String delPhone;//注销的号码
    private ArrayList<CustomTabEntity> mCustomTabEntities = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long firstTime = 0;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // The model gets this activity as its ILoginView, which is how loginSuccess, loginFail and
        // getLoginCodeSuccess are reached.
        mModel = new LgoinModelImp(this);
        mVerifyCountDownUtils = new VerifyCountDownUtils(mTvGetCode, 60000, 1000);
        setCentreTitle("登录");
        ActivityManager.getInstance().turnToLogin();
        // Last used phone number, or an empty string when none is saved; a non-blank value
        // prefills the phone field below.
        mPhone = appPreferences.getString("phone", "");
        setCentreTitleColro(R.color.white_color);
        setTitleBarBg(R.color.bg_btn);
        mTvGetCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvGetCode.getPaint().setAntiAlias(true);
        // The back arrow is hidden, which leaves the back key to onKeyUp.
        mIvLeftBack.setVisibility(View.INVISIBLE);
        setRightTvMore("注册", new View.OnClickListener() {//去注册点击监听

            @Override
            public void onClick(View v) {
                startActivity(RegistActivity.class);
            }
        });
        initTabBar();
        if (!StringUtil.isBlank(mPhone))
            mEtPhoneNum.setText(mPhone);

        // The empty-string default means an absent key gives an empty value, which matches neither
        // comparison below, so the register link stays visible.
        delPhone = getSharedPreferences("saveDelPhone", Context.MODE_PRIVATE).getString("phone", "");
        if (delPhone != null) {
            // The register link is hidden only when the deregistered number equals the fixed
            // literal and is also the last used number; every other case shows it.
            if (delPhone.equals("10000000000") && delPhone.equals(mPhone)) {
                mTvRightMore.setVisibility(View.GONE);
            } else {
                mTvRightMore.setVisibility(View.VISIBLE);
            }
        }

        // Each change of the agreement checkbox enables or disables the confirm button to match,
        // so login follows the checkbox state.
        mCbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtnConfirm.setEnabled(isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both values are read again on every resume so the register link reflects preferences
        // changed while this screen was in the background.
        delPhone = getSharedPreferences("saveDelPhone", Context.MODE_PRIVATE).getString("phone", "");
        mPhone = appPreferences.getString("phone", "");

        if (delPhone != null) {
            if (delPhone.equals("10000000000") && delPhone.equals(mPhone)) {
                mTvRightMore.setVisibility(View.GONE);
            } else {
                mTvRightMore.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initTabBar() {
        // The tab order fixes the meaning of mCurrentPosion: index 0 is the password tab and index
        // 1 the SMS tab.
        mCustomTabEntities.add(new TabEntity("账号密码"));
        mCustomTabEntities.add(new TabEntity("短信登录"));
        mCtlTitle.setTabData(mCustomTabEntities);

        mCtlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored so startLogin and both permission paths know which login call to make.
                mCurrentPosion = position;
                if (position == 0) {
                    // INVISIBLE keeps the hidden panel's layout space, so switching tabs does not
                    // move the views around it.
                    mRlLoginByPwd.setVisibility(View.VISIBLE);
                    mRlLoginByCode.setVisibility(View.INVISIBLE);
                    mTvForgetPwd.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    mRlLoginByPwd.setVisibility(View.INVISIBLE);
                    mRlLoginByCode.setVisibility(View.VISIBLE);
                    mTvForgetPwd.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * selectNo 1 picks one agreement page and any other value picks the other; the address goes to
     * CustomWebActivity under the userportocol extra.
     */
    private void clickAgreement(int selectNo) {
        String URL = null;
        if (selectNo == 1) {
            URL = "https://portal.example/#/user";
        } else {
            URL = "http://portal.example/#/regAgreement";
        }
        Intent intent = new Intent(this, CustomWebActivity.class);
        intent.putExtra("userportocol", URL);
        startActivity(intent);
    }

    @OnClick({R.id.privete_agreement, R.id.tv_agreement})
    public void skip2Agreement(View view) {
        // Both agreement views share this handler, and the view id picks the page number passed to
        // clickAgreement.
        switch (view.getId()) {
            case R.id.privete_agreement:
                clickAgreement(0);
                break;
            case R.id.tv_agreement:
                clickAgreement(1);
                break;
            default:
                break;
        }
    }

    /**
     * Inputs saved by startLogin. They are fields because the permission dialog and
     * onRequestPermissionsResult make the login call later with these same values.
     */
    private String phone, code, pwd;

    /**
     * Checks run in order: phone not blank, phone not the deregistered number, then the current
     * tab's field; the first failing check shows a toast and sends nothing. Example: on tab 1 with
     * a phone filled in and an empty code, only the code toast appears.
     */
    @OnClick(R.id.btn_confirm)
    public void startLogin() {
        phone = mEtPhoneNum.getText().toString();
        code = mEtCode.getText().toString();
        pwd = mEtPwd.getText().toString();

        if (StringUtil.isBlank(phone)) {
            showToast("请填写手机号");
            return;
        }


        if (delPhone != null && delPhone.equals(phone)) {
            showToast("您的账号已注销，请更换账号登录");
            return;
        }
        if (mCurrentPosion == 0) {
            if (StringUtil.isBlank(pwd)) {
                showToast("请填写密码");
                return;
            }
            // With a denied storage permission on Android 6.0 and later, control goes to the
            // explanation dialog and returns before the progress dialog is shown; the login call
            // then comes from the dialog or the permission result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//当前系统大于等于6.0
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    showSavePermissionsDialog();
                    return;
                } else {
                    mModel.loginByPwd(phone, pwd);
                }
            } else {
                mModel.loginByPwd(phone, pwd);
            }
        } else {
            if (StringUtil.isBlank(code)) {
                showToast("请填写验证码");
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//当前系统大于等于6.0
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    showSavePermissionsDialog();
                    return;
                } else {
                    mModel.loginByCode(phone, code);
                }
            } else {
                mModel.loginByCode(phone, code);
            }
        }
        // Reached only when a login call was made here directly; loginSuccess or loginFail hides
        // it again.
        showProDialogHint();
    }

    /**
     * 存储权限时弹出
     */
    public void showSavePermissionsDialog() {
        // The two buttons lead to login in different ways: confirm asks for the permission and the
        // login follows in onRequestPermissionsResult, while cancel logs in at once without it.
        // The dialog is closed by its buttons or a touch outside, and not by the back key.
        new HowsoDialog.Builder(this).setDialogView(R.layout.dialog_vertify_fail)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_reason = view.findViewById(R.id.tv_vertify_fail_reason);
                        ((TextView) view.findViewById(R.id.tv_tips)).setText("存储权限使用说明");
                        tv_reason.setText("存储您的登录信息到本地，以保障您的在线状态和功能正常使用");
                        Button confirm = view.findViewById(R.id.btn_confirm);
                        Button cancel = view.findViewById(R.id.btn_cancel);
                        confirm.setText("开启权限");
                        cancel.setText("拒绝");
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The permission is checked again because it may have changed
                                // since the dialog opened, and it is requested only while it is
                                // still denied.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//当前系统大于等于6.0
                                    if (PermissionChecker.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                        // Request code 10001 is the one onRequestPermissionsResult
                                        // waits for.
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
                                    }
                                }
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Log.e("取消权限授权", "fail()");
                                // Uses the inputs saved by startLogin, because the text fields may
                                // have changed while the dialog was open.
                                if (mCurrentPosion == 0) {
                                    mModel.loginByPwd(phone, pwd);
                                } else {
                                    mModel.loginByCode(phone, code);
                                }
                                Toast.makeText(LoginActivity.this, "拒绝存储权限部分功能无法正常使用", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }).setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant and a denial both end in the same login call with the saved inputs; they differ
        // only in the log line, so logging in does not depend on the storage permission.
        if (requestCode == 10001) {
            if (verificationPermissions(grantResults)) {
                Log.i("获取权限成功", "success()");
                if (mCurrentPosion == 0) {
                    mModel.loginByPwd(phone, pwd);
                } else {
                    mModel.loginByCode(phone, code);
                }
            } else {
                Log.e("获取权限失败", "fail()");
                if (mCurrentPosion == 0) {
                    mModel.loginByPwd(phone, pwd);
                } else {
                    mModel.loginByCode(phone, code);
                }
            }
        }
    }

    /**
     * Returns true only when every entry is PERMISSION_GRANTED; an empty array also gives true.
     */
    private boolean verificationPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The image tag records whether the password is visible, and a null tag on the first click
     * counts as hidden. Trace: first click shows the text and sets the tag to true, second click
     * masks it and sets false, third shows it again.
     */
    @OnClick(R.id.iv_show_pwd)
    public void showPwd() {
        boolean flag = true;
        if (mIvShowPwd.getTag() != null) {
            if ((boolean) mIvShowPwd.getTag()) {
                // The text class plus the password variation masks the characters.
                mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIvShowPwd.setImageResource(R.mipmap.icon_byj);
                flag = false;
            } else {
                // Only the visible-password variation is set here, which shows the characters as
                // typed.
                mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvShowPwd.setImageResource(R.mipmap.icon_zyj);
            }
        } else {
            mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvShowPwd.setImageResource(R.mipmap.icon_zyj);
        }
        mIvShowPwd.setTag(flag);
    }

    /**
     * Reads the phone into a local, so the inputs saved for login are unchanged; the countdown
     * starts only in getLoginCodeSuccess.
     */
    @OnClick(R.id.tv_get_code)
    public void getCode() {//获取验证码
        String phone = mEtPhoneNum.getText().toString();
        if (StringUtil.isBlank(phone)) {
            showToast("请填写手机号");
            return;
        }
        showProDialogHint();
        mModel.getLoginCode(phone);
    }

    @OnClick(R.id.tv_forget_pwd)
    public void forgetPwd() {
        startActivity(ResetPwdActivity.class);
    }

    /**
     * Called by the model on success, and the code argument is not read here. finish removes this
     * screen so going back from MainOrderActivity does not land on it.
     */
    @Override
    public void loginSuccess(int code, LoginInfo info) {
        hideProDialogHint();
        DataManager.getInstance().setmDriverInfo(info.getDriver());
        DataManager.getInstance().setmCarInfo(info.getCar());
        startActivity(MainOrderActivity.class);
        finish();
    }

    /**
     * The model's message is shown as given, then the progress dialog is closed.
     */
    @Override
    public void loginFail(String erro) {
        showToast(erro);
        hideProDialogHint();
    }

    @Override
    public void getLoginCodeSuccess() {
        hideProDialogHint();
        mVerifyCountDownUtils.start();
        showToast("验证码发送成功");
    }

    /**
     * Shows a dialog that neither the back key nor an outside touch can close: continue stores
     * user_private as true in appPreferences, and the other button closes the dialog and finishes
     * this activity.
     */
    public void ShowPrivateDialog() {
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_private)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {

                        Button btn_latter = (Button) view.findViewById(R.id.btn_latter);
                        Button btn_continue = (Button) view.findViewById(R.id.btn_continue);
                        TextView mTvAgreement = (TextView) view.findViewById(R.id.tv_agreement);
                        setTextSpan(mTvAgreement);
                        btn_continue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                appPreferences.put("user_private", true);
                                dialog.dismiss();
                            }
                        });
                        btn_latter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                }).setCancelableOutSide(false)
                .setAnimStyle(0)
                .setCancelable(false).show();
    }

    /**
     * Characters 30 up to, but not including, 36 of the private_policy string become a link that
     * opens agreement page 1 and take the bg_btn color. The string must be at least 36 characters
     * long, or setSpan throws IndexOutOfBoundsException.
     */
    private void setTextSpan(TextView textview) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        spanBuilder.append(getResources().getString(R.string.private_policy));
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                clickAgreement(1);
            }
        }, 30, 36,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanBuilder.setSpan(
                new ForegroundColorSpan(
                        getResources().getColor(R.color.bg_btn)),
                30, 36,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight color hides the tap highlight.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setText(spanBuilder);
        textview.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));
    }


    /**
     * The back key is handled on key-up. A press more than 2000 ms after the last toast shows the
     * toast again and is consumed, while a press within 2000 ms ends the process. Example: presses
     * at 5000 ms and 6500 ms exit the app; at 5000 ms and 7200 ms the second press only shows the
     * toast.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 拦截返回
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 2000) {
                        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        firstTime = secondTime;
                        return true;
                    } else {
                        // The whole process is killed rather than this activity being finished, so
                        // every screen of the app goes with it.
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                }
                break;
            default:
                break;
        }
        // Other keys, and back events whose action is not ACTION_UP, go to the default handling.
        return super.onKeyUp(keyCode, event);
    }

}
