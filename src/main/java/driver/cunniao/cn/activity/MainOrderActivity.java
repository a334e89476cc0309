/*
 * Hosts the main screen with two pages, orders and personal, behind a bottom tab bar with three
 * slots, and uses the driver's data to decide which follow-up dialogs to show. Each onResume asks
 * the model for the driver record and the unread message count. getDriverInfoSuccess then requests
 * the contract state and the old card info, and their callbacks choose between the contract, gd
 * notice, tips and info-update dialogs. Dialog fields are checked before showing, so repeated
 * resumes do not stack copies. init starts the location API, the keep-alive service, the battery
 * exemption prompt and the update check, and a quick double back press ends the process.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hdgq.locationlib.LocationOpenApi;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.BaseFragment;
import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DaemonHolder;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.alive.StartLocationService;
import driver.cunniao.cn.entity.TabEntity;
import driver.cunniao.cn.entity.dto.CarInfo;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.entity.dto.OldCardInfo;
import driver.cunniao.cn.entity.event.DriverVertifyEvent;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.NewHTResponse;
import driver.cunniao.cn.fragment.OrderFragment;
import driver.cunniao.cn.fragment.PersonalFragment;
import driver.cunniao.cn.model.IMainModel;
import driver.cunniao.cn.model.impl.MainModelImp;
import driver.cunniao.cn.utils.ActivityManager;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.utils.ToastUtils;
import driver.cunniao.cn.utils.VerifyCountDownBtnUtils;
import driver.cunniao.cn.utils.VertifyStatusDialog;
import driver.cunniao.cn.utils.amap.LocationInfo;
import driver.cunniao.cn.utils.amap.LocationNetWorkUtils;
import driver.cunniao.cn.utils.updateSoft.UpdateSoftUtil;
import driver.cunniao.cn.view.IMainView;
import driver.cunniao.cn.widget.CustomViewPager;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;
import driver.cunniao.cn.zxing.CaptureActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description ${订单主页}
 */
public class MainOrderActivity extends BaseActivity implements IMainView, UpdateSoftUtil.UpDateStateListener {

    @BindView(R.id.ctl_bottom)
    CommonTabLayout mCtlBottom;
    @BindView(R.id.vp_main)
    CustomViewPager mVpMain;

    //底栏
    private ArrayList<CustomTabEntity> mTabBottomEntities = new ArrayList<>();

    /**
     * Both fragments are created in initTab and handed to the pager adapter. mOrderFragment is
     * also reached directly: reSetOrder is called after location is granted, and activity results
     * are forwarded to it while tab 0 is current.
     */
    private OrderFragment mOrderFragment;
    private PersonalFragment mPersonFragment;
    /**
     * Starts as an unshown HowsoDialog and is replaced by the dialog built in ShowTipsdDialog, so
     * the isVisible checks in the contract callbacks have an object to query even before any tips
     * dialog exists.
     */
    private HowsoDialog dialog = new HowsoDialog();
    /**
     * Set to this activity in init; isSignDriverContractSuccess uses it as the Toast context.
     */
    public static MainOrderActivity instantce;
    private IMainModel mModel;
    /**
     * Tab index of the page last shown, which is 0 or 2 and never 1. It is a tab index, not a
     * pager index, and both the blank middle tab and onActivityResult read it.
     */
    private int mCurrentPosition = 0;

