/*
 * Shows the signed-in driver's profile and verification state, and sends taps on profile entries
 * to other screens. On each resume, refreshData asks the model to query the driver with the stored
 * token. The model answers through getDriverInfoSuccess or requestFail, and a success stores the
 * DriverInfo and redraws the header. viewClick reads that stored DriverInfo, so several entries
 * open their screen only when its verify status is "1" and otherwise show a verification-status
 * dialog. mModel is created in initView and used by refreshData, so refreshData relies on initView
 * having run first.
 */
package driver.cunniao.cn.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseFragment;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CarArrangeActivity;
import driver.cunniao.cn.activity.DriverVertifyActivity;
import driver.cunniao.cn.activity.MesssageActivity;
import driver.cunniao.cn.activity.MyQRCodeActivity;
import driver.cunniao.cn.activity.MyWalletActivity;
import driver.cunniao.cn.activity.SettingActivity;
import driver.cunniao.cn.activity.UserProtocolActivity;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.model.IPersonModel;
import driver.cunniao.cn.model.impl.PersonModelImp;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.utils.VertifyStatusDialog;
import driver.cunniao.cn.view.IPersionView;

public class PersonalFragment extends BaseFragment implements IPersionView {

  @BindView(R.id.tv_driver_name)
  TextView mTvDriverName;
  @BindView(R.id.tv_driver_phone)
  TextView mTvDriverPhone;
  @BindView(R.id.tv_driver_car_num)
  TextView mTvDriverCarNum;
  @BindView(R.id.tv_vertify_status)
  TextView mTvVertifyStatus;
  @BindView(R.id.rl_vertify)
  RelativeLayout mRlVertify;
  /**
   * Runs the driver query and reports back to this fragment, which it receives as its view.
   */
  private IPersonModel mModel;


  /**
   * Last DriverInfo received; it stays null until a query succeeds, and the click checks treat
   * null like an unverified driver.
   */
  private DriverInfo mDriverinfo;


  @Override
  protected View bindView(ViewGroup container) {
    return LayoutInflater.from(mContext).inflate(R.layout.fragment_person, container, false);
  }

  @Override
  protected void initView() {
    // Passing this as the view makes the model deliver results to getDriverInfoSuccess or
    // requestFail below.
    mModel = new PersonModelImp(this);
  }


  @Override
  public void onResume() {
    super.onResume();
    // Queries on every resume, not only on first display, so the header reflects changes made
    // while other screens were open.
    refreshData();
  }

  @OnClick({R.id.rl_my_wallet, R.id.rl_setting, R.id.rl_my_car, R.id.rl_my_msg, R.id.rl_sign,
      R.id.rl_my_qrcode, R.id.rl_contact_service, R.id.btn_confirm, R.id.tv_vertify_status})
  public void viewClick(View view) {
    switch (view.getId()) {
      //设置
      case R.id.rl_setting:
        startActivity(SettingActivity.class);
        break;
      //司机入职
      case R.id.rl_sign:
        // Only status "1" opens the screen; null info or any other status, including "4", shows
        // the dialog, which may receive null.
        if (mDriverinfo == null || !"1".equals(mDriverinfo.getVerifyStatus())) {
          VertifyStatusDialog.getInstance()
              .showDialog(getActivity(), mDriverinfo);
        } else {
          startActivity(UserProtocolActivity.class);
        }
        break;
      //我的车辆
      case R.id.rl_my_car:
        if (mDriverinfo == null || !"1".equals(mDriverinfo.getVerifyStatus())) {
          VertifyStatusDialog.getInstance()
              .showDialog(getActivity(), mDriverinfo);
        } else {
          startActivity(CarArrangeActivity.class);
        }
        break;
      //我的消息
      case R.id.rl_my_msg:
        startActivity(MesssageActivity.class);
        break;
      //联系客服
      case R.id.rl_contact_service:
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
        // itself.
        startActivity(
            new Intent(Intent.ACTION_DIAL, Uri.parse("tel:00000000000")));
        break;
      //司机二维码
      case R.id.rl_my_qrcode:
        if (mDriverinfo == null || !"1".equals(mDriverinfo.getVerifyStatus())) {
          VertifyStatusDialog.getInstance()
              .showDialog(getActivity(), mDriverinfo);
        } else {
          // The QR screen receives the whole DriverInfo under the key "driver_info".
          Bundle mBundle = new Bundle();
          mBundle.putSerializable("driver_info", mDriverinfo);
          startActivity(MyQRCodeActivity.class, mBundle);
        }
        break;
      //我的钱包
      case R.id.rl_my_wallet:
        if (mDriverinfo == null || !"1".equals(mDriverinfo.getVerifyStatus())) {
          VertifyStatusDialog.getInstance()
              .showDialog(getActivity(), mDriverinfo);
        } else {
          startActivity(MyWalletActivity.class);
        }
        break;
      //入职审核
      case R.id.btn_confirm:
        // The driver part may be null if no query has succeeded yet; the car comes from
        // DataManager, and both travel under "login_info".
        LoginInfo mLoginInfo = new LoginInfo();
        mLoginInfo.setDriver(mDriverinfo);
        mLoginInfo.setCar(DataManager.getInstance().getmCarInfo());
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("login_info", mLoginInfo);
        startActivity(DriverVertifyActivity.class,mBundle);
        break;
      // The status label fires clicks only while enabled, and initInfo enables it only for status
      // "3".
      case R.id.tv_vertify_status:
        VertifyStatusDialog.getInstance()
            .showDialog(getActivity(), mDriverinfo);
        break;
    }
  }

