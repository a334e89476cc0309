/*
 * Collects a vehicle's details and four document photos, checks them, and submits them to be
 * saved. Intent extras prefill the fields and step images. Tapping a photo area asks for camera
 * and storage permission, opens a bottom chooser, and hands the chosen photo to mVerModel for
 * upload. The returned URL is shown in the matching step and kept as that image view's tag. The
 * next button validates every field, then either sends the request to
 * TruckTractoricensVertifyActivity for a tractor or saves it through the model, with gId deciding
 * between add and modify.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.CarInfo;
import driver.cunniao.cn.entity.dto.CarInfomationInfo;
import driver.cunniao.cn.entity.dto.CarOcrTypeInfo;
import driver.cunniao.cn.entity.event.BindCarEvent;
import driver.cunniao.cn.entity.request.RequestSaveCar;
import driver.cunniao.cn.entity.response.CarInfoResponse;
import driver.cunniao.cn.model.ICarVertifyModel;
import driver.cunniao.cn.model.impl.CarVertifyModelImp;
import driver.cunniao.cn.utils.ButtonUtils;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IVertifyCarView;
import driver.cunniao.cn.widget.PointLengthFilter;
import driver.cunniao.cn.widget.SingleOptionsPicker;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarVertifyActivity extends BaseActivity implements View.OnClickListener, IVertifyCarView {


    /**
     * Each of the four tappable photo areas starts the photo flow for one step; onClick records
     * which one in mCurrentIndex.
     */
    @BindView(R.id.rv_dlysxkz)
    RelativeLayout mRvdlysxkz;
    @BindView(R.id.rv_dlxkz)
    RelativeLayout mRvDlxkz;
    @BindView(R.id.rv_rchz)
    RelativeLayout mRvRchz;
    @BindView(R.id.rv_bxk)
    RelativeLayout mRvBxk;
    @BindView(R.id.ll_do_next)
    LinearLayout mLlDoNext;
    /**
     * Step indicator containers; their background switches to a "done" drawable once the matching
     * photo is known.
     */
    @BindView(R.id.ll_step_one)
    LinearLayout mLlStepOne;
    @BindView(R.id.ll_step_two)
    LinearLayout mLlStepTwo;
    @BindView(R.id.ll_step_three)
    LinearLayout mLlStepThree;
    @BindView(R.id.ll_step_four)
    LinearLayout mLlStepFour;
    @BindView(R.id.tv_step_one)
    TextView mTvStepOne;
    @BindView(R.id.tv_step_two)
    TextView mTvStepTwo;
    @BindView(R.id.tv_step_three)
    TextView mTvStepThree;
    @BindView(R.id.tv_step_four)
    TextView mTvStepFour;
    /**
     * Besides showing the photo, each of these four image views keeps the photo's URL as its tag,
     * and upLoadCarInfo reads the tag back to fill the save request.
     */
    @BindView(R.id.iv_dlxkz)
    RImageView mIvDlxkz;
    @BindView(R.id.iv_dlysxkz)
    RImageView mIvDlysxkz;
    @BindView(R.id.iv_rchz)
    RImageView mIvRchz;
    @BindView(R.id.iv_bxk)
    RImageView mIvBxk;
    /**
     * Overlay views that are hidden until the matching photo is present, then made visible by
     * initData or initStep.
     */
    @BindView(R.id.iv_cast_dlxkz)
    RImageView mIvCastDlxkz;
    @BindView(R.id.iv_cast_dlysxkz)
    RImageView mIvCastDlysxkz;
    @BindView(R.id.iv_cast_rchz)
    RImageView mIvCastRchz;
    @BindView(R.id.iv_cast_bxk)
    RImageView mIvCastBxk;
    /**
     * Read-only fields filled from the incoming CarInfo; upLoadCarInfo still validates their text
     * before submitting.
     */
    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;
    @BindView(R.id.tv_car_enger)
    TextView mTvCarEneger;
    @BindView(R.id.tv_car_length)
    TextView mTvCarLength;
    @BindView(R.id.tv_enger_type)
    TextView mTvEngerType;
    @BindView(R.id.et_vehicle_num)
    EditText mEtVehicleNum;
    @BindView(R.id.et_car_ower)
    EditText mEtCarOwer;
    @BindView(R.id.et_use_type)
    EditText mEtCarUseType;
    @BindView(R.id.ev_licens_organization)
    EditText mEtCarLicensOrganization;
    @BindView(R.id.tv_regist_date)
    TextView mTvRegistDate;
    @BindView(R.id.tv_authority_date)
    TextView mtvAuthorityDate;
    @BindView(R.id.tv_roadtransportlicense_date)
    TextView mTvRoadTransportLicenseDate;
    @BindView(R.id.et_car_weight)
    EditText mEtCarWeight;
    @BindView(R.id.et_full_weight)
    EditText mEtFullWeight;
    @BindView(R.id.et_transportlicense_num)
    EditText mEtroadTransportLicenseNumber;
    @BindView(R.id.tv_road_operative_license)
    EditText mEtRoadOperativeLicense;
    /**
     * Hint shown only while the selected car model is the tractor type, set and cleared in the
     * picker callback.
     */
    @BindView(R.id.tv_truck_tractor_tips)
    TextView mTvTruckTractorTips;
    /**
     * Model that does the permission-free work for this screen: taking photos, uploading them,
     * fetching picker data and saving; it reports back through the IVertifyCarView callbacks
     * below.
     */
    private ICarVertifyModel mVerModel;
    private int mCurrentIndex;// 0 道路运输许可证 1 经营许可 2 人车合照 3 保险卡

    private int mCurrenSelect;// 1 selectlength 2 selcet models 3 enger

    /**
     * Filled together by getCarInfomation from the server; null until the first fetch, which is
     * why onClick checks them before showing a picker.
     */
    private List<CarInfomationInfo.CarDesInfo> mCarModelList;
    /**
     * Built locally in init, so the energy picker never needs a network fetch.
     */
    private List<CarInfomationInfo.CarDesInfo> mCarEngerList;
    private List<CarInfomationInfo.CarDesInfo> mCarLengthList;

    /**
     * Decides where saveCarSuccess navigates: CarArrangeActivity when true, MainOrderActivity
     * otherwise.
     */
    private boolean mFromInner;


    /**
     * Server data for an existing car; when present it can overwrite the CarInfo prefill in
     * initData and is passed on to the tractor screen.
     */
    private CarInfoResponse.Data cInfo;
    /**
     * Incoming car record; its driving licence image and isModify flag are read when building the
     * save request.
     */
    private CarInfo mCarInfo;

    /**
     * Remembers the previous car model choice so the tractor presets are undone only when
     * switching away from a tractor.
     */
    private String mLastSelectCarType = "";

    /**
     * Id of an existing car taken from cInfo; empty means the car is new, so save uses "saveCar"
     * and the success toast says added.
     */
    private String  gId="";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_vertify_car;
    }


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        // The model is created first because the listeners and photo callbacks all go through it.
        mVerModel=new CarVertifyModelImp(this,this);
        setCentreTitle("车辆认证");
        // Fixed energy type options: petrol, diesel, electric, natural gas, other.
        mCarEngerList = new ArrayList<>();
        mCarEngerList.add(new CarInfomationInfo.CarDesInfo("汽油"));

        mCarEngerList.add(new CarInfomationInfo.CarDesInfo("柴油"));

        mCarEngerList.add(new CarInfomationInfo.CarDesInfo("电"));
        mCarEngerList.add(new CarInfomationInfo.CarDesInfo("天然气"));

        mCarEngerList.add(new CarInfomationInfo.CarDesInfo("其他"));

        // One filter instance is shared by both weight inputs, so they accept input by the same
        // rule.
        PointLengthFilter mLengthFilter = new PointLengthFilter(5);
        mEtCarWeight.setFilters(new InputFilter[]{mLengthFilter});
        mEtFullWeight.setFilters(new InputFilter[]{mLengthFilter});
        // Listeners are attached before initData so the prefilled views are already interactive;
        // initData may return early and leave fields empty.
        initListener();
        initData();
    }

    /**
     * Prefills the form in two passes: first from CarInfo, then from the cars in cInfo, so a cInfo
     * value overwrites the CarInfo value for the same field.
     */
    private void initData() {
        Intent intent = getIntent();
        // Without extras there is nothing to prefill and the form starts empty.
        if (intent == null || intent.getExtras() == null) return;
        Bundle bundle = intent.getExtras();
        mFromInner = bundle.getBoolean("from_inner", false);
        boolean isNewPhoto = bundle.getBoolean("isNewPhoto", false);
        // Both objects are read as Serializable extras under the keys "car_info" and "cInfo";
        // either may be absent.
        mCarInfo = (CarInfo) bundle.getSerializable("car_info");
        cInfo = (CarInfoResponse.Data)bundle.getSerializable("cInfo");

        Log.e("是否新的",isNewPhoto+"-");
        if (mCarInfo != null) {
            mTvCarNum.setText(StringUtil.formatString(mCarInfo.getCarNumber()));
            mTvCarType.setText(StringUtil.formatString(mCarInfo.getCarModel()));
            mTvCarLength.setText(StringUtil.formatString(mCarInfo.getCarLength()));
            mTvEngerType.setText(StringUtil.formatString(mCarInfo.getEnergyType()));
            mTvCarEneger.setText(StringUtil.formatString(mCarInfo.getCarNumberColor()));
            mEtVehicleNum.setText(StringUtil.formatString(mCarInfo.getVin()));
            mEtCarOwer.setText(StringUtil.formatString(mCarInfo.getCarOwner()));
            mEtCarUseType.setText(StringUtil.formatString(mCarInfo.getUseProperty()));
            mEtCarLicensOrganization.setText(StringUtil.formatString(mCarInfo.getInstitution()));
            mTvRegistDate.setText(StringUtil.formatString(mCarInfo.getRegisterDate()));
            mtvAuthorityDate.setText(StringUtil.formatString(mCarInfo.getIssueDate()));
            // Weights are stored on the record and shown in the form in different units;
            // StringUtil.kgToTon converts them for display, and upLoadCarInfo converts back.
            mEtCarWeight.setText(StringUtil.kgToTon(mCarInfo.getLoadWeight()));
            mEtFullWeight.setText(StringUtil.kgToTon(mCarInfo.getTotalWeight()));
            mEtRoadOperativeLicense.setText(StringUtil.formatString(mCarInfo.getBusinessNo()));
            mEtroadTransportLicenseNumber.setText(StringUtil.formatString(mCarInfo.getRoadTransportLicenseNumber()));
            // A non-blank image URL marks the step done, shows its overlay, loads the picture and
            // stores the URL as the view tag for the later save.
            if (!StringUtil.isBlank(mCarInfo.getRoadTransportLicenseImage())) {
                mLlStepOne.setBackground(getDrawable(R.drawable.bg_vertify_left_do));
                mTvStepOne.setVisibility(View.VISIBLE);
                mIvCastDlxkz.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mCarInfo.getRoadTransportLicenseImage()).into(mIvDlxkz);
                mIvDlxkz.setTag(mCarInfo.getRoadTransportLicenseImage());
            }
            if (!StringUtil.isBlank(mCarInfo.getBusinessImage())) {
                mLlStepTwo.setBackground(getDrawable(R.drawable.bg_vertify_mid_do));
                mTvStepTwo.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mCarInfo.getBusinessImage()).into(mIvDlysxkz);
                mIvDlysxkz.setTag(mCarInfo.getBusinessImage());
                mIvCastDlysxkz.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isBlank(mCarInfo.getWithCarImage())) {
                mLlStepThree.setBackground(getDrawable(R.drawable.bg_vertify_mid_do));
                mTvStepThree.setVisibility(View.VISIBLE);
                mIvCastRchz.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mCarInfo.getWithCarImage()).into(mIvRchz);
                mIvRchz.setTag(mCarInfo.getWithCarImage());
            }
            if (!StringUtil.isBlank(mCarInfo.getInsuranceCardImage())) {
                mLlStepFour.setBackground(getDrawable(R.drawable.bg_vertify_right_do));
                mTvStepFour.setVisibility(View.VISIBLE);
                mIvCastBxk.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mCarInfo.getInsuranceCardImage()).into(mIvBxk);
                mIvBxk.setTag(mCarInfo.getInsuranceCardImage());
            }
        }
        // Car data from the server fills the same views as the CarInfo block above, field by
        // field, skipping null values.
        if (cInfo != null) {
            if (cInfo.getCar()!=null) {
                List<CarInfoResponse.Car> dataList = cInfo.getCar();
                if (dataList == null) return;
                // If the list holds several cars, each pass overwrites the views, so the last
                // car's values and id win.
                for (CarInfoResponse.Car car : dataList) {
                    // gId is taken from every car, even when isNewPhoto is true and no view is
                    // updated.
                    gId=car.getId();
                    // With isNewPhoto set the server's images and fields are not applied, leaving
                    // the CarInfo prefill in place.
                    if (!isNewPhoto){
                        if (car.getRoadTransportLicenseImage() != null) {
                            mLlStepOne.setBackground(getDrawable(R.drawable.bg_vertify_left_do));
                            mTvStepOne.setVisibility(View.VISIBLE);
                            mIvCastDlxkz.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(car.getRoadTransportLicenseImage()).into(mIvDlxkz);
                            mIvDlxkz.setTag(car.getRoadTransportLicenseImage());
                        }
                        // The driving licence image has no view here; it is copied onto mCarInfo
                        // so upLoadCarInfo can send it.
                        if (car.getDrivingLicenseImage() != null) {
                            mCarInfo.setDrivingLicenseImage(car.getDrivingLicenseImage());
                        }
                        if (car.getBusinessImage() != null) {
                            mLlStepTwo.setBackground(getDrawable(R.drawable.bg_vertify_mid_do));
                            mTvStepTwo.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(car.getBusinessImage()).into(mIvDlysxkz);
                            mIvDlysxkz.setTag(car.getBusinessImage());
                            mIvCastDlysxkz.setVisibility(View.VISIBLE);
                        }
                        if (car.getWithCarImage() != null) {
                            mLlStepThree.setBackground(getDrawable(R.drawable.bg_vertify_mid_do));
                            mTvStepThree.setVisibility(View.VISIBLE);
                            mIvCastRchz.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(car.getWithCarImage()).into(mIvRchz);
                            mIvRchz.setTag(car.getWithCarImage());
                        }
                        if (car.getInsuranceCardImage() != null) {
                            mLlStepFour.setBackground(getDrawable(R.drawable.bg_vertify_right_do));
                            mTvStepFour.setVisibility(View.VISIBLE);
                            mIvCastBxk.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(car.getInsuranceCardImage()).into(mIvBxk);
                            mIvBxk.setTag(car.getInsuranceCardImage());
                        }
                        if (car.getCarModel() != null) {
                            mTvCarType.setText(car.getCarModel());
                        }
                        if (car.getCarLength() != null) {
                            mTvCarLength.setText(StringUtil.formatString(car.getCarLength()));
                        }
                        if (car.getVin() != null) {
                            mEtVehicleNum.setText(StringUtil.formatString(car.getVin()));
                        }
                        if (car.getEnergyType() != null) {
                            mTvEngerType.setText(StringUtil.formatString(car.getEnergyType()));
                        }
                        if (car.getCarOwner() != null) {
                            mEtCarOwer.setText(StringUtil.formatString(car.getCarOwner()));
                        }
                        if (car.getUseProperty() != null) {
                            mEtCarUseType.setText(StringUtil.formatString(car.getUseProperty()));
                        }
                        if (car.getInstitution() != null) {
                            mEtCarLicensOrganization.setText(StringUtil.formatString(car.getInstitution()));
                        }
                        if (car.getRegisterDate() != null) {
                            mTvRegistDate.setText(StringUtil.formatString(car.getRegisterDate()));
                        }
                        if (car.getIssueDate() != null) {
                            mtvAuthorityDate.setText(StringUtil.formatString(car.getIssueDate()));
                        }
                        if (car.getLoadWeight() != null) {
                            mEtCarWeight.setText(StringUtil.kgToTon(car.getLoadWeight()));
                        }
                        if (car.getTotalWeight() != null) {
                            mEtFullWeight.setText(StringUtil.kgToTon(car.getTotalWeight()));
                        }
                        if (car.getRoadTransportLicenseNumber() != null) {
                            mEtroadTransportLicenseNumber.setText(StringUtil.formatString(car.getRoadTransportLicenseNumber()));
                        }
                        if (car.getBusinessNo() != null) {
                            mEtRoadOperativeLicense.setText(StringUtil.formatString(car.getBusinessNo()));
                        }
                        if (car.getRoadTransportLicenseTime() != null) {
                            mTvRoadTransportLicenseDate.setText(StringUtil.formatString(car.getRoadTransportLicenseTime()));
                        }
                    }
                }
            }
        }
    }

    /**
     * This activity is the single click handler; onClick dispatches by view id.
     */
    private void initListener() {
        mRvdlysxkz.setOnClickListener(this);
        mRvDlxkz.setOnClickListener(this);
        mRvRchz.setOnClickListener(this);
        mRvBxk.setOnClickListener(this);
        mLlDoNext.setOnClickListener(this);
        mTvCarType.setOnClickListener(this);
        mTvCarLength.setOnClickListener(this);
        mTvEngerType.setOnClickListener(this);
        mTvRegistDate.setOnClickListener(this);
        mtvAuthorityDate.setOnClickListener(this);
        mTvRoadTransportLicenseDate.setOnClickListener(this);
    }


    /**
     * The permission request result arrives in the subscriber; the picture chooser opens only when
     * aBoolean is true, otherwise a toast says the permission is required.
     */
    private void oppenCamera() {
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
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
     * Photo areas set mCurrentIndex, which later routes the uploaded URL in upLoadPicSuccess;
     * picker fields set mCurrenSelect, which showPicker reads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_dlxkz:
                oppenCamera();
                mCurrentIndex = 0;
                break;
            case R.id.rv_dlysxkz:
                oppenCamera();
                mCurrentIndex = 1;
                break;
            case R.id.rv_rchz:
                oppenCamera();
                mCurrentIndex = 2;
                break;

            case R.id.rv_bxk:
                oppenCamera();
                mCurrentIndex = 3;
                break;
            // If picker data is not loaded yet, the fetch is started instead; its callback
            // getCarInfomation then opens the picker with this mCurrenSelect.
            case R.id.tv_car_type:
                mCurrenSelect = 2;
                if (mCarLengthList != null)
                    showPicker();
                else
                    mVerModel.getCarInfomation();
                break;
            // Energy types are local, so the picker opens at once.
            case R.id.tv_enger_type:
                mCurrenSelect = 3;
                showPicker();
                break;
            case R.id.tv_car_length:
                mCurrenSelect = 1;
                if (mCarLengthList != null)
                    showPicker();
                else
                    mVerModel.getCarInfomation();
                break;
            case R.id.tv_regist_date:
                showTimerPicker(mTvRegistDate);
                break;
            case R.id.tv_authority_date:
                showTimerPicker(mtvAuthorityDate);
                break;
            case R.id.tv_roadtransportlicense_date:
                showTimerPicker(mTvRoadTransportLicenseDate);
                break;
            case R.id.ll_do_next:
                // ButtonUtils.isFastDoubleClick is given the button id so a quick second tap does
                // not submit twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_do_next)) {
                    upLoadCarInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks step index (0 to 3) done and shows the uploaded photo; the URL is kept as the view tag
     * because upLoadCarInfo builds the request from tags. Indexes outside 0 to 3 change nothing.
     */
    private void initStep(int index, String url) {
        switch (index) {
            case 0:
                mLlStepOne.setBackground(getDrawable(R.drawable.bg_vertify_left_do));
                mTvStepOne.setVisibility(View.VISIBLE);
                mIvCastDlxkz.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(url).into(mIvDlxkz);
                mIvDlxkz.setTag(url);
                break;
            case 1:
                mLlStepTwo.setBackground(getDrawable(R.drawable.bg_vertify_mid_do));
                mTvStepTwo.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(url).into(mIvDlysxkz);
                mIvDlysxkz.setTag(url);
                mIvCastDlysxkz.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLlStepThree.setBackground(getDrawable(R.drawable.bg_vertify_mid_do));
                mTvStepThree.setVisibility(View.VISIBLE);
                mIvCastRchz.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(url).into(mIvRchz);
                mIvRchz.setTag(url);
                break;
            case 3:
                mLlStepFour.setBackground(getDrawable(R.drawable.bg_vertify_right_do));
                mTvStepFour.setVisibility(View.VISIBLE);
                mIvCastBxk.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(url).into(mIvBxk);
                mIvBxk.setTag(url);
                break;
            default:
                break;
        }

    }


    /**
     * Returns true only when every char lies from U+4E00 up to but not including U+9FA5, within
     * the CJK Unified Ideographs block; for example "营运" passes, while "营运A" fails at 'A'. An
     * empty string returns true.
     */
    public boolean checkStr(String str) {
        for (int i = 0; i < str.length(); i++) {
            char temp = str.charAt(i);
            if (temp < 0x4e00 || temp >= 0x9fa5) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads every field, checks them in a fixed order and stops at the first failure with a toast.
     * Only when all pass does it show progress, build a RequestSaveCar and either continue to the
     * tractor screen or save.
     */
    private void upLoadCarInfo() {
        String carlength = mTvCarLength.getText().toString();
        String carModel = mTvCarType.getText().toString();
        String carNumberColor = mTvCarEneger.getText().toString();
        String carNumber = mTvCarNum.getText().toString();
        String carWeight = mEtCarWeight.getText().toString();
        String energType = mTvEngerType.getText().toString();
        String carVin = mEtVehicleNum.getText().toString();
        String carOwner = mEtCarOwer.getText().toString();
        String carUseType = mEtCarUseType.getText().toString();
        String registStation = mEtCarLicensOrganization.getText().toString();
        String registTime = mTvRegistDate.getText().toString();
        String authTime = mtvAuthorityDate.getText().toString();
        String fullWeight = mEtFullWeight.getText().toString();
        String carWeightLoad = mEtCarWeight.getText().toString();
        String roadOperativeLicense = mEtRoadOperativeLicense.getText().toString();
        String roadTranspirtLicenseNumber = mEtroadTransportLicenseNumber.getText().toString();
        String roadTranspirtLicenseTime = mTvRoadTransportLicenseDate.getText().toString();
        // A blank plate number means the driving licence was not read, so the user is asked to
        // upload it again.
        if (StringUtil.isBlank(carNumber)) {
            showToast("请重新上传行驶证");
        } else {
            if (!StringUtil.isCarnumberNO(carNumber)) {
                showToast("行驶证识别错误，重新识别");
                return;
            }
            if (StringUtil.isBlank(carNumberColor)) {
                showToast("请选择车牌颜色");
                return;
            } else if (StringUtil.isBlank(carModel)) {
                showToast("请选择车型");
                return;
            } else if (StringUtil.isBlank(carlength)) {
                showToast("请选择车长");
                return;
            }
            // Free-text fields must be non-blank and pass StringUtil.isSpecalString; use type and
            // issuing authority must also pass checkStr.
            if (StringUtil.isBlank(carVin) || StringUtil.isSpecalString(carVin)) {
                showToast("请输入正确车架号,不能包含特殊字符");
                return;
            } else if (StringUtil.isBlank(energType)) {
                showToast("请选择能源类型");
                return;
            }
            if (StringUtil.isBlank(carOwner) || StringUtil.isSpecalString(carOwner)) {
                showToast("请输入正确车辆所有人,不能包含特殊字符");
                return;
            } else if (StringUtil.isBlank(registTime)) {
                showToast("请选择注册日期");
                return;
            } else if (StringUtil.isBlank(authTime)) {
                showToast("请选择发证日期");
                return;
            } else if (StringUtil.isBlank(roadTranspirtLicenseTime)) {
                showToast("请选择道路运输证有效期");
                return;
            }
            if (StringUtil.isBlank(carUseType) || StringUtil.isSpecalString(carUseType)) {
                showToast("请输入正确使用性质,不能包含特殊字符");
                return;
            } else {
                if (!checkStr(carUseType)) {
                    showToast("使用性质只能为汉字");
                    return;
                }
            }
            if (StringUtil.isBlank(registStation)) {
                showToast("请输入发证机关");
                return;
            } else if (StringUtil.isSpecalString(registStation)) {
                showToast("发证机关不能包含特殊字符");
                return;
            } else {
                if (!checkStr(registStation)) {
                    showToast("发证机关名只能为汉字");
                    return;
                }
            }

            // The isNum check comes before checkWeight, so Double.valueOf only runs on text
            // already accepted as a number.
            if (StringUtil.isBlank(carWeightLoad) || !StringUtil.isNum(carWeightLoad)||!checkWeight(carWeightLoad)) {
                showToast("请输入正确的核定载重,数字大于0.5小于99.99999");
                return;
            }
            if (StringUtil.isBlank(fullWeight) || !StringUtil.isNum(fullWeight)||!checkWeight(fullWeight)) {
                showToast("请输入正确的总质量,数字大于0.5小于99.99999");
                return;
            }

            if (StringUtil.isBlank(roadTranspirtLicenseNumber)) {
                showToast("请输入正确的道路运输许可证号");
                return;
            }
            // Both values passed the checks above, so parsing is done on numeric text; for example
            // total 40 and load 33 pass, while equal values fail.
            if (Double.valueOf(fullWeight) <= Double.valueOf(carWeightLoad)) {
                showToast("总重量必须大于核定载重量");
                return;
            }

            // From here on the progress dialog stays up until the tractor branch hides it or a
            // model callback ends the save.
            showProDialogHint();
            RequestSaveCar requestSaveCar = new RequestSaveCar();
            requestSaveCar.setCarLength(carlength);
            requestSaveCar.setCarModel(carModel);
            requestSaveCar.setCarNumber(carNumber);
            requestSaveCar.setCarNumberColor(carNumberColor);
            // The driving licence image comes only from mCarInfo, filled either from the intent or
            // from cInfo in initData.
            requestSaveCar.setDrivingLicenseImage(mCarInfo.getDrivingLicenseImage());
            requestSaveCar.setMobileNumber(mToken);
            requestSaveCar.setVin(carVin);
            requestSaveCar.setEnergyType(energType);
            requestSaveCar.setCarOwner(carOwner);
            requestSaveCar.setUseProperty(carUseType);
            requestSaveCar.setInstitution(registStation);
            requestSaveCar.setRegisterDate(registTime);
            requestSaveCar.setRoadTransportLicenseTime(roadTranspirtLicenseTime);
            requestSaveCar.setIssueDate(authTime);
            // Weights go back through StringUtil.TonToKg, the reverse of the kgToTon display
            // conversion in initData.
            requestSaveCar.setTotalWeight(StringUtil.TonToKg(fullWeight));
            requestSaveCar.setLoadWeight(StringUtil.TonToKg(carWeightLoad));
            requestSaveCar.setBusinessNo(roadOperativeLicense);
            requestSaveCar.setRoadTransportLicenseNumber(roadTranspirtLicenseNumber);
            // Each photo is sent only if its view has a tag, meaning it was prefilled or uploaded
            // in this screen.
            if (mIvDlxkz.getTag() != null)
                requestSaveCar.setRoadTransportLicenseImage((String) mIvDlxkz.getTag());
            if (mIvDlysxkz.getTag() != null)
                requestSaveCar.setBusinessImage((String) mIvDlysxkz.getTag());
            if (mIvBxk.getTag() != null)
                requestSaveCar.setInsuranceCardImage((String) mIvBxk.getTag());
            if (mIvRchz.getTag() != null)
                requestSaveCar.setWithCarImage((String) mIvRchz.getTag());
            // The key is first set from isModify, then set again from gId: null or empty gives
            // "saveCar", anything else "modifyCar", and that second choice is what gets sent.
            if (mCarInfo.isModify()) {
                requestSaveCar.setKey("modifyCar");
            } else {
                requestSaveCar.setKey("saveCar");
            }

//            gId为空时key为saveCar，否则为modifyCar
            if (gId!=null)
                if (gId.equals("")){
                    requestSaveCar.setKey("saveCar");
                } else {
                    requestSaveCar.setKey("modifyCar");
                }
            else {
                requestSaveCar.setKey("saveCar");
            }

            // For the tractor model, nothing is saved here; the built request, the car data and
            // the from_inner flag go to TruckTractoricensVertifyActivity, which needs extra
            // details.
            if (carModel.equals("牵引车")) {
                hideProDialogHint();
                Bundle bundle=new Bundle();
                bundle.putSerializable("car_info",mCarInfo);
                bundle.putBoolean("from_inner",mFromInner);
                bundle.putSerializable("requset_vertify",requestSaveCar);
                bundle.putSerializable("cInfo",cInfo);
                startActivity(TruckTractoricensVertifyActivity.class,bundle);
            } else {
                // gId is passed with the request so the model can target an existing car; the
                // result arrives in saveCarSuccess or requestFail.
                mVerModel.saveCar(requestSaveCar,null,gId);
            }
        }
    }

    /**
     * Accepts values strictly between 0.5 and 99.99999: "0.5" and "99.99999" fail, "1" and "40"
     * pass.
     */
    private boolean checkWeight(String number){
        Double weight=Double.valueOf(number);
        if (weight>0.5&&weight<99.99999){
           return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mVerModel.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void photoSuccess(String fileName) {
        showProDialogHint();
        switch (mCurrentIndex) {
            case 0:
               mVerModel.upLoadPic(fileName);
                break;
            case 1:
                mVerModel.upLoadPic(fileName);
                break;
            case 2:
                mVerModel.upLoadPic(fileName);
                break;
            case 3:
                mVerModel.upLoadPic(fileName);
                break;
        }

    }

    @Override
    public void photoFail(String msg) {
        showToast(msg);
    }

    @Override
    public void photoCancel() {

    }

    @Override
    public void upLoadPicSuccess(String url) {
        hideProDialogHint();
        initStep(mCurrentIndex,url);
    }

    @Override
    public void requestFail(String msg) {
        hideProDialogHint();
        showToast(msg);
    }

    @Override
    public void saveCarSuccess() {
        if (gId != null && !gId.equals("")){
            showToast("操作成功");
        }else {
            showToast("添加成功");
        }
        // BindCarEvent(true) is posted on the EventBus before navigation, so its subscribers learn
        // of the new binding.
        EventBus.getDefault().post(new BindCarEvent(true));
        hideProDialogHint();
        if (!mFromInner) {
            startActivity(MainOrderActivity.class);
        } else {
            startActivity(CarArrangeActivity.class);
        }
    }

    @Override
    public void getCarInfomation(CarInfomationInfo carInfomationInfo) {
        mCarModelList = carInfomationInfo.getCarModels();
        mCarLengthList = carInfomationInfo.getCarLength();
        showPicker();
    }

    @Override
    public void getRoadTransportLicenseNumberSuccess(CarOcrTypeInfo carOcrTypeInfo) {
        mEtroadTransportLicenseNumber.setText(carOcrTypeInfo.getRoadTransportLicenseNumber());
    }

    /**
     * Chooses title, target TextView and options from mCurrenSelect: 1 length, 2 model, 3 energy.
     * The selected name is written into the target TextView.
     */
    private void showPicker() {
        String str = "";
        TextView textView = null;
        List<CarInfomationInfo.CarDesInfo> mData = null;
        switch (mCurrenSelect) {
            case 1:
                str = "车长";
                textView = mTvCarLength;
                mData = mCarLengthList;
                break;
            case 2:
                str = "车型";
                textView = mTvCarType;
                mData = mCarModelList;
                break;
            case 3:
                str = "能源类型";
                textView = mTvEngerType;
                mData = mCarEngerList;
                break;
            default:
                break;
        }
        // Final copies are needed because the anonymous listener captures them.
        List<CarInfomationInfo.CarDesInfo> finalData = mData;
        TextView finalTextView = textView;
        SingleOptionsPicker.openOptionsPicker(this, mData, str, textView, new SingleOptionsPicker.OnPickerOptionsClickListener() {
            @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
               // Only a model selection touches the length and weight fields.
               if (mCurrenSelect == 2){
                   // Choosing the tractor ("牵引车") presets length 13, load 33 and total 40 and
                   // locks those fields; these pass checkWeight and the total-greater-than-load
                   // rule in upLoadCarInfo.
                   if ("牵引车".equals(finalData.get(options1).getName())){
                       mTvCarLength.setText("13");
                       mEtCarWeight.setText("33");
                       mEtFullWeight.setText("40");
                       mTvCarLength.setEnabled(false);
                       mEtCarWeight.setEnabled(false);
                       mEtFullWeight.setEnabled(false);
                       mTvTruckTractorTips.setVisibility(View.VISIBLE);
                   }else {
                       mTvTruckTractorTips.setVisibility(View.GONE);
                       // Clears and unlocks the preset fields only if the previous choice was the
                       // tractor, so values typed for other models are kept.
                       if ("牵引车".equals(mLastSelectCarType)){
                           mTvCarLength.setText("");
                           mEtCarWeight.setText("");
                           mEtFullWeight.setText("");
                           mTvCarLength.setEnabled(true);
                           mEtCarWeight.setEnabled(true);
                           mEtFullWeight.setEnabled(true);
                       }
                   }
                   // Recorded after the check above so the next selection compares against this
                   // one.
                   mLastSelectCarType= finalData.get(options1).getName();
                }
                finalTextView.setText(finalData.get(options1).getName());
            }
        });
    }

    /**
     * Bottom sheet chooser: tv_select_from_gralay calls takePhoto(0), tv_select_from_capture calls
     * takePhoto(1), and each closes the dialog after asking the model for a photo.
     */
    public void ShowButtomPicDialog() {
        new HowsoDialog.Builder(mContext).setDialogView(R.layout.dialog_choose_pic)//
                .setScreenWidthP(1.0f)//
                .setGravity(Gravity.BOTTOM)//
                .setWindowBackgroundP(0.4f)//
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tvSelectFormGralay = (TextView) view.findViewById(R.id.tv_select_from_gralay);
                        TextView tvSelectFormCapture = (TextView) view.findViewById(R.id.tv_select_from_capture);
                        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
                        tvSelectFormGralay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVerModel.takePhoto(0);
                                dialog.dismiss();
                            }
                        });
                        tvSelectFormCapture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVerModel.takePhoto(1);
                                dialog.dismiss();
                            }
                        });
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setCancelableOutSide(true).setAnimStyle(0).setCancelable(false).show();
    }

    /**
     * The date picker is given the TextView to fill; upLoadCarInfo later reads the date from that
     * same view.
     */
    private void showTimerPicker(TextView view) {
        SingleOptionsPicker.openTimeOptionsPicker(this, "时间选择", new boolean[]{true, true, true, false, false, false}, view);
    }
}
