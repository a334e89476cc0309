/*
 * Collects a trailer's registration-certificate photo, plate number and plate colour, then
 * forwards them to TruckTractorVertifyActivity. initData fills the form first from the passed
 * CarInfo's trailer, then overrides it from the cInfo response. A photo goes from the permission
 * request through the bottom sheet and the model's takePhoto to photoSuccess, and the OCR result
 * lands in mTrailerInfo. The next button runs checkData, whose plate-uniqueness query reports to
 * queryCarIsOnlySuccess, which reaches ocrZj directly or through the confirm dialog. mTrailerInfo
 * is the shared record every step writes into before it is attached to mCarInfo and sent on.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import driver.cunniao.cn.entity.dto.CarInfo;
import driver.cunniao.cn.entity.dto.CarInfomationInfo;
import driver.cunniao.cn.entity.dto.OcrDrivePermitInfo;
import driver.cunniao.cn.entity.dto.TrailerInfo;
import driver.cunniao.cn.entity.request.RequestSaveCar;
import driver.cunniao.cn.entity.response.CarInfoResponse;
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
 * Implements ICarLicenseVertifyView so the model can report photo, OCR, uniqueness and lookup
 * results back through the callbacks below.
 */
public class TruckTractoricensVertifyActivity extends BaseActivity implements ICarLicenseVertifyView {

    @BindView(R.id.rv_xsz)
    RelativeLayout mRvXsz;
    @BindView(R.id.iv_xsz)
    RImageView mIvXsz;
    @BindView(R.id.iv_cast_xsz)
    RImageView mIvCastXsz;
    @BindView(R.id.tv_car_enger)
    TextView mTvCarEneger;
    @BindView(R.id.et_car_num)
    EditText mEtCarNum;
    /**
     * Read from the incoming extras and passed on unchanged to the next screen.
     */
    private boolean mFromInner;
    /**
     * Read from the "car_info" extra; its trailer is read in initData and replaced by mTrailerInfo
     * before forwarding.
     */
    private CarInfo mCarInfo;
    private TrailerInfo mTrailerInfo;
    private RequestSaveCar mRequestSaveCar;
    private ICarLicenseVertifyModel mVerModel;
    /**
     * Server response passed in as "cInfo"; when present, its trailer entries override the values
     * taken from mCarInfo.
     */
    private CarInfoResponse.Data cInfo;
    /**
     * Set true only by ocrPhotoSuccess; ocrZj uses it to choose between the model's getCarOcrType
     * lookup and forwarding at once.
     */
    private boolean mIsNeedOcr;
    /**
     * True when the recognised plate differs from cCarNumber; forwarded as "isNewPhoto".
     */
    private boolean isNewPhoto;
    /**
     * Plate from the last cInfo trailer with a non-null number; while it stays empty, any
     * non-empty recognised plate counts as new.
     */
    private String cCarNumber = "";

