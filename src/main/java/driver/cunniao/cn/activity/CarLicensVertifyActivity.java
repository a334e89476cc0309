/*
 * Runs the first step of vehicle verification. The driver photographs the driving licence (行驶证),
 * the image goes to OCR through ICarLicenseVertifyModel, and the recognised fields plus a plate
 * colour chosen from a list are gathered in a shared CarInfo. Requests go out through mVerModel
 * and come back through the ICarLicenseVertifyView callbacks implemented here; a progress hint is
 * shown before each request and hidden in its callback. Pressing next checks the number and
 * colour, then asks the model whether the plate is unique. Depending on the returned code the
 * screen continues, shows a dialog or shows a toast, and continuing either runs an OCR-type
 * request or opens CarVertifyActivity with the CarInfo and the from_inner flag.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.CarInfo;
import driver.cunniao.cn.entity.dto.CarInfomationInfo;
import driver.cunniao.cn.entity.dto.OcrDrivePermitInfo;
import driver.cunniao.cn.model.ICarLicenseVertifyModel;
import driver.cunniao.cn.model.impl.CarLicenseVertifyModelImp;
import driver.cunniao.cn.utils.ButtonUtils;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.ICarLicenseVertifyView;
import driver.cunniao.cn.widget.SingleOptionsPicker;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆认证
 */
public class CarLicensVertifyActivity extends BaseActivity implements ICarLicenseVertifyView {

    /**
     * Created in init with this activity as both context and view, so the result of each model
     * call comes back through the callback methods below.
     */
    private ICarLicenseVertifyModel mVerModel;
    /**
     * Never null once initData returns: it comes from the "car_info" extra when present, else it
     * is a new CarInfo with modify set to false. OCR results and the chosen colour are written
     * into it, and it is the object handed on to CarVertifyActivity.
     */
    private CarInfo mCarInfo;
    /**
     * 识别行驶证判断
     */
    private boolean mIsNeedOcr;
    /**
     * 是否来自内部圈子
     */
    private boolean mFromInner;