    /**
     * Like dialog, these start as unshown instances and are replaced by the dialogs built in
     * showGDdDialog and ShowQYConfirmDialog, so isVisible on them reflects the last one shown.
     */
    private HowsoDialog gd_dialog = new HowsoDialog();
    private HowsoDialog qy_dialog = new HowsoDialog();
    /**
     * Point at the web view and error layout inside whichever of the gd or tips dialogs was built
     * last. initWeb and its client callbacks work on these fields, so they must be assigned before
     * initWeb runs.
     */
    private WebView mWbDetails;
    private LinearLayout mLlError;
    private VerifyCountDownBtnUtils mVerifyCountDownUtils;  //倒计时工具类
    /**
     * Start empty and are overwritten only by non-null values from the driver record. A later
     * record with a null id card therefore keeps the earlier value when getInfoOld is called.
     */
    private String idCard = "";
    private String carNumber = "";
    private LocationNetWorkUtils mLocationUtils;
    public static final int VERTIFY_RESULT_CODE = 1024;
    /**
     * Null until the first getDriverInfoSuccess. startScan treats null as unverified, and the
     * contract callbacks read its status fields.
     */
    private DriverInfo mDriverInfo;


    @Override
    protected void init() {
        // The static reference and the location API are set up before the model is created, and
        // the model must exist before onResume uses it to query the driver.
        instantce = this;
        LocationOpenApi.init(getApplication());

        mIvLeftBack.setVisibility(View.INVISIBLE);
        setCentreTitle("货运助手");

        mModel = new MainModelImp(this);

        // Guarded so init does not register the same subscriber twice; onDestroy undoes the
        // registration with the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initTab();

        initData();
        ignoreBatteryOptimization();

        UpdateSoftUtil.instance.isUpdateSoft(this, mRxPermissions);
        UpdateSoftUtil.instance.setmListener(this);

        // When the activity is launched with isScan set to "yes", the order page is forced.
        // initTab has already selected it, so this applies the title bar and right icons of page 0
        // again.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String isScan = bundle.getString("isScan");
            if (isScan != null && isScan.equals("yes")) {
                switchPage(0);
            }
        }