    @Override
    protected void init() {
        setCentreTitle("挂车认证");
        // The activity is passed twice; the model reports back through the ICarLicenseVertifyView
        // methods of this class.
        mVerModel = new CarLicenseVertifyModelImp(this, this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mFromInner = bundle.getBoolean("from_inner", false);
            mCarInfo = (CarInfo) bundle.getSerializable("car_info");
            cInfo = (CarInfoResponse.Data) bundle.getSerializable("cInfo");
            mRequestSaveCar = (RequestSaveCar) bundle.getSerializable("requset_vertify");
            // mCarInfo is dereferenced here without a check, so callers that send any extras must
            // include "car_info".
            mTrailerInfo = mCarInfo.getTrailer();
            if (mTrailerInfo != null) {
                mEtCarNum.setText(StringUtil.formatString(mTrailerInfo.getTrailerNo()));
                String engerStr;
                // Numeric colour code: 1 is blue, 2 is yellow, any other value is shown as green;
                // checkData applies the reverse mapping.
                if (mTrailerInfo.getTrailerColor() == 1) {
                    engerStr = "蓝色";
                } else if (mTrailerInfo.getTrailerColor() == 2) {
                    engerStr = "黄色";
                } else {
                    engerStr = "绿色";
                }
                mTvCarEneger.setText(StringUtil.formatString(engerStr));
                // The image tag holds the URL and the overlay view is made visible only when a
                // non-blank URL exists.
                if (!StringUtil.isBlank(mTrailerInfo.getDrivingLicenseImage())) {
                    Glide.with(mContext).load(mTrailerInfo.getDrivingLicenseImage()).into(mIvXsz);
                    mIvXsz.setTag(mTrailerInfo.getDrivingLicenseImage());
                    mIvCastXsz.setVisibility(View.VISIBLE);
                }
            } else {
                // A fresh TrailerInfo keeps the later setters in checkData and ocrPhotoSuccess
                // from working on null.
                mTrailerInfo = new TrailerInfo();
            }
            // 通过cInfo判断
            if (cInfo != null) {
                List<CarInfoResponse.Trailer> trailer = cInfo.getTrailer();
                if (trailer == null) {
                    return;
                }
                // Each entry overwrites the form in turn, so for each field the last entry with a
                // non-null value wins.
                for (CarInfoResponse.Trailer trailer1 : trailer) {
                    if (trailer1.getDrivingLicenseImage() != null) {
                        Glide.with(mContext).load(trailer1.getDrivingLicenseImage()).into(mIvXsz);
                        mIvXsz.setTag(trailer1.getDrivingLicenseImage());
                        mIvCastXsz.setVisibility(View.VISIBLE);
                        mTrailerInfo.setDrivingLicenseImage(trailer1.getDrivingLicenseImage());
                    }

                    if (trailer1.getTrailerNo() != null) {
                        mEtCarNum.setText(StringUtil.formatString(trailer1.getTrailerNo()));
                        // Kept for the comparison in ocrPhotoSuccess that decides isNewPhoto.
                        cCarNumber = trailer1.getTrailerNo();
                    }

                    if (trailer1.getTrailerColor() != null) {
                        String engerStr;
                        // Here the colour arrives as text: "1" is blue, "2" is yellow, anything
                        // else is green.
                        if (trailer1.getTrailerColor().equals("1")) {
                            engerStr = "蓝色";
                        } else if (trailer1.getTrailerColor().equals("2")) {
                            engerStr = "黄色";
                        } else {
                            engerStr = "绿色";
                        }
                        mTvCarEneger.setText(StringUtil.formatString(engerStr));
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_truck_car_license;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }


    @OnClick({R.id.btn_do_next, R.id.rv_xsz, R.id.tv_car_enger})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_car_enger:
                showPicker();
                break;
            case R.id.rv_xsz:
                // 上传行驶证
                oppenCamera();
                break;
            case R.id.btn_do_next:
                // 下一步,确认提交的数据校验
                if (!(ButtonUtils.isFastDoubleClick(R.id.btn_do_next))) {
                    checkData();
                }
                break;
        }
    }

    /**
     * 校验车牌号和车牌颜色，然后查询车牌是否唯一
     */
    private void checkData() {
        // Checks run in order: plate not blank, plate contains the trailer character 挂, colour
        // chosen, length 7 or 8. Example: a 7-character plate containing 挂 with 蓝色 selected passes
        // and stores colour 1. A blank plate and a plate without 挂 both get the upload prompt,
        // since the number normally comes from the licence photo.
        String carNum = mEtCarNum.getText().toString();
        String carEnger = mTvCarEneger.getText().toString();
        if (StringUtil.isBlank(carNum)) {
            showToast("请上传挂车行驶证");
            return;
        }
        if (!carNum.contains("挂")) {
            showToast("请上传挂车行驶证");
            return;
        }
        if (StringUtil.isBlank(carEnger)) {
            showToast("请选择车牌颜色");
            return;
        }
        if (!(carNum.length() == 7 || carNum.length() == 8)) {
            showToast("请填写正确的车牌号");
            return;
        }
        // Reverse of the initData mapping; any text other than blue or yellow becomes 3.
        int energyType = 0;
        if (carEnger.equals("蓝色")) {
            energyType = 1;
        } else if (carEnger.equals("黄色")) {
            energyType = 2;
        } else {
            energyType = 3;
        }
        mTrailerInfo.setTrailerColor(energyType);
        // The progress dialog opened here is hidden in queryCarIsOnlySuccess.
        showProDialogHint();
        // 查询车牌是否唯一
        mVerModel.queryCarIsOnly(carNum, mToken);
    }

    /**
     * Reached after the plate is found unique (code 200) or the user confirms the existing-plate
     * dialog. After a recognised photo it passes the plate and colour text to getCarOcrType;
     * otherwise it forwards the same five extras that getRoadTransportLicenseNumberResult sends.
     */
    private void ocrZj() {
        String carNum = mEtCarNum.getText().toString();
        String carEnger = mTvCarEneger.getText().toString();
        if (mIsNeedOcr) {
            showProDialogHint();
            mVerModel.getCarOcrType(carNum, carEnger);
        } else {
            // The text field is written last, so a hand-edited plate replaces the OCR value.
            mTrailerInfo.setTrailerNo(mEtCarNum.getText().toString());
            mCarInfo.setTrailer(mTrailerInfo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("car_info", mCarInfo);
            bundle.putBoolean("from_inner", mFromInner);
            bundle.putSerializable("requset_vertify", mRequestSaveCar);
            bundle.putSerializable("cInfo", cInfo);
            bundle.putBoolean("isNewPhoto", isNewPhoto);
            startActivity(TruckTractorVertifyActivity.class, bundle);

        }
    }

    private void oppenCamera() {
        // RxPermissions emits a single boolean that is true only when all three permissions are
        // granted.
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isAllow) throws Exception {
                if (isAllow) {
                    ShowButtomPicDialog();
                } else {
                    showToast("使用该功能,必须赋予该权限");
                }
            }
        });

    }

