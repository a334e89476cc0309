/*
 * Lets a driver set a password. Two entries are checked for being non-blank and in password
 * format, then hashed with MD5 into a RequestModifyPwd that is sent through ISetPwdModel. The
 * model reports back through opreaSuccess or opreaFail. On success the cached driver info is
 * marked reset "1", which SettingActivity reads on resume to switch to its modify-password row.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.request.RequestModifyPwd;
import driver.cunniao.cn.model.ISetPwdModel;
import driver.cunniao.cn.model.impl.SetPwdModelImp;
import driver.cunniao.cn.utils.MD5Encode;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IModifyPwdView;

public class SettingPwdActivity extends BaseActivity implements IModifyPwdView {


    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;

    private ISetPwdModel mModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("设置密码");
        mModel = new SetPwdModelImp(this);
    }

    @OnClick(R.id.btn_regist)
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.btn_regist:
                modifyPwd();
                break;
        }
    }




    @Override
    public void opreaSuccess() {
        showToast("设置密码成功");
        // Setting reset to "1" in the shared DataManager cache is what makes the settings screen
        // hide the set-password row afterwards.
        DataManager.getInstance().getmDriverInfo().setReset("1");
        finish();
    }

    @Override
    public void opreaFail(String erro) {
        showToast(erro);
    }


    /**
     * Each failed check shows a toast and returns, so no request is built. The blank check runs
     * first, so an empty entry reports emptiness rather than a format error.
     */
    private void modifyPwd(){
        String pwd = mEtPwd.getText().toString();
        String confirm = mEtConfirmPwd.getText().toString();

        if (StringUtil.isBlank(pwd)||StringUtil.isBlank(confirm)){
            showToast("新密码不能为空");
            return;
        }

        if (!StringUtil.isPasswordFormat(pwd)||!StringUtil.isPasswordFormat(confirm)){
            showToast("密码格式不正确");
            return;
        }

        RequestModifyPwd mpwd = new RequestModifyPwd();
        mpwd.setConfirmPassword(MD5Encode.encrypt(confirm));
        // The request's mobile number field carries the session token, not a phone number typed on
        // this screen.
        mpwd.setMobileNumber(mToken);
        mpwd.setPassword(MD5Encode.encrypt(pwd));

        mModel.setPwd(mpwd);

    }
}
