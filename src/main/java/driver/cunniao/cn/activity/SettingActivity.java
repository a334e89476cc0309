/*
 * Settings screen: shows the app version, shows either the set-password or the modify-password
 * row, and routes row taps to other screens or to logout. init creates an ISettingModel with this
 * activity as its view, so the model's results come back through loginOutSuccess, cancelSuccess or
 * fail. Both success callbacks run the same steps: they drop the stored token, stop DaemonHolder's
 * service and open LoginActivity.
 */
package driver.cunniao.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DaemonHolder;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.model.ISettingModel;
import driver.cunniao.cn.model.impl.SettingModelImp;
import driver.cunniao.cn.utils.DeviceUtils;
import driver.cunniao.cn.view.ISettingView;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity implements ISettingView {


    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.ll_set_pwd)
    LinearLayout mLlSetPwd;
    @BindView(R.id.rl_modify_pwd)
    RelativeLayout mRlModifyPwd;
    @BindView(R.id.rl_zhuxiao)
    RelativeLayout rlZhuXiao;

    private ISettingModel mModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("设置");
        mModel = new SettingModelImp(this);
        // The version name gets a "V" prefix, so a version name of 2.1.0 shows as "V2.1.0".
        mTvVersion.setText("V" + DeviceUtils.getVerName(mContext));
    }

    @Override
    protected void onResume() {
        super.onResume();
        DriverInfo driverInfo = DataManager.getInstance().getmDriverInfo();
        if (driverInfo != null) {
            if ("1".equals(driverInfo.getReset())) {
                mLlSetPwd.setVisibility(View.GONE);
                mRlModifyPwd.setVisibility(View.VISIBLE);
            }else {
                mLlSetPwd.setVisibility(View.VISIBLE);
                mRlModifyPwd.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 将删除账号手机号储存至本地
     *
     * @param phone
     */
    private void saveInfo(String phone) {
        // Writes the phone under key "phone" in the private preferences file "saveDelPhone".
        // commit writes synchronously and replaces any earlier value.
        SharedPreferences sp = getSharedPreferences("saveDelPhone",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();// 获取编辑器
        editor.putString("phone", phone);
        editor.commit();// 提交修改
    }

    @OnClick({R.id.btn_login_out, R.id.rl_modify_pwd, R.id.rl_version_msg, R.id.rl_set_pwd, R.id.rl_zhuxiao})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.btn_login_out:
                // The logout request carries the current token. Its result arrives later through
                // loginOutSuccess or fail, not here.
                mModel.loginOut(mToken);
                break;
            case R.id.rl_modify_pwd:
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.rl_version_msg:
                startActivity(VersionInfoActivity.class);
                break;
            case R.id.rl_set_pwd:
                startActivity(SettingPwdActivity.class);
                break;
            case R.id.rl_zhuxiao:
                startActivity(new Intent(this, CancelDriverActivity.class));

                break;
        }
    }

    @Override
    public void loginOutSuccess() {
        // Clears the token both in persistent preferences and in the inherited field, then stops
        // the service before showing login.
        appPreferences.remove("token");
        mToken = null;
        DaemonHolder.stopService();
        startActivity(LoginActivity.class);
    }

    @Override
    public void cancelSuccess() {
        appPreferences.remove("token");
        mToken = null;
        DaemonHolder.stopService();
        startActivity(LoginActivity.class);
    }

    @Override
    public void fail(String erro) {
        showToast(erro);
    }


}
