/*
 * Runs the driver verification screen: the driver supplies the front and back of the ID card, the
 * driving licence and an optional qualification certificate, and the screen then submits the
 * driver record. Tapping a tile records its slot in mCurrentIndex and, once camera and storage
 * permissions are granted, opens a gallery-or-camera sheet whose choice goes to the IVertifyModel.
 * The model calls back photoSuccess, which sends the ID front and licence to OCR and the other two
 * images to a plain upload. ocrPhotoSuccess then passes the result to initStep, which fills fields
 * and stores the image URL in the ImageView's tag. The next button runs checkData, then the
 * phone/ID check, then saveDriver, each step started by the previous step's callback.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.CarInfo;
import driver.cunniao.cn.entity.dto.CarInfomationInfo;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.entity.dto.OcrCarInfo;
import driver.cunniao.cn.entity.dto.OcrIdInfo;
import driver.cunniao.cn.entity.event.DriverVertifyEvent;
import driver.cunniao.cn.entity.request.RequestAddDriver;
import driver.cunniao.cn.model.IVertifyModel;
import driver.cunniao.cn.model.impl.VertifyModelImp;
import driver.cunniao.cn.utils.ButtonUtils;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IVertifyView;
import driver.cunniao.cn.widget.SingleOptionsPicker;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as both the click listener for the bound tiles and date fields and the IVertifyView that
 * receives every asynchronous result from mVerModel.
 */
public class DriverVertifyActivity extends BaseActivity implements View.OnClickListener, IVertifyView {

    @BindView(R.id.rv_sfzzm)
    RelativeLayout mRvSfzm;

    @BindView(R.id.rv_sfzfm)
    RelativeLayout mRvSfzfm;

    @BindView(R.id.rv_jsz)
    RelativeLayout mRvJsz;

    @BindView(R.id.rv_cyzgz)
    RelativeLayout mRvCyzgz;


    @BindView(R.id.iv_cast_sfzzm)
    RImageView mIvCastSfzm;

    @BindView(R.id.iv_sfzzm)
    RImageView mIvSfzm;

    @BindView(R.id.iv_cast_sfzfm)
    RImageView mIvCastSfzfm;

    @BindView(R.id.iv_sfzfm)
    RImageView mIvSfzfm;

    @BindView(R.id.iv_cast_jsz)
    RImageView mIvCastJsz;


    @BindView(R.id.iv_jsz)
    RImageView mIvJsz;

    @BindView(R.id.iv_cast_cyzgz)
    RImageView mIvCastCyzgz;

    @BindView(R.id.iv_cyzgz)
    RImageView mIvCyzgz;

    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;

    @BindView(R.id.tv_driver_id)
    TextView mTvDriverId;

    @BindView(R.id.tv_cyzg)
    TextView mTvCyzg;

    @BindView(R.id.tv_driver_licence_type)
    TextView mTvDriverLicenceType;


    @BindView(R.id.tv_driver_licence_start)
    TextView mTvLicenseStart;

    @BindView(R.id.tv_driver_licence_end)
    TextView mTvLicenseEnd;

    @BindView(R.id.tv_driver_phone)
    TextView mTvDriverPhone;

    @BindView(R.id.ev_licens_organization)
    EditText mEtLicensOrganization;

    @BindView(R.id.btn_do_next)
    Button mBtnDoNext;

    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;

    @BindView(R.id.tv_step_one)
    TextView mTvStepOne;

    @BindView(R.id.tv_step_two)
    TextView mTvStepTwo;

    @BindView(R.id.tv_step_three)
    TextView mTvStepThree;

    @BindView(R.id.tv_step_four)
    TextView mTvStepFour;

    @BindView(R.id.ll_step_one)
    LinearLayout mLlStepOne;

    @BindView(R.id.ll_step_two)
    LinearLayout mLlStepTwo;

    @BindView(R.id.ll_step_three)
    LinearLayout mLlStepThree;

    @BindView(R.id.ll_step_four)
    LinearLayout mLlStepFour;

    @BindView(R.id.ll_agree_comment)
    LinearLayout mLlAgreeComment;

    @BindView(R.id.tv_checkfail_tips)
    TextView mTvCheckFailTips;

    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    @BindView(R.id.ll_sfz)
    LinearLayout llSfz;


