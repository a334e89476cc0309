/*
 * Shows a menu of contract and agreement pages. init asks the model for the driver's contract, and
 * a returned URL replaces the default signing address. Each row opens CustomWebActivity with its
 * address in the "userportocol" extra.
 */
package driver.cunniao.cn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.model.UserProtocalModel;
import driver.cunniao.cn.model.impl.UserProtocalImp;
import driver.cunniao.cn.view.IUserProtocalView;

public class UserProtocolActivity extends BaseActivity implements IUserProtocalView {
    /**
     * Empty until viewDriverContractSuccess delivers a URL; only the signing row uses it.
     */
    private String rzUrl = "";
    private UserProtocalModel mModel;

    @Override
    protected void init() {
        setCentreTitle("签约");
        mModel = new UserProtocalImp(this);
        // A tap on the signing row before the response arrives opens the default address.
        mModel.viewDriverContract(mToken);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }


    @OnClick({R.id.rl_sign_contract, R.id.rl_agreement, R.id.rl_user_protocol, R.id.rl_gd})
    public void doClick(View view) {
        String address = "";
        switch (view.getId()) {
            case R.id.rl_gd:
                // The token is appended as the phone query parameter.
                address = "https://portal.example/#/gdxz?phone=" + mToken + "&isApp=1";
                break;
            case R.id.rl_agreement:
                address = "http://portal.example/#/regAgreement";
                break;
            case R.id.rl_sign_contract:
                address = "https://portal.example/#/xieyi?phone=" + mToken + "&isApp=1";
                // A null or empty rzUrl keeps the default signing address.
                if (rzUrl != null && !rzUrl.equals("")) {
                    address = rzUrl;
                }
                break;
            case R.id.rl_user_protocol:
                address = "https://portal.example/#/user";
                break;
        }
        Intent intent = new Intent(this, CustomWebActivity.class);
        intent.putExtra("userportocol", address);
        startActivity(intent);
    }

    @Override
    public void viewDriverContractSuccess(IsSignResponse.Data data) {
        if (data != null) {
            // Code 0 means success and a null URL keeps the previous value; any other code shows
            // the returned message.
            if (data.getCode() == 0) {
                if (data.getUrl() != null) {
                    rzUrl = data.getUrl();
                }
            }else {
                Toast.makeText(this,data.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void fail(String data) {

    }
}