    /**
     * Bottom sheet: the gallery row calls takePhoto(0) and the capture row takePhoto(1); the
     * chosen image returns through onActivityResult, which hands it to the model.
     */
    public void ShowButtomPicDialog() {
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setScreenWidthP(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_form_gallery = (TextView) view.findViewById(R.id.tv_select_from_gralay);
                        TextView tv_from_capture = (TextView) view.findViewById(R.id.tv_select_from_capture);
                        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        tv_form_gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mVerModel.takePhoto(0);
                                dialog.dismiss();
                            }
                        });
                        tv_from_capture.setOnClickListener(new View.OnClickListener() {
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
     * With isShow false the confirm button is hidden and only cancel remains, so the flow stops;
     * with true, confirm dismisses and continues to ocrZj.
     */
    public void ShowCarOnlyDialog(boolean isShow, final String msg) {
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_unbind_bank)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_dialog_tips = (TextView) view.findViewById(R.id.tv_dialog_tips);
                        Button btn_unbind = (Button) view.findViewById(R.id.btn_latter);
                        Button btn_right = (Button) view.findViewById(R.id.btn_continue);
                        btn_right.setText("确定");
                        btn_unbind.setText("取消");
                        tv_dialog_tips.setText(msg);
                        if (!isShow) {
                            btn_right.setVisibility(View.GONE);
                        }
                        btn_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                ocrZj();
                            }
                        });
                        btn_unbind.setOnClickListener(new View.OnClickListener() {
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
        // The model gets the result first so it can handle its own camera and gallery requests.
        mVerModel.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancelling the picker leaves the form unchanged.
     */
    @Override
    public void photoCancel() {

    }

    @Override
    public void photoSuccess(String uri) {
        // Sends the image for driving-permit OCR; the progress dialog is hidden in ocrPhotoSuccess
        // or requestFail.
        showProDialogHint();
        mVerModel.picOcrData(uri, Constants.OCR_DRIVER_PERMIT_METHOD);
    }

    @Override
    public void photoFail(String data) {
        // Null is replaced first, so the else branch runs only for an empty string; both end in
        // the same prompt.
        if (data == null) {
            data = "识别失败，请重新上传";
        }
        if (!TextUtils.isEmpty(data)) {
            showToast(data);
        } else {
            showToast("识别失败，请重新上传");
        }
    }

    @Override
    public void ocrPhotoSuccess(Object data, String uri) {
        hideProDialogHint();
        // The cast relies on the model returning OcrDrivePermitInfo for the driving-permit OCR
        // method.
        OcrDrivePermitInfo ocrInfo = (OcrDrivePermitInfo) data;
        // The photo is shown and stored even when recognition returns no data.
        Glide.with(mContext).load(uri).into(mIvXsz);
        mIvXsz.setTag(uri);
        mIvCastXsz.setVisibility(View.VISIBLE);
        mTrailerInfo.setDrivingLicenseImage(uri);
        // The front side supplies plate, VIN, model, owner, dates and use; the back side supplies
        // issuer and weights. Either side may be absent.
        if (ocrInfo != null) {
            if (ocrInfo.getInfo_Positive() != null) {
                mEtCarNum.setText(ocrInfo.getInfo_Positive().getCarNumber());
                mTrailerInfo.setTrailerNo(ocrInfo.getInfo_Positive().getCarNumber());//车牌号
                mTrailerInfo.setCarNo(ocrInfo.getInfo_Positive().getVin());//VIN码
                mTrailerInfo.setCarModel(ocrInfo.getInfo_Positive().getCarType());//品牌类型
                mTrailerInfo.setCarOwner(ocrInfo.getInfo_Positive().getOwner());//车主
                mTrailerInfo.setRegisterDate(ocrInfo.getInfo_Positive().getRegister_date());//注册日期
                mTrailerInfo.setIssueDate(ocrInfo.getInfo_Positive().getIssue_date());//发证日期
                mTrailerInfo.setUseProperty(ocrInfo.getInfo_Positive().getUse_Property());//使用性质
            }

            if (ocrInfo.getInfo_negative() != null) {
                mTrailerInfo.setInstitution(ocrInfo.getInfo_negative().getLicenceIssuingAuthority());//发证机构名称
                mTrailerInfo.setMaxWeight(ocrInfo.getInfo_negative().getCross_weight()); //壳子上的最大载重
                mTrailerInfo.setLoadWeight(ocrInfo.getInfo_negative().getLoad_weight());//载重质量
            }

        }
        // Makes the next ocrZj call take the getCarOcrType branch.
        mIsNeedOcr = true;
        // Example: cCarNumber is empty and OCR reads a plate, so isNewPhoto becomes true; the same
        // plate as cInfo gives false.
        if (!cCarNumber.equals(mEtCarNum.getText().toString())) {
            isNewPhoto = true;
        } else {
            isNewPhoto = false;
        }
    }


    @Override
    public void requestFail(String data) {
        // Same fallback as photoFail, but the progress dialog is closed first.
        hideProDialogHint();
        if (data == null) {
            data = "识别失败，请重新上传";
        }
        if (!TextUtils.isEmpty(data)) {
            showToast(data);
        } else {
            showToast("识别失败，请重新上传");
        }
    }

    @Override
    public void getRoadTransportLicenseNumberResult(int code, String data) {
        if (code == 200) {
            mTrailerInfo.setRoadTransport(data);
        }
        hideProDialogHint();
        Bundle bundle = new Bundle();
        // The current text field value becomes the trailer number, as in ocrZj.
        mTrailerInfo.setTrailerNo(mEtCarNum.getText().toString());
        mCarInfo.setTrailer(mTrailerInfo);
        bundle.putSerializable("car_info", mCarInfo);
        bundle.putBoolean("from_inner", mFromInner);
        bundle.putSerializable("requset_vertify", mRequestSaveCar);
        bundle.putSerializable("cInfo", cInfo);
        bundle.putBoolean("isNewPhoto", isNewPhoto);
        startActivity(TruckTractorVertifyActivity.class, bundle);
    }


    @Override
    public void queryCarIsOnlySuccess(int code, String data) {
        hideProDialogHint();
        switch (code) {
            case 200:
                ocrZj();
                break;
            case 401:
                {
                ShowCarOnlyDialog(false, data);
                break;
            }
            case Constants.CAREXIST:
                {
                ShowCarOnlyDialog(true, data);
                break;
            }
            default:
                // Null and empty messages both fall back to the same prompt.
                if (data == null) {
                    data = "识别失败，请重新上传";
                }
                if (TextUtils.isEmpty(data)) {
                    data = "识别失败，请重新上传";
                }
                showToast(data);
                ShowCarOnlyDialog(false, data);
                break;
        }
    }


    /**
     * Offers the same three labels that initData writes and checkData maps to codes 1 to 3;
     * mTvCarEneger is handed to the picker and read later by checkData.
     */
    private void showPicker() {
        List<CarInfomationInfo.CarDesInfo> listEner = new ArrayList<>();
        listEner.add(new CarInfomationInfo.CarDesInfo("蓝色"));
        listEner.add(new CarInfomationInfo.CarDesInfo("黄色"));
        listEner.add(new CarInfomationInfo.CarDesInfo("绿色"));
        SingleOptionsPicker.openOptionsPicker(this, listEner, "车牌颜色", mTvCarEneger);
    }
}