    /**
     * Slot whose image is in progress: 0 ID front, 1 ID back, 2 driving licence, 3 qualification
     * certificate. It is set on each tile tap and read later by photoSuccess and ocrPhotoSuccess,
     * so a result always goes to the slot tapped last.
     */
    private int mCurrentIndex;

    private IVertifyModel mVerModel;

    private String mPhone;

    /**
     * OCR result for the ID front, kept so checkData can take sex, birthday and address from it
     * instead of from mDriverInfo.
     */
    private OcrIdInfo mIdInfoPositive;

    private OcrIdInfo mIdInfoNagative;

    /**
     * OCR result for the driving licence; its positive-side info fills licence type, validity
     * dates and issuing authority.
     */
    private OcrCarInfo mCarInfo;


    private LoginInfo mLoginInfo;

    /**
     * Request rebuilt by every checkData call and sent by upLoadDriverInfo once the phone/ID check
     * succeeds.
     */
    private RequestAddDriver mRequestAddDriver;

    /**
     * Driver record already on the server, taken from the login info and used to prefill the form.
     */
    private DriverInfo mDriverInfo;

    private String editCarInfo;

    /**
     * Equals "1" in edit-driver mode, which hides the progress and ID sections and skips the
     * follow-up dialog after saving. The default of "" keeps the equals calls safe if init returns
     * early.
     */
    private String editDriver = "";

    /**
     * Audit flag copied into the request. It starts as "1" and onClick sets it to "0" in edit mode
     * after the licence dates are touched.
     */
    private String mAudit = "1";

    private boolean mIdCheckResult = true;