        SharedPreferences preferences = getSharedPreferences("editLocation", Activity.MODE_PRIVATE);
        String editLocation = preferences.getString("isNo", "0");
        if (editLocation.equals("1")) {
        } else if (editLocation.equals("2")) {

        }
    }

    /**
     * Shown when the order fragment's permission listener fires. It reuses the failure-dialog
     * layout with permission text. Only the confirm button goes on to the runtime request in
     * vertifyPermissions; refusing just dismisses the dialog and shows a toast.
     */
    public void showLocationDialog() {
        new HowsoDialog.Builder(this)
                .setDialogView(R.layout.dialog_vertify_fail)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View itemView, int layoutRes) {
                        TextView tvFailReason = (TextView) itemView.findViewById(R.id.tv_vertify_fail_reason);
                        TextView tipsTv = (TextView) itemView.findViewById(R.id.tv_tips);

                        tipsTv.setText("位置权限使用说明");
                        tvFailReason.setText("根据您的位置信息展示运单轨迹并确认发车与到达位置");

                        Button btnConfirm = (Button) itemView.findViewById(R.id.btn_confirm);
                        Button btnCancel = (Button) itemView.findViewById(R.id.btn_cancel);

                        btnConfirm.setText("开启权限");
                        btnCancel.setText("拒绝");

                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                vertifyPermissions();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                Toast.makeText(MainOrderActivity.this, "拒绝定位权限部分功能无法正常使用", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }


    //位置信息回调
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is created with the main looper of the activity, and msg.obj is cast
            // straight to LocationInfo, matching what LocationNetWorkUtils is given this handler
            // for in vertifyPermissions. Each fix is stored in the shared DataManager singleton.
            LocationInfo locationInfo = (LocationInfo )msg.obj;
            DataManager.getInstance().setmLocationInfo(locationInfo);
        }
    };

    //权限二次判断 需验证定位权限
    private void vertifyPermissions() {
        // RxPermissions emits true only when every requested permission is granted. The outcome is
        // saved under editLocation/isNo: "1" after a refusal and "2" after a grant. A grant starts
        // a location request that answers through mHandler, then reloads the order list.
        mRxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {//拒绝
                    SharedPreferences preferences = getSharedPreferences("editLocation", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("isNo", "1");
                    editor.commit();
                    Toast.makeText(MainOrderActivity.this, "拒绝定位权限部分功能无法正常使用", Toast.LENGTH_LONG).show();
                } else {//允许
                    SharedPreferences preferences = getSharedPreferences("editLocation", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("isNo", "2");
                    editor.commit();
                    mLocationUtils = new LocationNetWorkUtils(getApplicationContext());
                    mLocationUtils.requestLocation(mHandler);
                    mOrderFragment.reSetOrder();
                    // VERSION_CODES.P is API 28, so this runs on API 29 and above, where
                    // background location is a separate permission. Its result is not observed.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {//后台定位权限须在前台定位权限之后申请
                        mRxPermissions.request(Manifest.permission.ACCESS_BACKGROUND_LOCATION).subscribe();
                    }
                }
            }
        });
    }

    private void initData() {
        //初始化保活
        DaemonHolder.init(mContext, StartLocationService.class);
    }

    //省电模式白名单添加
    @TargetApi(Build.VERSION_CODES.M)
    private void ignoreBatteryOptimization() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        //ignore battery optimizations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs on every init while the app is not exempt, so the system prompt opens each time
            // until the user allows it. On versions before M nothing happens.
            if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                Intent intent = new Intent();
                String packageName = getPackageName();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
    }

    /**
     * Driven by getInfoOldSuccess with the old-card message, the check type and the driver's car
     * number. Check type "1" opens driver verification, and "2" opens car licence verification
     * with the stored CarInfo. Type "3" saves the message, type and card number under
     * editDriverOrCar before opening driver verification, so onResume can follow up with
     * showUpCarInfoDialog. Other types, or a null type, only dismiss.
     */
    public void showUpInfoDialog(String sfb, String checkType, String cardNumber) {
        new HowsoDialog.Builder(this)
                .setDialogView(R.layout.dialog_info_old)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View itemView, int layoutRes) {
                        Button btn_latter = (Button) itemView.findViewById(R.id.btn_latter);
                        Button btn_ok = (Button) itemView.findViewById(R.id.btn_confirm);
                        TextView tv_cont = (TextView) itemView.findViewById(R.id.tv_dg_content);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);

                        if (sfb != null) {
                            tv_cont.setText(sfb);
                        }

                        btn_latter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Writing edit_car "0" stops onResume from showing the car-info
                                // follow-up again, since onResume only reacts to "1", which is
                                // also its default.
                                SharedPreferences preferences = getSharedPreferences("editDriverOrCar", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("edit_car", "0");
                                editor.commit();
                                dialog.dismiss();
                            }
                        });

                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (checkType != null) {
                                    // The login_info bundle is built for every type, but only the
                                    // driver-verification cases use it; case "2" sends its own
                                    // bundle with car_info.
                                    LoginInfo loginInfo = new LoginInfo();
                                    loginInfo.setDriver(mDriverInfo);
                                    loginInfo.setCar(DataManager.getInstance().getmCarInfo());

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("login_info", loginInfo);

                                    switch (checkType) {
                                        case "1":
                                            bundle.putString("editCarInfo", sfb);
                                            bundle.putString("editDriver", "1");
                                            startActivity(DriverVertifyActivity.class, bundle);
                                            break;
                                        case "2":
                                            CarInfo carInfo = DataManager.getInstance().getmCarInfo();
                                            Bundle bundle_car = new Bundle();
                                            bundle_car.putSerializable("car_info", carInfo);

                                            bundle_car.putString("editCarInfo", sfb);
                                            bundle_car.putString("editCar", "1");
                                            startActivity(CarLicensVertifyActivity.class, bundle_car);

                                            break;
                                        case "3":
                                            SharedPreferences preferences = getSharedPreferences("editDriverOrCar", Activity.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putString("edit_car", "1");
                                            editor.putString("msg", sfb);
                                            editor.putString("type", checkType);
                                            editor.putString("cardNumber", cardNumber);
                                            editor.commit();

                                            bundle.putString("editCarInfo", sfb);
                                            bundle.putString("editDriver", "1");
                                            startActivity(DriverVertifyActivity.class, bundle);
                                            break;
                                        default:
                                    }
                                }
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

    /**
     * Second-stage variant shown from onResume with the values saved by type "3". It uses the card
     * number as the title and, unlike showUpInfoDialog, routes both "2" and "3" to car licence
     * verification. Confirm does not change the saved state, so with saved type "3" and a
     * non-blank message, each resume shows this dialog again until "later" writes edit_car "0".
     */
    public void showUpCarInfoDialog(String msg, String checkType, String cardNumber) {
        new HowsoDialog.Builder(this)
                .setDialogView(R.layout.dialog_info_old)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View itemView, int layoutRes) {
                        Button btn_latter = (Button) itemView.findViewById(R.id.btn_latter);
                        Button btn_ok = (Button) itemView.findViewById(R.id.btn_confirm);
                        TextView tv_cont = (TextView) itemView.findViewById(R.id.tv_dg_content);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);

                        if (cardNumber != null) {
                            tv_title.setText(cardNumber);
                        }

                        if (msg != null) {
                            tv_cont.setText(msg);
                        }

                        btn_latter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SharedPreferences preferences = getSharedPreferences("editDriverOrCar", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("edit_car", "0");
                                editor.commit();
                                dialog.dismiss();
                            }
                        });

                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (checkType != null) {
                                    LoginInfo loginInfo = new LoginInfo();
                                    loginInfo.setDriver(mDriverInfo);
                                    loginInfo.setCar(DataManager.getInstance().getmCarInfo());

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("login_info", loginInfo);

                                    switch (checkType) {
                                        case "1"://司机
                                            bundle.putString("editCarInfo", msg);
                                            bundle.putString("editDriver", "1");
                                            startActivity(DriverVertifyActivity.class, bundle);

                                            break;
                                        case "2":
                                            CarInfo carInfo = DataManager.getInstance().getmCarInfo();
                                            Bundle bundle_car = new Bundle();
                                            bundle_car.putSerializable("car_info", carInfo);

                                            bundle_car.putString("editCarInfo", msg);
                                            bundle_car.putString("editCar", "1");
                                            startActivity(CarLicensVertifyActivity.class, bundle_car);
                                            break;
                                        case "3":
                                            CarInfo carInfo_1 = DataManager.getInstance().getmCarInfo();
                                            Bundle bundle_car_1 = new Bundle();
                                            bundle_car_1.putString("editCarInfo", msg);
                                            bundle_car_1.putString("editCar", "1");
                                            bundle_car_1.putSerializable("car_info", carInfo_1);
                                            startActivity(CarLicensVertifyActivity.class, bundle_car_1);
                                            break;
                                        default:
                                    }
                                }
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

    /**
     * 初始化底部Tab
     */
    private void initTab() {
        // Runs before the tab data and pager adapter are set, so at this point it mainly prepares
        // the title bar and right icons for the order page.
        switchPage(0);
        mTabBottomEntities.add(new TabEntity("运单", R.mipmap.icon_yd_sel, R.mipmap.icon_yd_nor));
        // The middle entry is a blank placeholder tab. switchPage(1) snaps the selection back, so
        // tab indices 0 and 2 map to pager pages 0 and 1.
        mTabBottomEntities.add(new TabEntity(""));
        mTabBottomEntities.add(new TabEntity("我的", R.mipmap.icon_wd_sel, R.mipmap.icon_wd_nor));
        mCtlBottom.setTabData(mTabBottomEntities);

        mPersonFragment = new PersonalFragment();
        mOrderFragment = new OrderFragment(new OrderFragment.OnPermissionsClickListener() {
            @Override
            public void onClick() {
                showLocationDialog();
            }
        });
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(mOrderFragment);
        fragments.add(mPersonFragment);

        mVpMain.setAdapter(new OrderMainFragmentAdapter(getSupportFragmentManager(), fragments));
        // There are only two pages, so a limit of 2 keeps both fragments alive and switching tabs
        // does not rebuild them.
        mVpMain.setOffscreenPageLimit(2);//预加载2页
        mVpMain.setScrollable(false);//设置viewPager不允许滑动

        mCtlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchPage(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, every activity tracked by ActivityManager is closed
        // instead of returning to an earlier screen.
        super.onBackPressed();
        ActivityManager.getInstance().finishAllActivitys();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen. It restarts the driver-info chain
        // (getDriverInfoSuccess and its follow-ups) and refreshes the unread badge.
        mModel.queryDriver(mToken);
        mModel.getMsgCount(mToken);

        //拦截行驶证编辑
        SharedPreferences preferences = getSharedPreferences("editDriverOrCar", Activity.MODE_PRIVATE);
        // The default "1" means the check proceeds when no edit state has been saved. The dialog
        // still needs both a saved message and a saved type, which only the type "3" confirm path
        // writes.
        String editCar = preferences.getString("edit_car", "1");
        if (!StringUtil.isBlank(editCar)) {
            if (editCar.equals("1")) {
                String msg = preferences.getString("msg", "");
                String type = preferences.getString("type", "");
                String cardNumber = preferences.getString("cardNumber", "");
                if (!StringUtil.isBlank(msg) && !StringUtil.isBlank(type)) {
                    showUpCarInfoDialog(msg, type, cardNumber);
                }
            }
        }

    }

    public void startScan(View view) {
        // Scanning needs verifyStatus "1". A null mDriverInfo, as before the first query returns,
        // falls through to the status dialog instead.
        if (mDriverInfo != null && "1".equals(mDriverInfo.getVerifyStatus())) {
            startActivity(CaptureActivity.class);
        } else {
            VertifyStatusDialog.getInstance().showDialog(this, mDriverInfo);
        }
    }

    /**
     * fragment界面切换
     *
     * @param position
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void switchPage(int position) {
        switch (position) {
            case 0:
                mCurrentPosition = 0;
                mRightMore.setVisibility(View.VISIBLE);


                setTitleBarBg(R.color.white_color);
                setCentreTitleColro(R.color.black_color);
                setCentreTitle("货运助手");
                mRightMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(MesssageActivity.class);
                    }
                });

                setRightIcon(R.mipmap.icon_cx, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(SearchOrderActivity.class);
                    }
                });
                mIvRightMore.setContentDescription("搜索");
                mVpMain.setCurrentItem(0);
                break;
            // Tab 1 is the empty middle slot, so reselecting mCurrentPosition leaves the
            // highlighted tab and the visible page unchanged. Example: on the personal page (2),
            // tapping the middle slot sets the tab bar back to 2.
            case 1:
                mCtlBottom.setCurrentTab(mCurrentPosition);
                break;
            case 2:
                mCurrentPosition = 2;
                mRightMore.setVisibility(View.INVISIBLE);
                mIvRightMore.setVisibility(View.INVISIBLE);
                setTitleBarBg(R.color.bg_btn);
                setCentreTitleColro(R.color.white_color);

                setCentreTitle("我的");

                if (mPersonFragment != null) {
                    mPersonFragment.refreshData();
                }
                // Tab 2 maps to pager page 1 because the middle tab has no page.
                mVpMain.setCurrentItem(1);
                break;
            default:
        }
    }

    @Override
    public void getMsgCount(int count) {
        // Any positive count shows the status dot; zero or a negative value hides it.
        if (count > 0) {
            mVStatus.setVisibility(View.VISIBLE);
        } else {
            mVStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void fail(String msg) {
        showToast(msg);
    }

    @Override
    public void completeUpDate() {
    }

    @Override
    public void singDriverContact() {
        // Re-querying refreshes mDriverInfo, so the contract status checks in later callbacks see
        // the new state.
        mModel.queryDriver(mToken);
    }

    @Override
    public void getDriverInfoSuccess(DriverInfo info) {
        // Stored first because every later callback in the chain reads mDriverInfo. Only a
        // verified driver (verifyStatus "1") triggers the contract query, while an unverified one
        // gets the status dialog. getInfoOld is requested for any non-null record, verified or
        // not.
        mDriverInfo = info;

        if (info != null) {
            if ("1".equals(info.getVerifyStatus())) {
                mModel.talContract(mToken);
            }

            if ("1".equals(info.getContractStatus())) {//司机签约完毕
                // A signed contract closes a contract prompt left open from an earlier resume.
                if (qy_dialog.isVisible()) {
                    qy_dialog.dismiss();
                }
            }

            if (!"1".equals(info.getVerifyStatus())) {//身份未认证时弹框
                VertifyStatusDialog.getInstance().showDialog(this, mDriverInfo);
            }

            if (info.getIdCard() != null) {
                idCard = info.getIdCard();
            }
            if (info.getCarNumber() != null) {
                carNumber = info.getCarNumber();
            }
            mModel.getInfoOld(idCard, carNumber);
        }
    }

    @Override
    public void getInfoOldSuccess(OldCardInfo info) {
        if (info != null) {
            // The current carNumber is passed as the card number, which type "3" saves for the
            // title of the follow-up dialog.
            showUpInfoDialog(info.getSbf(), info.getCheckType(), carNumber);
        }
    }

    @Override
    public void talContractSuccess(NewHTResponse.Data data) {
        // Only code 0 is acted on. Type "1" with contractStatus "2" asks for the service contract
        // through the tips dialog. Type "1" with contractStatus "1" shows the gd notice until
        // gdRead is "1". Type "2" hands over to isSignDriverContract. The visibility checks keep a
        // second dialog from opening while one is showing.
        if (data != null) {
            if (data.getCode() == 0) {
                if (data.getType().equals("1") && "2".equals(mDriverInfo.getContractStatus())) {//需要签约司机服务合同

                    if (!gd_dialog.isVisible() && !dialog.isVisible()) {
                        ShowTipsdDialog();
                    }
                }

                if (data.getType().equals("1") && "1".equals(mDriverInfo.getContractStatus())) {//已经签约司机服务合同,弹出光大银行注册须知
                    if (!mDriverInfo.getGdRead().equals("1")) {//未阅读光大银行注册须知
                        if (!gd_dialog.isVisible() && !dialog.isVisible()) {
                            showGDdDialog();
                        }
                    }
                }

                if (data.getType().equals("2")) {
                    mModel.isSignDriverContract(mToken);
                }

            }
        }
    }

    @Override
    public void isSignDriverContractSuccess(IsSignResponse.Data data) {
        // With code 0, a null url or an already signed driver leads to the gd notice if it is
        // unread. Otherwise, when contractStatus is "2", the contract dialog opens with the
        // returned url. Example: a url is present and contractStatus is "1", so the first branch
        // is taken. Any other code shows the message from the server.
        if (data != null) {
            if (data.getCode() == 0) {
                if (data.getUrl() == null || "1".equals(mDriverInfo.getContractStatus())) {
                    if (!mDriverInfo.getGdRead().equals("1")) {//未阅读光大银行注册须知
                        if (!gd_dialog.isVisible() && !dialog.isVisible()) {
                            showGDdDialog();
                        }
                    }
                } else {
                    if ("2".equals(mDriverInfo.getContractStatus())) {
                        if (!qy_dialog.isVisible()) {
                            ShowQYConfirmDialog(data.getUrl());
                        }
                    }
                }
            } else {
                Toast.makeText(instantce, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void updateGdReadSuccess(String data) {

    }

    /**
     * The close icon is hidden and the dialog cannot be cancelled, so the only way out is the next
     * row, which opens NewXieYiActivity with the url and type "1". The result is kept in qy_dialog
     * so getDriverInfoSuccess can dismiss it once the contract is signed.
     */
    public void ShowQYConfirmDialog(String url) {
        HowsoDialog.Builder builder = new HowsoDialog.Builder(mContext);
        builder.setCancelable(false);

        qy_dialog = builder
                .setDialogView(R.layout.dialog_xieyi)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View itemView, int layoutRes) {
                        ImageView iv_close = itemView.findViewById(R.id.iv_close);
                        TextView tv_cont = itemView.findViewById(R.id.tv_dialog_tips);
                        RelativeLayout rl_next = itemView.findViewById(R.id.rl_go);

                        iv_close.setVisibility(View.GONE);

                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        rl_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MainOrderActivity.this, NewXieYiActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("type", "1");
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelableOutSide(false)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }

    //光大银行注册须知
    private void showGDdDialog() {
        // Loads the notice page into the dialog's web view and hands the confirm button to the
        // countdown helper with 10000L and 1000L, starting it only after the click listener is
        // set. Confirm reports the read state through updateGdRead. Whether the notice comes back
        // on a later resume depends on gdRead in the refreshed driver record.
        gd_dialog = new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_gd)
                .setScreenWidthP(0.85f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View itemView, int layoutRes) {
                        //防止加载白屏
                        mLlError = (LinearLayout) itemView.findViewById(R.id.ll_error);
                        mWbDetails = (WebView) itemView.findViewById(R.id.wb_driver_status);

                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        tv_title.setText("中国光大银行资金登记簿注册须知");

                        Button btnConfirm = (Button) itemView.findViewById(R.id.btn_dialog_confirm);

                        mVerifyCountDownUtils = new VerifyCountDownBtnUtils(btnConfirm, 10000L, 1000L);

                        initWeb("https://app.example/#/gdxz?phone=" + mToken + "&isApp=1");
                        //确认
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mModel.updateGdRead(mToken);
                                dialog.dismiss();
                            }
                        });
                        //弹框开始倒计时
                        mVerifyCountDownUtils.start();
                    }
                })
                .setCancelableOutSide(false)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }

    private void ShowTipsdDialog() {
        // Uses the same web-view pattern as the gd notice but has no countdown. Confirm calls
        // signDriver. The dialog field holds the result so talContractSuccess and
        // isSignDriverContractSuccess can see that it is showing.
        dialog = new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_driver_vertify)
                .setScreenWidthP(0.85f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View itemView, int layoutRes) {
                        //防止加载白屏
                        mLlError = (LinearLayout) itemView.findViewById(R.id.ll_error);
                        mWbDetails = (WebView) itemView.findViewById(R.id.wb_driver_status);

                        Button btnConfirm = (Button) itemView.findViewById(R.id.btn_dialog_confirm);

                        initWeb("https://app.example/#/xieyi?phone=" + mToken + "&isApp=1");

                        //确认
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mModel.signDriver(mToken);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelableOutSide(false)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }

    /**
     * android webView使用
     */
    private void initWeb(String conButUrl) {
        // Relies on mWbDetails and mLlError having just been set by the calling dialog builder.
        // DOM storage and database storage are enabled for the page's HTML5 storage, and the
        // database lives under the app's private database directory.
        WebSettings webSetting = mWbDetails.getSettings();
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setJavaScriptEnabled(true);//开启支持JS
        webSetting.setDomStorageEnabled(true);//开启DOM缓存，开启LocalStorage储存（html5）
        webSetting.setDatabaseEnabled(true);  //开启数据库储存缓存（html5）
        webSetting.setDatabasePath(this.getDir("database", Context.MODE_PRIVATE).getPath());
        String appCachePath = this.getDir("cache", Context.MODE_PRIVATE).getPath();
        // Connectivity is checked once, here, so a network change after the page loads does not
        // change the cache mode.
        if (isConn(getApplicationContext())) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);  // 根据cache-control决定是否从网络上取数据
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //  没网，则从本地获取，即离线加载，
        }

        mWbDetails.getSettings().setUseWideViewPort(true);  //支持viewport
        mWbDetails.getSettings().setLoadWithOverviewMode(true);    // 缩放至屏幕的大小
        mWbDetails.setBackgroundColor(Color.WHITE);// 设置背景色

        mWbDetails.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("--TAG--", "shouldOverrideUrlLoading: ");
                //开启只有网络连接才会发出访问请求；如果没有网络，只能选择缓存，并给出网络异常的提示
                if (isConn(mContext)) {
                } else {
                    ToastUtils.tMessage("网络异常");
                    mLlError.setVisibility(View.VISIBLE);
                    mWbDetails.setVisibility(View.INVISIBLE);
                    return  true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("--TAG--", "shouldOverrideUrlLoading: " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            //页面加载开始
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load hides the error layout, so an earlier error does not stay on
                // screen once a page starts loading again.
                mLlError.setVisibility(View.INVISIBLE);
                mWbDetails.setVisibility(View.VISIBLE);
                Log.d("--TAG--", "onPageStarted: ");
            }

            //资源请求错误回调
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 新版本由带WebResourceRequest的回调处理
                    return;
                }
                mLlError.setVisibility(View.VISIBLE);
                mWbDetails.setVisibility(View.INVISIBLE);
                Log.d("--TAG--", "onReceivedError: ");
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error layout; a failed image or script
                // leaves the page visible.
                if (request.isForMainFrame()) {
                    mLlError.setVisibility(View.VISIBLE);
                    mWbDetails.setVisibility(View.INVISIBLE);
                }
                Log.d("--TAG--", "onReceivedError: ");
            }

            //页面加载结束
            @Override
            public void onPageFinished(WebView view, String url) {
                // The web view is shown only if no error arrived after onPageStarted set the error
                // layout to INVISIBLE. An error sets that layout to VISIBLE and keeps the page
                // hidden.
                if (mLlError.getVisibility() == View.INVISIBLE) {
                    mWbDetails.setVisibility(View.VISIBLE);
                }
                Log.d("--TAG--", "onPageFinished: ");
            }

        });

        mWbDetails.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });

        mWbDetails.loadUrl(conButUrl);// 载入网页
    }

    protected boolean isConn(Context context) {
        // Returns false when there is no active network; otherwise it reports whether that network
        // is available.
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }
        return bisConnFlag;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main_order;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the order fragment only while tab 0 is current, as tracked by
        // mCurrentPosition. Result code 1001 with isScan "yes" in the extras brings the order page
        // back.
        if (mCurrentPosition == 0) {
            mOrderFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == 1001) {
            Bundle bundle = data.getExtras();
            String isScan = bundle.getString("isScan");
            if (isScan != null && isScan.equals("yes")) {
                switchPage(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPersonMsg(DriverVertifyEvent event) {
        // Only a successful verification queries the driver again, which runs the whole
        // getDriverInfoSuccess chain once more.
        if (event.isSuccess()) {
            mModel.queryDriver(mToken);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * fragment适配器
     */
    class OrderMainFragmentAdapter extends FragmentPagerAdapter {

        /**
         * The list order is the pager order: index 0 is orders and index 1 is personal, matching
         * the page numbers used in switchPage.
         */
        private List<BaseFragment> mFragments;

        public OrderMainFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    //保存上次点击时间
    private long firstTime;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Two back key-ups within 2000 ms end the process. Example: firstTime starts at 0, so the
        // first press shows the toast and stores its time t. A press at t+1500 exits, while one at
        // t+2500 shows the toast again and resets firstTime.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            //与上次点击返回键时刻作差
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                //大于2000ms则认为是误操作，使用Toast进行提示
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                //并记录下本次点击“返回键”的时刻，以便下次进行判断
                firstTime = System.currentTimeMillis();
                return true;
            } else {
                //小于2000ms则认为是用户确实希望退出程序-调用System.exit()方法进行退出
                //获取PID
                int pid = android.os.Process.myPid();
                //杀死该应用进程
                android.os.Process.killProcess(pid);
                System.exit(0);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
