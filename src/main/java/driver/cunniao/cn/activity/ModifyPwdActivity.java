/*
 * Lets a logged-in user change the password. clickView sends the submit button to modifyPwd and
 * the forget-password link to ResetPwdActivity. modifyPwd checks the three fields, builds a
 * RequestModifyPwd with each password passed through MD5Encode.encrypt, and hands it to
 * ModifyPwdModelImp, which reports back through opreaSuccess or opreaFail.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.request.RequestModifyPwd;
import driver.cunniao.cn.model.IModifyPwdModel;
import driver.cunniao.cn.model.impl.ModifyPwdModelImp;
import driver.cunniao.cn.utils.MD5Encode;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IModifyPwdView;

public class ModifyPwdActivity extends BaseActivity implements IModifyPwdView {

    @BindView(R.id.et_orgin_pwd)
    EditText mEtOrginPwd;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    private IModifyPwdModel mModel;

    @Override
    protected void init() {
        setCentreTitle("修改密码");
        mModel = new ModifyPwdModelImp(this);
    }

    @OnClick({R.id.btn_regist, R.id.tv_forget_pwd})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                modifyPwd();
                break;
            case R.id.tv_forget_pwd:
                startActivity(ResetPwdActivity.class);
                break;

        }
    }

    private void modifyPwd() {
        String newPwd = mEtPwd.getText().toString();
        String originPwd = mEtOrginPwd.getText().toString();
        String confirmPwd = mEtConfirmPwd.getText().toString();
        // Checks run in order and stop at the first failure, each with its own toast: an empty
        // original password, then either new field empty, then either new field failing
        // StringUtil.isPasswordFormat.
        if(StringUtil.isBlank(originPwd)){
            showToast("请输入原密码");
            return;
        }

        if(StringUtil.isBlank(newPwd) || StringUtil.isBlank(confirmPwd)){
            showToast("新密码不能为空");
            return;
        }

        if(! StringUtil.isPasswordFormat(newPwd) || ! StringUtil.isPasswordFormat(confirmPwd)){
            showToast("密码格式不正确");
            return;
        }

        RequestModifyPwd requestModifyPwd = new RequestModifyPwd();
        requestModifyPwd.setConfirmPassword(MD5Encode.encrypt(confirmPwd));
        requestModifyPwd.setOldPassword(MD5Encode.encrypt(originPwd));
        requestModifyPwd.setMobileNumber(mToken);
        requestModifyPwd.setPassword(MD5Encode.encrypt(newPwd));
        mModel.modifyPwd(requestModifyPwd);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void opreaSuccess() {
        // After a successful change, appPreferences is cleared and mToken set to null before
        // LoginActivity is opened, so this activity no longer holds the old session data.
        appPreferences.clear();
        mToken = null;
        startActivity(LoginActivity.class);
    }

    @Override
    public void opreaFail(String error) {
        showToast(error);
    }
}