  /**
   * 更新界面信息
   */
  private void initInfo(DriverInfo mDriverinfo) {
    // Null info leaves the header exactly as it was.
    if (mDriverinfo != null) {
      mTvDriverName.setText(StringUtil.formatString(mDriverinfo.getDriverName()));
      mTvDriverCarNum.setText(StringUtil.formatString(mDriverinfo.getCarNumber()));
      mTvDriverPhone.setText(StringUtil.formatPhone(mDriverinfo.getMobileNumber()));
      String status = mDriverinfo.getVerifyStatus();
      // Reset to defaults first: verify row hidden, label visible but disabled, name enabled. This
      // stops settings from a previous status from carrying over when the status changes between
      // refreshes.
      mRlVertify.setVisibility(View.GONE);
      mTvVertifyStatus.setEnabled(false);
      mTvVertifyStatus.setVisibility(View.VISIBLE);
      mTvDriverName.setEnabled(true);
      // Each branch compares the normalised status. For example, "0" hides the label and shows
      // "未认证" as the name with the verify row visible. "3" shows the row, enables the label as
      // "查看原因", and disables the name showing "认证失败". Any value other than "0" to "4" falls to the
      // last branch.
      if (StringUtil.formatStringTo0(status).equals("0")) {
        mTvVertifyStatus.setVisibility(View.GONE);
        mTvVertifyStatus.setText("未认证");
        mTvDriverName.setText("未认证");
        mRlVertify.setVisibility(View.VISIBLE);

      } else if (StringUtil.formatStringTo0(status).equals("1")) {
        mTvVertifyStatus.setText("已认证");
      } else if (StringUtil.formatStringTo0(status).equals("2")) {
        mTvVertifyStatus.setText("待审核");
      } else if (
          StringUtil.formatStringTo0(status).equals("3")) {
        mRlVertify.setVisibility(View.VISIBLE);
        mTvVertifyStatus.setEnabled(true);
        mTvVertifyStatus.setText("查看原因");
        mTvDriverName.setEnabled(false);
        mTvDriverName.setText("认证失败");
      } else if (
          StringUtil.formatStringTo0(status).equals("4")) {
        mTvVertifyStatus.setText("临时通过");
      } else {
        mTvDriverName.setText("认证中");
        mTvVertifyStatus.setVisibility(View.GONE);
        mTvVertifyStatus.setText("认证中");
      }
    }
  }


  @Override
  public void getDriverInfoSuccess(DriverInfo driverInfo) {
    // Stored before redrawing, so the click checks use the same info the header shows.
    this.mDriverinfo = driverInfo;

    initInfo(driverInfo);
  }

  /**
   * 刷新数据
   */
  public void refreshData() {
    // Without a token no query is made, and mDriverinfo and the header keep their previous values.
    if (StringUtil.isBlank(mToken)) {
      return;
    }
   mModel.queryDriver(mToken);
  }

  @Override
  public void requestFail(String erro) {
    // The model's error text is shown to the user as a toast.
    showToast(erro);
  }
}
