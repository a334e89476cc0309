/*
 * Lets a driver register a vehicle by entering a plate number and colour and uploading a driving
 * licence photo that is read by OCR. It then checks the plate's uniqueness before moving on to
 * CarVertifyActivity. init builds the model and fills the form from intent extras. The Next button
 * or losing focus on the plate field starts a uniqueness query. The model answers through the
 * ICarLicenseAddView callbacks below, which in turn call ocrZj, the dialogs or navigation.
 * mCarInfo gathers every value that is forwarded, and the tag on mIvXsz holds the current licence
 * image URL, which serves as the "photo uploaded" marker.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.BindCarInfo;
import driver.cunniao.cn.entity.dto.CarInfo;
import driver.cunniao.cn.entity.dto.CarInfomationInfo;
import driver.cunniao.cn.entity.dto.OcrDrivePermitInfo;
import driver.cunniao.cn.entity.event.BindCarEvent;
import driver.cunniao.cn.entity.request.RequestSaveCar;
import driver.cunniao.cn.entity.response.CarInfoResponse;
import driver.cunniao.cn.model.ICarLicenseAddModel;
import driver.cunniao.cn.model.impl.CarLicenseAddModelImp;
import driver.cunniao.cn.utils.ButtonUtils;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.ICarLicenseAddView;
import driver.cunniao.cn.widget.SingleOptionsPicker;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :车辆认证
 */

public class CarAddActivity extends BaseActivity implements ICarLicenseAddView {

    /**
     * Tapping this box goes through clickView to the permission request and then the photo
     * chooser.
     */
    @BindView(R.id.rv_xsz)
    RelativeLayout mRvXsz;//行驶证点击框
    /**
     * Its tag carries the licence image URL, and queryCarIsOnlySuccess treats a null tag as "no
     * photo yet".
     */
    @BindView(R.id.iv_xsz)
    RImageView mIvXsz;//行驶证拍照
    @BindView(R.id.iv_cast_xsz)
    RImageView mIvCastXsz;//大照片预览
    /**
     * Filled only by the SingleOptionsPicker in showPicker; while it is empty the Next button
     * stops at a toast.
     */
    @BindView(R.id.tv_car_enger)
    TextView mTvCarEneger;//车牌颜色输入框
    @BindView(R.id.et_car_num)
    EditText mEtCarNum;//车牌号输入框
    /**
     * Record forwarded under "car_info"; initData assigns it only when the launching intent has
     * extras, and OCR results, colour and number are written into it later.
     */
    private CarInfo mCarInfo;
    private ICarLicenseAddModel mVerModel;
    private boolean mFromInner;//来自哪个页面
    /**
     * Set by ocrPhotoSuccess; once true, ocrZj hands off to getCarOcrType instead of opening
     * CarVertifyActivity itself.
     */
    private boolean mIsNeedOcr;
    /**
     * True when the BindCarInfo extra carries a plate number; Next then skips the uniqueness check
     * and goes straight to ocrZj.
     */
    private boolean isEdit = false;
    /**
     * Latest queryCarAndTrailer result, forwarded unchanged as "cInfo".
     */
    private CarInfoResponse.Data currentInfo;
    /**
     * Example: cCarNumber is "" when no bound car was loaded, so any plate read by OCR makes this
     * true.
     */
    private boolean isNewPhoto;//对比是否是新的行驶证照片
    /**
     * Lets the uniqueness callbacks tell a Next press from a focus-loss check; only the former
     * shows the missing-photo toast.
     */
    private boolean isNextButton;//是否触发下一步操作
    /**
     * Message from the last ShowCarOnlyDialog, read by saveDriverSuccess.
     */
    private String currentMsg = "";//当前错误信息
    /**
     * Plate number of the last car in queryCarAndTrailerSuccess, compared against the OCR plate.
     */
    private String cCarNumber = "";//获取车辆请求的车牌号
    private boolean isOcrVertify; //是否点击ocr成功