    /**
     * Set once a permission request is refused; later taps only show a toast and never ask again
     * while this activity lives.
     */
    private boolean isNo = false;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        // The model gets this activity both as its context and as the view it reports back to.
        mVerModel = new VertifyModelImp(this, this);
        setCentreTitle("司机认证");
        // Listeners are attached before the early return below, so the tiles still respond when no
        // login info came in.
        initListener();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLoginInfo = (LoginInfo) bundle.getSerializable("login_info");
        }

        // With no login info, initView never runs and editCarInfo stays null. Nothing else in this
        // setup depends on it.
        if (mLoginInfo == null) {
            return;
        }
        mDriverInfo = mLoginInfo.getDriver();
        mPhone = appPreferences.getString("phone", "");
        if (!StringUtil.isBlank(mPhone)) {
            mTvDriverPhone.setText(mPhone);
        }

        // The extras bundle is non-null here, because mLoginInfo could only have been read from
        // it.
        editCarInfo = getIntent().getExtras().getString("editCarInfo");
        editDriver = getIntent().getExtras().getString("editDriver");

        if (editCarInfo == null) {
            editCarInfo = "";
        }
        if (editDriver == null) {
            editDriver = "";
        }

        // Edit mode hides the progress bar and the ID block with GONE, but only makes the
        // qualification tile INVISIBLE, so it keeps its space in the layout.
        if (editDriver.equals("1")) {
            llProgress.setVisibility(View.GONE);
            llSfz.setVisibility(View.GONE);
            mRvCyzgz.setVisibility(View.INVISIBLE);
        }


        initView();

    }

    /**
     * Prefills the form from the stored driver record. Each image that already has a URL gets its
     * step marked done, is loaded with Glide and has the URL put in its tag, so checkData treats
     * it as already uploaded.
     */
    private void initView() {
        if (mDriverInfo != null) {
            mTvDriverName.setText(StringUtil.formatString(mDriverInfo.getDriverName()));
            mTvDriverId.setText(StringUtil.formatString(mDriverInfo.getIdCard()));
            mTvDriverPhone.setText(StringUtil.formatString(mPhone));
            mTvCyzg.setText(StringUtil.formatString(mDriverInfo.getQualificationNumber()));
            if (!StringUtil.isBlank(mDriverInfo.getIdcardFront())) {
                mLlStepOne.setBackground(getDrawable(R.drawable.bg_vertify_left_do));
                mTvStepOne.setVisibility(View.VISIBLE);
                mIvCastSfzm.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDriverInfo.getIdcardFront()).into(mIvSfzm);
                mIvSfzm.setTag(mDriverInfo.getIdcardFront());
            }
            if (!StringUtil.isBlank(mDriverInfo.getIdcardBack())) {
                mLlStepTwo.setBackground(getDrawable(R.drawable.bg_vertify_mid_do));
                mTvStepTwo.setVisibility(View.VISIBLE);
                mIvCastSfzfm.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDriverInfo.getIdcardBack()).into(mIvSfzfm);
                mIvSfzfm.setTag(mDriverInfo.getIdcardBack());

            }
            // The licence is not prefilled when editCarInfo contains the licence marker text. Its
            // tag then stays null and checkData requires a new licence photo.
            if (!StringUtil.isBlank(mDriverInfo.getDriverLicenseFront()) && !editCarInfo.contains("驾驶证")) {
                mLlStepThree.setBackground(getDrawable(R.drawable.bg_vertify_mid_do));
                mTvStepThree.setVisibility(View.VISIBLE);
                mIvCastJsz.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDriverInfo.getDriverLicenseFront()).into(mIvJsz);
                mIvJsz.setTag(mDriverInfo.getDriverLicenseFront());

                mEtLicensOrganization.setText(StringUtil.formatString(mDriverInfo.getLicenceIssuingAuthority()));
                mTvDriverLicenceType.setText(StringUtil.formatString(mDriverInfo.getDrivingType()));
                mTvLicenseStart.setText(StringUtil.formatString(mDriverInfo.getDrivingLicenseTimeStart()));
                mTvLicenseEnd.setText(StringUtil.formatString(mDriverInfo.getDrivingLicenseTimeEnd()));


            }
            if (!StringUtil.isBlank(mDriverInfo.getQualificationImage())) {
                mLlStepFour.setBackground(getDrawable(R.drawable.bg_vertify_right_do));
                mTvStepFour.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDriverInfo.getQualificationImage()).into(mIvCyzgz);
                mIvCastCyzgz.setVisibility(View.VISIBLE);
                mIvCyzgz.setTag(mDriverInfo.getQualificationImage());
            }
        }
    }

    private void initListener() {
        mRvJsz.setOnClickListener(this);
        mRvCyzgz.setOnClickListener(this);
        mRvSfzfm.setOnClickListener(this);
        mRvSfzm.setOnClickListener(this);
        mBtnDoNext.setOnClickListener(this);
        mTvLicenseStart.setOnClickListener(this);
        mTvLicenseEnd.setOnClickListener(this);
    }

    /**
     * Asks for camera plus external storage read/write together; only a grant of all of them opens
     * the picture-source sheet.
     */
    private void oppenCamera() {
        if (isNo) {
            showToast("已拒绝权限，该功能不可用");
            return;
        }
        mRxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isAllow) throws Exception {
                        if (isAllow) {
                            isNo = false;
                            ShowButtomPicDialog();
                        } else {
                            isNo = true;
                            showToast("使用该功能,必须赋予该权限");
                        }
                    }
                });
    }

    /**
     * Toggles the agreement checkbox and the next button together, so the button's enabled state
     * always follows the box when changed through this row.
     */
    @OnClick(R.id.ll_agree_comment)
    public void agreeCOmment() {
        if (mCbAgree.isChecked()) {
            mCbAgree.setChecked(false);
            mBtnDoNext.setEnabled(false);
        } else {
            mCbAgree.setChecked(true);
            mBtnDoNext.setEnabled(true);
        }
    }

    @OnClick(R.id.tv_agreement)
    public void clickAgreement() {
        Intent intent = new Intent(DriverVertifyActivity.this, CustomWebActivity.class);
        intent.putExtra("userportocol", "http://portal.example/#/regAgreement");
        startActivity(intent);
    }

    /**
     * For the four tiles, oppenCamera only starts an asynchronous permission request and the photo
     * arrives later, so setting mCurrentIndex after the call is still in time for photoSuccess.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_jsz:
                oppenCamera();
                mCurrentIndex = 2;
                break;
            case R.id.rv_sfzzm:
                oppenCamera();
                mCurrentIndex = 0;
                break;
            case R.id.rv_sfzfm:
                oppenCamera();
                mCurrentIndex = 1;
                break;
            case R.id.rv_cyzgz:
                oppenCamera();
                mCurrentIndex = 3;
                break;
            case R.id.tv_driver_licence_start:
                // Editing the licence dates in edit mode, after the licence tile was the last one
                // tapped, sends audit "0" with the next save.
                if (editDriver.equals("1") && mCurrentIndex == 2) {
                    mAudit = "0";
                }
                showTimerPicker(mTvLicenseStart);
                break;
            case R.id.tv_driver_licence_end:
                if (editDriver.equals("1") && mCurrentIndex == 2) {
                    mAudit = "0";
                }
                showTimerPicker(mTvLicenseEnd);
                break;
            case R.id.btn_do_next:
                // Repeated taps within the debounce window are dropped, so only one check-and-save
                // chain starts.
                if (ButtonUtils.isFastDoubleClick(R.id.btn_do_next)) {
                    return;
                } else {
                    // The progress hint is shown only after local validation passes. Every later
                    // failure path (checkFail, requestFail, an empty request) hides it again.
                    if (checkData()) {
                        showProDialogHint();
                        mVerModel.phoneAndIdCheck(mTvDriverPhone.getText().toString(), mTvDriverId.getText().toString(),
                                mTvDriverName.getText().toString());
                    }
                }
                break;
        }
    }

    /**
     * The six flags switch on only the first three picker columns, and the picker writes the
     * chosen value straight into the given TextView.
     */
    private void showTimerPicker(TextView textView) {
        SingleOptionsPicker.openTimeOptionsPicker(this, "时间选择", new boolean[]{
                true, true, true, false, false, false
        }, textView);
    }

    /**
     * Applies a finished image to its slot: it marks the step done, shows the preview and stores
     * the URL in the tag that checkData reads. The info object is cast to OcrIdInfo for slots 0
     * and 1 and to OcrCarInfo for slot 2, so it must match the slot.
     */
    private void initStep(int index, Object info, String url) {
        switch (index) {
            case 0:
                mLlStepOne.setBackground(getDrawable(R.drawable.bg_vertify_left_do));
                mTvStepOne.setVisibility(View.VISIBLE);

                mIdInfoPositive = (OcrIdInfo) info;

                mTvDriverName.setText(StringUtil.formatString(mIdInfoPositive.getName()));
                mTvDriverId.setText(StringUtil.formatString(mIdInfoPositive.getIdcard()));
                mIvCastSfzm.setVisibility(View.VISIBLE);
                // The qualification number field is filled with the ID number read from the card.
                mTvCyzg.setText(StringUtil.formatString(mIdInfoPositive.getIdcard()));
                Glide.with(mContext).load(url).into(mIvSfzm);

                mIvSfzm.setTag(url);
                break;
            case 1:
                mLlStepTwo.setBackground(getDrawable(R.drawable.bg_vertify_mid_do));
                mTvStepTwo.setVisibility(View.VISIBLE);
                // Only the back-side result is kept; none of its fields are shown on screen.
                mIdInfoNagative = (OcrIdInfo) info;
                mIvCastSfzfm.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(url).into(mIvSfzfm);
                mIvSfzfm.setTag(url);
                break;
            case 2:
                mLlStepThree.setBackground(getDrawable(R.drawable.bg_vertify_mid_do));
                mTvStepThree.setVisibility(View.VISIBLE);
                mCarInfo = (OcrCarInfo) info;
                mTvDriverLicenceType.setText(mCarInfo.getInfo_Positive().getType());
                mIvCastJsz.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(url).into(mIvJsz);
                mIvJsz.setTag(url);

                mTvLicenseStart.setText(mCarInfo.getInfo_Positive().getBegin_date());
                mTvLicenseEnd.setText(mCarInfo.getInfo_Positive().getEnd_date());
                // The licence's native-place field is shown as the issuing authority, which the
                // user can still edit.
                mEtLicensOrganization.setText(mCarInfo.getInfo_Positive().getNativePlace());//国籍变为机关属地
                break;
            case 3:
                mLlStepFour.setBackground(getDrawable(R.drawable.bg_vertify_right_do));
                mTvStepFour.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(url).into(mIvCyzgz);
                mIvCastCyzgz.setVisibility(View.VISIBLE);
                mIvCyzgz.setTag(url);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The model handles the result first, because it owns the gallery and camera requests
        // started by takePhoto.
        mVerModel.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_vertify;
    }

    /**
     * Sends the chosen image to OCR for the ID front (0) and licence (2), and to a plain upload
     * for the ID back (1) and qualification certificate (3). An index outside 0–3 leaves the
     * progress hint showing.
     */
    @Override
    public void photoSuccess(String path) {
        showProDialogHint();
        switch (mCurrentIndex) {
            case 0:
                mVerModel.picOcrData(path, Constants.OCR_ID_METHOD);
                break;
            case 1:
                mVerModel.upLoadPic(path);
                break;
            case 2:
                mVerModel.picOcrData(path, Constants.OCR_DRIVER_LICENCE_METHOD);
                break;
            case 3:
                mVerModel.upLoadPic(path);
                break;
        }


    }

    @Override
    public void photoFail(String msg) {
        showToast(msg);
    }

    /**
     * Uses mCurrentIndex as it is when the result arrives. A tile tapped while a request is still
     * pending would send this result to the new slot.
     */
    @Override
    public void ocrPhotoSuccess(Object info, String url) {
        hideProDialogHint();
        initStep(mCurrentIndex, info, url);
    }


    @Override
    public void requestFail(String msg) {
        hideProDialogHint();
        showToast(msg);
    }

    /**
     * Second link of the submit chain: a passing phone/ID check leads straight to saving the
     * request built by checkData.
     */
    @Override
    public void phoneAndIdCheckSuccess() {
        upLoadDriverInfo();
    }

    @Override
    public void checkFail(String msg) {

        hideProDialogHint();
        showToast(msg);
    }

    /**
     * After a save, the phone is stored under the "token" preference. Edit mode then posts a
     * DriverVertifyEvent and closes; otherwise the dialog offering vehicle verification is shown.
     */
    @Override
    public void saveDriverSuccess() {
        showToast("上传成功");
        if (editDriver.equals("1")) {
            appPreferences.put("token", mPhone);
            EventBus.getDefault().post(new DriverVertifyEvent(true));
            finish();
        } else {
            ShowUploadDialog();
        }
        hideProDialogHint();
    }

    @Override
    public void getDriverInfoSuccess(DriverInfo info) {
        // Caches the returned driver in the shared DataManager instance; nothing on this screen
        // reads it back.
        DataManager.getInstance().setmDriverInfo(info);

    }

    @Override
    public void getCarInfomation(CarInfomationInfo car) {

    }

    /**
     * mRequestAddDriver is null only if checkData never ran; this guard hides the progress hint so
     * it is not left on screen.
     */
    private void upLoadDriverInfo() {
        if (mRequestAddDriver == null) {
            hideProDialogHint();
            showToast("司机信息为空");
            return;
        }
        mVerModel.saveDriver(mRequestAddDriver);
    }


    @Override
    public void photoCancel() {
    }


    /**
     * Validates in a fixed order: ID front, ID back, licence images, phone, licence type, then
     * name, ID number and licence dates, then issuing authority. It returns false after showing
     * the first failure's toast. The qualification image is the only optional item.
     */
    private boolean checkData() {
        // A new request is made on every call, even one that fails, so nothing from an earlier
        // attempt is carried over.
        mRequestAddDriver = new RequestAddDriver();
        if (mIvSfzm.getTag() == null) {
            showToast("请上传身份证正面照片");
            return false;
        }

        if (mIvSfzfm.getTag() == null) {
            showToast("请上传身份证反面照片");
            return false;
        }

        if (mIvJsz.getTag() == null) {
            showToast("请上传驾驶证照片");
            return false;
        }


        if (StringUtil.isBlank(mPhone)) {
            showToast("手机号码为空");
            return false;
        }

        String idCard = mTvDriverId.getText().toString();
        String name = mTvDriverName.getText().toString();


        String type = mTvDriverLicenceType.getText().toString();

        String qualificationNumber = mTvCyzg.getText().toString();
        String timeStart = mTvLicenseStart.getText().toString();
        String timeEnd = mTvLicenseEnd.getText().toString();
        String issueOrganization = mEtLicensOrganization.getText().toString();

        // A blank licence type means the licence OCR gave no type and nothing was prefilled, so
        // the licence counts as unrecognised.
        if (StringUtil.isBlank(type)) {
            showToast("驾驶证信息识别不全");
            return false;
        }
        String sex;
        String birthday;

        // Sex and birthday come from a fresh ID-front OCR when there is one; otherwise they come
        // from the stored driver record.
        if (mIdInfoPositive != null) {
            sex = mIdInfoPositive.getSex();
            birthday = mIdInfoPositive.getBirthday();
        } else {
            sex = mDriverInfo.getSex();
            birthday = mDriverInfo.getDateBirth();
        }

        if ((StringUtil.isBlank(idCard)) || (StringUtil.isBlank(name))
                || (StringUtil.isBlank(timeStart)) || (StringUtil.isBlank(timeEnd))) {
            showToast("身份证识别信息不全");
            return false;
        }

        if (StringUtil.isBlank(issueOrganization)) {
            showToast("发证机关尚未填写");
            return false;
        }

        // Address is set only from a fresh ID OCR result; on a prefilled form it is left unset.
        if (mIdInfoPositive != null && !StringUtil.isBlank(mIdInfoPositive.getAddress())) {
            mRequestAddDriver.setAddress(mIdInfoPositive.getAddress());
        }

        mRequestAddDriver.setMobileNumber(mPhone);
        mRequestAddDriver.setIdCard(idCard);
        mRequestAddDriver.setSex(StringUtil.formatString(sex));
        mRequestAddDriver.setDriverName(name);
        mRequestAddDriver.setDateBirth(StringUtil.formatString(birthday));
        mRequestAddDriver.setDrivingType(type);


        // These tags are non-null here, because the checks at the top already returned for any
        // that were missing.
        mRequestAddDriver.setIdcardFront(mIvSfzm.getTag().toString());
        mRequestAddDriver.setIdcardBack(mIvSfzfm.getTag().toString());
        mRequestAddDriver.setDriverLicenseFront(mIvJsz.getTag().toString());
        mRequestAddDriver.setAudit(mAudit);
        mRequestAddDriver.setLicenceIssuingAuthority(issueOrganization);//机关属地
        mRequestAddDriver.setDrivingLicenseTimeEnd(timeEnd);
        mRequestAddDriver.setDrivingLicenseTimeStart(timeStart);
        mRequestAddDriver.setQualificationNumber(qualificationNumber);
        // The qualification image is optional: with no tag, the request is sent without one.
        if (mIvCyzgz.getTag() != null) {
            mRequestAddDriver.setQualificationImage(mIvCyzgz.getTag().toString());
        }

        return true;
    }

    /**
     * Bottom sheet shown once permissions are granted. takePhoto(0) picks from the gallery and
     * takePhoto(1) uses the camera, and the result comes back through onActivityResult.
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
                        TextView tv_select_from_gralay = (TextView) view.findViewById(R.id.tv_select_from_gralay);
                        TextView tv_select_from_capture = (TextView) view.findViewById(R.id.tv_select_from_capture);
                        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

                        //从图库选取图像
                        tv_select_from_gralay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mVerModel.takePhoto(0);
                                dialog.dismiss();
                            }
                        });


                        //拍照
                        tv_select_from_capture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVerModel.takePhoto(1);
                                dialog.dismiss();
                            }
                        });


                        //取消
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false).show();

    }


    /**
     * Shown after a successful first save. Both buttons store the phone as the token and close
     * this screen; "continue" first opens vehicle licence verification with the car from the login
     * info.
     */
    public void ShowUploadDialog() {

        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_upload_success)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btn_continue = (Button) view.findViewById(R.id.btn_continue);
                        Button btn_latter = (Button) view.findViewById(R.id.btn_latter);

                        // 继续认证车辆
                        btn_continue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                                appPreferences.put("token", mPhone);
                                // Uses mLoginInfo, which is set whenever initView ran during init.
                                CarInfo carInfo = mLoginInfo.getCar();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("car_info", carInfo);
                                startActivity(CarLicensVertifyActivity.class, bundle);
                                finish();
                            }
                        });


                        // 稍后认证
                        btn_latter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                appPreferences.put("token", mPhone);
                                finish();
                            }
                        });


                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false).show();

    }

}
