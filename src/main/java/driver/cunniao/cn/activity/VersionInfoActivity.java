/*
 * Screen with a title bar that shows the string returned by DeviceUtils.getVerName in a TextView,
 * wrapped with a "V" prefix and a "版本" suffix.
 */
package driver.cunniao.cn.activity;

import android.widget.TextView;

import butterknife.BindView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.utils.DeviceUtils;

/**
 * 版本信息
 */

public class VersionInfoActivity extends BaseActivity{
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @Override
    protected void init() {
        setCentreTitle("版本信息");

        // A returned value of 1.2 is shown as V1.2版本.
        mTvVersion.setText("V" + DeviceUtils.getVerName(mContext) + "版本");

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_version_info;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }
}