    @Override
    protected int getLayoutID() {
        return R.layout.activity_car_add;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("车辆认证");
        // The model is created before initData because initData may already call
        // queryCarAndTrailer on it.
        mVerModel = new CarLicenseAddModelImp(this, this);
        initData();
        // The watcher only logs and changes no state.
        mEtCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("zheli","before");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("zheli",s.toString());
            }
        });
        // The uniqueness query runs only when focus leaves the field with non-blank text;
        // showPicker's clearFocus can trigger it too.
        mEtCarNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String phoneNum = mEtCarNum.getText().toString();
                    if (StringUtil.isBlank(phoneNum)) {
                        return;
                    }
                    showProDialogHint();
                    // Cleared so that queryCarIsOnlySuccess2 does not nag about a missing photo
                    // during a plain edit.
                    isNextButton = false;
                    mEtCarNum.clearFocus();
                    mVerModel.queryCarIsOnly2(phoneNum, mToken);
                }
            }
        });

    }

    /**
     * Reads "info" first and then "car_info", so when both are present the car_info values
     * overwrite the plate and colour text.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            mFromInner = extras.getBoolean("from_inner", false);
            //绑车情况
            BindCarInfo info = (BindCarInfo) extras.getSerializable("info");
            if (info != null) {
                if (info.getCarNumber() != null) {
                    mEtCarNum.setText(info.getCarNumber());
                    isEdit = true;
                }
                if (info.getCarNumberColor() != null) {
                    mTvCarEneger.setText(info.getCarNumberColor());
                }
                // Runs even when the plate number is null; its result arrives in
                // queryCarAndTrailerSuccess.
                mVerModel.queryCarAndTrailer(info.getMobileNumber(), info.getCarNumber());

            }
            mCarInfo = (CarInfo) extras.getSerializable("car_info");
            if (mCarInfo != null) {
                mEtCarNum.setText(StringUtil.formatString(mCarInfo.getCarNumber()));
                mTvCarEneger.setText(StringUtil.formatString(mCarInfo.getCarNumberColor()));
                if (!StringUtil.isBlank(mCarInfo.getDrivingLicenseImage())) {
                    Glide.with(mContext).load(mCarInfo.getDrivingLicenseImage()).into(mIvXsz);
                    // Setting the tag lets the uniqueness callback treat this stored image as an
                    // uploaded photo.
                    mIvXsz.setTag(mCarInfo.getDrivingLicenseImage());
                    mIvCastXsz.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a car_info extra the record starts empty and is marked as not a
                // modification.
                mCarInfo = new CarInfo();
                mCarInfo.setModify(false);
            }
        }
    }


    @OnClick({R.id.rv_xsz, R.id.tv_car_enger, R.id.btn_do_next})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.rv_xsz:
                //行驶证
                oppenCamera();
                break;
            case R.id.tv_car_enger:
                showPicker();
                break;
            case R.id.btn_do_next:
                //下一步
                if (ButtonUtils.isFastDoubleClick(R.id.btn_do_next)) {
                    return;
                }
                // Set before validation so that later callbacks know Next started the request.
                isNextButton = true;
                if (TextUtils.isEmpty(mTvCarEneger.getText().toString())) {
                    showToast("请选择车牌颜色");
                    return;
                } else {
                    // Any plate text containing 挂 is rejected here.
                    if (mEtCarNum.getText().toString().contains("挂")) {
                        showToast("请上传非挂车行驶证");
                        return;
                    }
                    // Only 7- or 8-character plates pass; for example "京A12345" has 7 characters
                    // and is accepted.
                    if (mEtCarNum.getText().toString().length() != 7 && mEtCarNum.getText().toString().length() != 8) {
                        showToast("请填写正确的车牌号");
                        return;
                    }
                    // New entries must pass the server uniqueness check first; edit mode goes
                    // straight to ocrZj.
                    if (!isEdit) {
                        checkData();
                    } else {
                        ocrZj();
                    }
                }
                break;

        }
    }

    /**
     * 验证车牌唯一性
     */
    private void checkData() {
        // Its result arrives in queryCarIsOnlySuccess, which calls ocrZj only when a licence photo
        // tag exists.
        String carNu = mEtCarNum.getText().toString();
        String carColo = mTvCarEneger.getText().toString();
        if (StringUtil.isBlank(carNu)) {
            showToast("请输入车牌号");
            return;
        }
        if (StringUtil.isBlank(carColo)) {
            showToast("请选择车牌颜色");
            return;
        }
        mCarInfo.setCarNumberColor(carColo);
        showProDialogHint();
        mVerModel.queryCarIsOnly(carNu, mToken);
    }


    /**
     * Two routes: after an OCR it asks the model for getCarOcrType; otherwise it re-validates
     * locally and opens CarVertifyActivity with the collected data.
     */
    private void ocrZj() {
        String carNu = mEtCarNum.getText().toString();
        String carColo = mTvCarEneger.getText().toString();
        if (mIsNeedOcr) {
            showProDialogHint();
            mVerModel.getCarOcrType(carNu, carColo);
        } else {
            // An empty colour returns here with no toast.
            if (TextUtils.isEmpty(mTvCarEneger.getText().toString())) {
                return;
            } else {
                if (mEtCarNum.getText().toString().contains("挂")) {
                    showToast("请上传非挂车行驶证");
                    return;
                }
                if (mEtCarNum.getText().toString().length() != 7 && mEtCarNum.getText().toString().length() != 8) {
                    showToast("请填写正确的车牌号");
                    return;
                }
                if (TextUtils.isEmpty(mTvCarEneger.getText().toString())) {
                    showToast("请选择车牌颜色");
                    return;
                }
                mCarInfo.setCarNumberColor(mTvCarEneger.getText().toString());
                Bundle bundle = new Bundle();
                mCarInfo.setCarNumber(mEtCarNum.getText().toString());
                // CarVertifyActivity receives the keys car_info, from_inner, isNewPhoto and cInfo.
                bundle.putSerializable("car_info", mCarInfo);
                bundle.putBoolean("from_inner", mFromInner);
                bundle.putBoolean("isNewPhoto", isNewPhoto);
                bundle.putSerializable("cInfo", currentInfo);
                startActivity(CarVertifyActivity.class, bundle);

            }
        }
    }

    /**
     * 调起相机
     */
    private void oppenCamera() {
        //先判断是否被赋予权限
        mRxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // With several permissions requested together, RxPermissions emits true
                        // only when all of them are granted.
                        if (aBoolean) {
                            //去拍照
                            ShowButtomPicDialog();
                        } else {
                            showToast("使用该功能,必须赋予该权限");
                        }
                    }
                });
    }

    /**
     * Bottom sheet offering the gallery (takePhoto(0)) or the camera (takePhoto(1)); the picked
     * image comes back through onActivityResult to the model and then to photoSuccess.
     */
    public void ShowButtomPicDialog() {
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)//设置view 或者 layoutID
                .setScreenWidthP(1.f)//设置dialog宽度
                .setGravity(Gravity.BOTTOM)//设置位置
                .setWindowBackgroundP(0.4f)//设置窗口背景暗度
                .setBuildChildListener((IDialog.OnBuildListener) (dialog, view, layoutRes) -> {

                    TextView tv_select_from_gralay = (TextView) view.findViewById(R.id.tv_select_from_gralay);
                    TextView tv_select_from_capture = (TextView) view.findViewById(R.id.tv_select_from_capture);
                    TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

                    tv_select_from_gralay.setOnClickListener(v -> {
                        //去相册
                        mVerModel.takePhoto(0);
                        dialog.dismiss();
                    });

                    tv_select_from_capture.setOnClickListener(v -> {
                        //去拍照
                        mVerModel.takePhoto(1);
                        dialog.dismiss();
                    });

                    tv_cancel.setOnClickListener(v -> dialog.dismiss());
                })
                .setCancelableOutSide(true)//点击外部消失
                .setAnimStyle(0)//设置动画
                .setCancelable(false)//按手机返回键是否消失
                .show();
    }

    /**
     * Sends a RequestSaveCar keyed "saveCar" with mToken as the mobile number; success is reported
     * through saveDriverSuccess.
     */
    private void saveDriver() {
        showProDialogHint();
        String carb = mEtCarNum.getText().toString();
        if (StringUtil.isBlank(carb)) {
            showToast("请输入车牌号");
            return;
        }
        RequestSaveCar car = new RequestSaveCar();
        car.setCarNumber(carb);
        car.setMobileNumber(mToken);
        car.setKey("saveCar");
        mVerModel.saveCar(car);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The model handles the gallery and camera results before the superclass sees them.
        mVerModel.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void photoSuccess(String filePath) {
        showProDialogHint();
        // The local file is sent to OCR as a driving permit; the reply comes back through
        // ocrPhotoSuccess or requestFail.
        mVerModel.picOcrData(filePath, Constants.OCR_DRIVER_PERMIT_METHOD);
    }

    @Override
    public void photoFail(String msg) {
        showToast(msg);
    }

    @Override
    public void photoCancel() {
    }

    /**
     * Casts the OCR payload to OcrDrivePermitInfo. It copies front-side fields (plate, vin, owner,
     * dates, use property, model) and back-side fields (weights, issuing authority, energy label,
     * dimensions as car length) into mCarInfo, and shows the uploaded image.
     */
    @Override
    public void ocrPhotoSuccess(Object info, String picUrl) {
        isOcrVertify = true;
        hideProDialogHint();
        OcrDrivePermitInfo ocrInfo = (OcrDrivePermitInfo) info;
        Glide.with(mContext).load(picUrl).into(mIvXsz);
        mIvXsz.setTag(picUrl);
        mIvCastXsz.setVisibility(View.VISIBLE);
        // Setting the text programmatically does not fire the focus listener, so no uniqueness
        // query runs here.
        mEtCarNum.setText(ocrInfo.getInfo_Positive().getCarNumber());
        mCarInfo.setCarNumber(ocrInfo.getInfo_Positive().getCarNumber());
        mCarInfo.setVin(ocrInfo.getInfo_Positive().getVin());
        mCarInfo.setCarOwner(ocrInfo.getInfo_Positive().getOwner());
        mCarInfo.setRegisterDate(ocrInfo.getInfo_Positive().getRegister_date());
        mCarInfo.setIssueDate(ocrInfo.getInfo_Positive().getIssue_date());
        mCarInfo.setTotalWeight(ocrInfo.getInfo_negative().getCross_weight());
        mCarInfo.setLoadWeight(ocrInfo.getInfo_negative().getLoad_weight());
        mCarInfo.setUseProperty(ocrInfo.getInfo_Positive().getUse_Property());
        mCarInfo.setInstitution(ocrInfo.getInfo_negative().getLicenceIssuingAuthority());
        mCarInfo.setDrivingLicenseImage(picUrl);
        mCarInfo.setCarModel(ocrInfo.getInfo_Positive().getCarType());
        mCarInfo.setEnergyType(ocrInfo.getInfo_negative().getEnergyLabel());
        mCarInfo.setCarLength(ocrInfo.getInfo_negative().getOverall_dimension());
        mIsNeedOcr = true;
        // Example: cCarNumber "A1" with OCR plate "A1" gives false, and any other plate gives
        // true.
        if (!cCarNumber.equals(mEtCarNum.getText().toString())) {
            isNewPhoto = true;
        } else {
            isNewPhoto = false;
        }
    }

    @Override
    public void requestFail(String msg) {
        hideProDialogHint();
        showToast(msg);
    }

    @Override
    public void getRoadTransportLicenseNumberResult(int code, String msg) {
        // On code 200 the msg text is stored as the road transport licence number; on other codes
        // navigation still continues after the same checks that ocrZj uses.
        if (code == 200){
            mCarInfo.setRoadTransportLicenseNumber(msg);
        }
        hideProDialogHint();
        if (TextUtils.isEmpty(mTvCarEneger.getText().toString())) {
            return;
        } else {
            if (mEtCarNum.getText().toString().contains("挂")) {
                showToast("请上传非挂车行驶证");
                return;
            }
            if (mEtCarNum.getText().toString().length() != 7 && mEtCarNum.getText().toString().length() != 8) {
                showToast("请填写正确的车牌号");
                return;
            }
            if (TextUtils.isEmpty(mTvCarEneger.getText().toString())) {
                showToast("请选择车牌颜色");
                return;
            }
            mCarInfo.setCarNumberColor(mTvCarEneger.getText().toString());
            Bundle bundle = new Bundle();
            mCarInfo.setCarNumber(mEtCarNum.getText().toString());
            bundle.putSerializable("car_info", mCarInfo);
            bundle.putBoolean("from_inner", mFromInner);
            bundle.putBoolean("isNewPhoto", isNewPhoto);
            bundle.putSerializable("cInfo", currentInfo);
            startActivity(CarVertifyActivity.class, bundle);

        }
    }

    /**
     * On code 200 it continues to ocrZj only when a photo tag exists. Otherwise a dialog always
     * opens: CAREXIST enables its confirm button, 401 shows the dialog alone, and any other code
     * shows a toast first.
     */
    @Override
    public void queryCarIsOnlySuccess(int code, String msg) {
        hideProDialogHint();
        if (code == 200) {
            if (mIvXsz.getTag() == null) {
                if (isNextButton) {
                    showToast("请上传行驶证照片");
                }
            } else {
                ocrZj();
            }
        } else {
            //提示编辑
            boolean isVisibility = false;
            switch (code) {
                case Constants.CAREXIST:
                    //显示绑定按钮
                    isVisibility = true;
                    break;
                case 401:
                    //唯一性验证不通过
                    break;
                default:
                    showToast(msg);
                    break;

            }
            ShowCarOnlyDialog(isVisibility, msg);
        }

    }

    /**
     * Same branching as queryCarIsOnlySuccess, except that code 200 never continues to ocrZj,
     * because this path serves the focus-loss check.
     */
    @Override
    public void queryCarIsOnlySuccess2(int code, String msg) {
        hideProDialogHint();
        if (code == 200) {
            if (mIvXsz.getTag() == null) {
                if (isNextButton) {
                    showToast("请上传行驶证照片");
                }
            }
        } else {
            //提示编辑
            boolean isVisibility = false;
            switch (code) {
                case Constants.CAREXIST:
                    //显示绑定按钮
                    isVisibility = true;
                    break;
                case 401:
                    //唯一性验证不通过
                    break;
                default:
                    showToast(msg);
                    break;

            }
            ShowCarOnlyDialog(isVisibility, msg);
        }

    }

    @Override
    public void saveDriverSuccess() {
        // The event is posted before any navigation decision so that the earlier screen refreshes
        // either way.
        EventBus.getDefault().post(new BindCarEvent(true));//可以刷新上一个页面的
        hideProDialogHint();
        // ShowCarOnlyDialog stores whatever msg it receives, so a null is normalised before
        // contains is called.
        if (currentMsg == null) {
            currentMsg = "";
        }
        // The screen stays only when the colour is empty and the last message lacks the "already
        // exists" text; for example, colour 蓝色 always opens CarArrangeActivity.
        if (TextUtils.isEmpty(mTvCarEneger.getText().toString()) && !currentMsg.contains("该车辆已经存在")) {
            return;
        } else {
            startActivity(CarArrangeActivity.class);
        }
    }

    /**
     * Confirm stays hidden unless isVisibility is set and runs saveDriver; cancel dismisses the
     * dialog and closes this screen.
     */
    public void ShowCarOnlyDialog(boolean isVisibility, String msg) {
        currentMsg = msg;
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_unbind_bank)//设置view 或者 layoutID
                .setScreenWidthP(0.74f)//设置dialog宽度
                .setGravity(Gravity.CENTER)//设置位置
                .setWindowBackgroundP(0.4f)//设置窗口背景暗度
                .setBuildChildListener((IDialog.OnBuildListener) (dialog, view, layoutRes) -> {

                    TextView tv_dialog_tips = (TextView) view.findViewById(R.id.tv_dialog_tips);
                    Button btn_latter = (Button) view.findViewById(R.id.btn_latter);
                    Button btn_continue = (Button) view.findViewById(R.id.btn_continue);
                    btn_continue.setText("确定");
                    btn_latter.setText("取消");
                    tv_dialog_tips.setText(msg);

                    if (!isVisibility) {
                        btn_continue.setVisibility(View.GONE);
                    }

                    btn_continue.setOnClickListener(v -> {
                        dialog.dismiss();
                        saveDriver();
                    });

                    btn_latter.setOnClickListener(v -> {
                        dialog.dismiss();
                        finish();
                    });

                })
                .setCancelableOutSide(true)//点击外部消失
                .setAnimStyle(0)//设置动画
                .setCancelable(false)//按手机返回键是否消失
                .show();
    }

    @Override
    public void queryCarAndTrailerSuccess(CarInfoResponse.Data info) {
        // Each car in the list overwrites cCarNumber, and each car with an image overwrites the
        // displayed photo, so the last such car wins.
        currentInfo = info;
        if (info.getCar() != null) {
            for (CarInfoResponse.Car car : info.getCar()) {
                cCarNumber = car.getCarNumber();
                if (car.getDrivingLicenseImage() != null) {
                    Glide.with(mContext).load(car.getDrivingLicenseImage()).into(mIvXsz);
                    mIvXsz.setTag(car.getDrivingLicenseImage());
                    mIvCastXsz.setVisibility(View.VISIBLE);
                    mCarInfo.setDrivingLicenseImage(car.getDrivingLicenseImage());
                }
            }

        }
    }


    private void showPicker() {
        // Clearing focus first makes a pending plate edit run its uniqueness check before the
        // picker opens.
        mEtCarNum.clearFocus();
        List<CarInfomationInfo.CarDesInfo> lists = new ArrayList<>();
        lists.add(new CarInfomationInfo.CarDesInfo("蓝色"));
        lists.add(new CarInfomationInfo.CarDesInfo("黄色"));
        lists.add(new CarInfomationInfo.CarDesInfo("绿色"));
        // The picker writes the chosen label, one of three colours, into mTvCarEneger.
        SingleOptionsPicker.openOptionsPicker(this, lists, "车牌颜色", mTvCarEneger);
    }
}