    //行驶证
    @BindView(R.id.rv_xsz)
    RelativeLayout mRvXsz;
    /**
     * The tag of this view holds the URL of the licence image currently shown, set both when
     * prefilled from the intent and after OCR.
     */
    @BindView(R.id.iv_xsz)
    RImageView mIvXsz;
    /**
     * Stays hidden until a licence image is shown, then is made visible in initData or
     * ocrPhotoSuccess.
     */
    @BindView(R.id.iv_cast_xsz)
    RImageView mIvCastXsz;
    //车牌颜色
    @BindView(R.id.tv_car_enger)
    TextView mTvCarEneger;
    //车牌号码
    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("车辆认证");
        mVerModel = new CarLicenseVertifyModelImp(this, this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // With no extras the screen starts empty and mCarInfo is a fresh object, so the later
        // setters in checkData and ocrPhotoSuccess never act on null.
        if (intent == null || intent.getExtras() == null) {
            mCarInfo = new CarInfo();
            mCarInfo.setModify(false);
            return;
        }
        Bundle bundle = intent.getExtras();
        // A missing "from_inner" defaults to false; the value is only passed through to the next
        // screen.
        mFromInner = bundle.getBoolean("from_inner", false);
        mCarInfo = (CarInfo) bundle.getSerializable("car_info");
        if (mCarInfo != null) {
            // checkData later reads the number and colour back from these text views, so a
            // prefilled car can pass validation without a new photo.
            mTvCarNum.setText(StringUtil.formatString(mCarInfo.getCarNumber()));
            mTvCarEneger.setText(StringUtil.formatString(mCarInfo.getCarNumberColor()));
            // A stored image URL is displayed and kept as the view's tag. mIsNeedOcr stays false
            // in this path, so pressing next skips the OCR-type request and opens
            // CarVertifyActivity directly.
            if (!StringUtil.isBlank(mCarInfo.getDrivingLicenseImage())) {
                Glide.with(mContext)
                        .load(mCarInfo.getDrivingLicenseImage())
                        .into(mIvXsz);
                mIvXsz.setTag(mCarInfo.getDrivingLicenseImage());
                mIvCastXsz.setVisibility(View.VISIBLE);
            }
        } else {
            // Same fallback as the no-extras case, used when the bundle has no "car_info".
            mCarInfo = new CarInfo();
            mCarInfo.setModify(false);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_car_license;
    }


    @OnClick({R.id.rv_xsz, R.id.btn_do_next, R.id.tv_car_enger})
    public void clickView(View view) {
        // All three views are routed here by the view binding; only the next button adds its own
        // fast-double-click check, keyed by its id.
        switch (view.getId()) {
            case R.id.rv_xsz:
                oppenCamera();
                break;
            case R.id.btn_do_next:
                if (!ButtonUtils.isFastDoubleClick(R.id.btn_do_next)) {
                    checkData();
                }
                break;
            case R.id.tv_car_enger:
                showPicker();
                break;
        }
    }


    private void checkData() {
        String carNum = mTvCarNum.getText().toString();
        String carNumColor = mTvCarEneger.getText().toString();
        // The plate number is filled only from OCR or from the prefilled CarInfo, so an empty
        // number means no licence has been recognised yet, and the toast asks for the licence
        // upload.
        if (StringUtil.isBlank(carNum)) {
            showToast("请上传行驶证");
            return;
        }
        if (StringUtil.isBlank(carNumColor)) {
            showToast("请选择车牌颜色");
            return;
        }
        // Only the colour is copied into mCarInfo here; the number was already stored by OCR or
        // came with the prefilled CarInfo.
        mCarInfo.setCarNumberColor(carNumColor);
        showProDialogHint();
        // The result arrives in queryCarIsOnlySuccess, which hides the progress hint shown just
        // above.
        mVerModel.queryCarIsOnly(carNum, mToken);
    }

    /**
     * Shared continuation after the uniqueness check and after the confirm button of
     * ShowCarOnlyDialog. Example: after a photo is recognised in this session mIsNeedOcr is true,
     * so the model is called through getCarOcrType with the shown number and colour. For a car
     * opened from the intent without a new photo it is false, and the next screen opens at once
     * with the same two extras that getRoadTransportLicenseNumberResult sends.
     */
    private void ocrZj() {
        String carNum = mTvCarNum.getText().toString();
        String carNumColor = mTvCarEneger.getText().toString();
        if (mIsNeedOcr) {
            showProDialogHint();
            mVerModel.getCarOcrType(carNum, carNumColor);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("car_info", mCarInfo);
            bundle.putBoolean("from_inner", mFromInner);
            startActivity(CarVertifyActivity.class, bundle);
        }
    }

    /**
     * The camera and both storage permissions are requested together. The single Boolean from
     * RxPermissions is true only when all of them are granted, and only then is the source chooser
     * shown.
     */
    private void oppenCamera() {
        mRxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ShowButtomPicDialog();
                        } else {
                            showToast("使用该功能,必须赋予该权限");
                        }
                    }
                });
    }

    /**
     * 底部选择器弹窗
     */
    public void ShowButtomPicDialog() {
        // A full-width sheet at the bottom with a 0.4 background dim. Each option passes its mode
        // to takePhoto before dismissing: 0 for the tv_select_from_gralay view and 1 for
        // tv_select_from_capture.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setScreenWidthP(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_select_from_gralay = view.findViewById(R.id.tv_select_from_gralay);
                        TextView tv_select_from_capture = view.findViewById(R.id.tv_select_from_capture);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        tv_select_from_gralay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mVerModel.takePhoto(0);
                                dialog.dismiss();
                            }
                        });
                        tv_select_from_capture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mVerModel.takePhoto(1);
                                dialog.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Reuses the dialog_unbind_bank layout with its buttons relabelled. When isVisibility is false
     * the confirm button is gone and only cancel remains; confirm dismisses the dialog first and
     * then calls ocrZj to continue the flow.
     */
    public void ShowCarOnlyDialog(boolean isVisibility, String msg) {
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_unbind_bank)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tvMssg = view.findViewById(R.id.tv_dialog_tips);
                        Button latter = view.findViewById(R.id.btn_latter);
                        Button contine = view.findViewById(R.id.btn_continue);
                        contine.setText("确定");
                        latter.setText("取消");
                        tvMssg.setText(msg);
                        if (!isVisibility) {
                            contine.setVisibility(View.GONE);
                        }
                        contine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                ocrZj();
                            }
                        });
                        latter.setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The model receives the result before super, so it can handle the picture it requested
        // through takePhoto.
        mVerModel.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void photoSuccess(String url) {
        // OCR is requested with the driving-permit method constant. ocrPhotoSuccess casts its
        // result to OcrDrivePermitInfo, so the two must stay in step or the cast throws
        // ClassCastException.
        showProDialogHint();
        mVerModel.picOcrData(url, Constants.OCR_DRIVER_PERMIT_METHOD);
    }

    @Override
    public void photoFail(String msg) {
        showToast(msg);
    }

    @Override
    public void ocrPhotoSuccess(Object ocrInfo, String url) {
        hideProDialogHint();
        OcrDrivePermitInfo info = (OcrDrivePermitInfo) ocrInfo;
        Glide.with(mContext)
                .load(url)
                .into(mIvXsz);
        mIvXsz.setTag(url);
        mIvCastXsz.setVisibility(View.VISIBLE);
        //行驶证信息
        mTvCarNum.setText(info.getInfo_Positive().getCarNumber());
        mCarInfo.setCarNumber(info.getInfo_Positive().getCarNumber());
        mCarInfo.setVin(info.getInfo_Positive().getVin());
        mCarInfo.setCarOwner(info.getInfo_Positive().getOwner());
        mCarInfo.setRegisterDate(info.getInfo_Positive().getRegister_date());
        mCarInfo.setIssueDate(info.getInfo_Positive().getIssue_date());
        mCarInfo.setUseProperty(info.getInfo_Positive().getUse_Property());
        mCarInfo.setInstitution(info.getInfo_negative().getLicenceIssuingAuthority());
        mCarInfo.setDrivingLicenseImage(url);
        // Marks that this session recognised a new licence, which makes ocrZj call getCarOcrType
        // instead of opening the next screen directly.
        mIsNeedOcr = true;
    }

    @Override
    public void requestFail(String msg) {
        // Serves as the shared failure path, so it also clears any progress hint left by the
        // request.
        hideProDialogHint();
        showToast(msg);
    }

    @Override
    public void getRoadTransportLicenseNumberResult(int code, String result) {
        // Any code other than 200 still continues to CarVertifyActivity, only without a road
        // transport licence number on mCarInfo.
        if (code == 200) {
            //成功道路运输许可证号码
            mCarInfo.setRoadTransportLicenseNumber(result);
        }
        hideProDialogHint();
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_info", mCarInfo);
        bundle.putBoolean("from_inner", mFromInner);
        startActivity(CarVertifyActivity.class, bundle);
    }

    @Override
    public void queryCarIsOnlySuccess(int code, String message) {
        hideProDialogHint();
        // Example: code 200 continues through ocrZj. Constants.CAREXIST sets isVisibility and
        // falls through to the 401 case, so the dialog shows both buttons. 401 shows the dialog
        // with cancel only, and any other code shows a toast with the message and then the same
        // cancel-only dialog.
        boolean isVisibility = false;
        switch (code) {
            case 200:
                ocrZj();
                break;
            case Constants.CAREXIST:
                isVisibility = true;
            case 401:
                ShowCarOnlyDialog(isVisibility, message);
                break;
            default:
                showToast(message);
                ShowCarOnlyDialog(isVisibility, message);
                break;

        }
    }

    @Override
    public void photoCancel() {

    }

    /**
     * 车牌颜色选择器
     */
    private void showPicker() {
        // The three options are 蓝色, 黄色 and 绿色. mTvCarEneger is passed to the picker, and checkData
        // reads the chosen colour back from that view's text.
        List<CarInfomationInfo.CarDesInfo> options1Items = new ArrayList<>();
        options1Items.add(new CarInfomationInfo.CarDesInfo("蓝色"));
        options1Items.add(new CarInfomationInfo.CarDesInfo("黄色"));
        options1Items.add(new CarInfomationInfo.CarDesInfo("绿色"));
        SingleOptionsPicker.openOptionsPicker(this, options1Items, "车牌颜色", mTvCarEneger);
    }

}
