/*
 * Screen where a driver fills in or corrects trailer registration details and a road transport
 * permit photo, then saves them. init creates the model, limits the two weight fields and prefills
 * the form from the Intent extras. Taps are routed through onClick to the photo flow, the date
 * pickers or the save. The photo flow runs permission request, picker dialog, takePhoto,
 * onActivityResult forwarded to the model, photoSuccess, upload, then upLoadPicSuccess, which
 * stores the uploaded URL in the image view's tag. upLoadCarInfo checks every field, copies the
 * values into mTrailerInfo with that tag and the two ids, and calls saveCar; the model answers
 * through the IVertifyCarView callbacks.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import driver.cunniao.cn.entity.dto.TrailerInfo;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is both the click listener for its own views and the IVertifyCarView the model
 * reports back to, so this is passed to CarVertifyModelImp in both arguments.
 */
public class TruckTractorVertifyActivity extends BaseActivity implements View.OnClickListener,IVertifyCarView {

    /**
     * Tapping this row starts the permission request and picture-source dialog for the permit
     * photo.
     */
    @BindView(R.id.rv_dlxkz)
    RelativeLayout mRvDlxkz;
    /**
     * Shows the permit image; its tag holds the image URL, and upLoadCarInfo reads that tag as the
     * value to save.
     */
    @BindView(R.id.iv_dlxkz)
    RImageView mIvDlxkz;
    /**
     * Made visible whenever an image is shown; no code here hides it again.
     */
    @BindView(R.id.iv_cast_dlxkz)
    RImageView mIvCastDlxkz;
    @BindView(R.id.et_car_type)
    EditText mEtCarType;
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
    @BindView(R.id.tv_transportlicense_date)
    TextView mTvtransportlicenseDate;
    @BindView(R.id.btn_do_next)
    Button mBtnDoNext;
    @BindView(R.id.et_car_weight)
    EditText mEtCarWeight;
    @BindView(R.id.et_full_weight)
    EditText mEtFullWeight;
    @BindView(R.id.et_transportlicense_num)
    EditText mEtroadTransportLicenseNumber;
    /**
     * Image slot the next finished upload fills; only 0 is ever set, and initStep only acts on 0.
     */
    private int mCurrentIndex;
    private CarInfo mCarInfo;
    /**
     * Filled from the car_info extra or created empty in initData, then overwritten field by field
     * in upLoadCarInfo and passed to saveCar.
     */
    private TrailerInfo mTrailerInfo;
    private List<CarInfomationInfo.CarDesInfo> mCarModelList;
    private int mCurrenSelect;
    @BindView(R.id.tv_authority_date)
    TextView mtvAuthorityDate;
    private RequestSaveCar mRequestSaveCar;

    /**
     * Existing record from the cInfo extra; its trailer and car entries supply gId2 and gId and,
     * when isNewPhoto is false, the form values.
     */
    private CarInfoResponse.Data cInfo;
    private String mLastSelectCarType="";
    private String gId="";   //车的id
    private String gId2="";  //挂车的id
    private ICarVertifyModel mVerModel;
    /**
     * Picks the screen opened after a successful save: CarArrangeActivity when true,
     * MainOrderActivity otherwise.
     */
    private boolean mFromInner;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_vertify_truck_tractor;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init(){
        // Must run before initListener and initData, because clicks and the callbacks both go
        // through mVerModel.
        mVerModel=new CarVertifyModelImp(this,this);
        setCentreTitle("挂车认证");

        // One filter instance is shared by both weight fields so they follow the same input limit.
        PointLengthFilter filter = new PointLengthFilter(5);

        mEtCarWeight.setFilters(new InputFilter[]{filter});
        mEtFullWeight.setFilters(new InputFilter[]{filter});
        initListener();
        initData();
    }

    /**
     * Prefills the form in two passes: first from the trailer inside car_info, then from cInfo's
     * trailers. Anything the second pass sets replaces the first. Nothing happens when the Intent
     * has no extras.
     */
    private void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            if(intent.getExtras()!=null){
                Bundle bundle = intent.getExtras();
                mFromInner = bundle.getBoolean("from_inner", false);
                boolean isNewPhoto = bundle.getBoolean("isNewPhoto",false);
                mCarInfo = (CarInfo) bundle.getSerializable("car_info");
                cInfo = (CarInfoResponse.Data) bundle.getSerializable("cInfo");
                mRequestSaveCar = (RequestSaveCar) bundle.getSerializable("requset_vertify");
                // The stored weights go through StringUtil.kgToTon before display, and
                // upLoadCarInfo converts them back with TonToKg. The road transport date is not
                // filled in this branch; only the cInfo pass sets it.
                mTrailerInfo=mCarInfo.getTrailer();
                if(mTrailerInfo!=null){
                    mEtCarType.setText(StringUtil.formatString(mTrailerInfo.getCarModel()));
                    mEtVehicleNum.setText(StringUtil.formatString(mTrailerInfo.getCarNo()));
                    mEtCarOwer.setText(StringUtil.formatString(mTrailerInfo.getCarOwner()));
                    mEtCarUseType.setText(StringUtil.formatString(mTrailerInfo.getUseProperty()));
                    mEtCarLicensOrganization.setText(StringUtil.formatString(mTrailerInfo.getInstitution()));
                    mTvRegistDate.setText(StringUtil.formatString(mTrailerInfo.getRegisterDate()));
                    mtvAuthorityDate.setText(StringUtil.formatString(mTrailerInfo.getIssueDate()));
                    mEtCarWeight.setText(StringUtil.kgToTon(mTrailerInfo.getLoadWeight()));
                    mEtFullWeight.setText(StringUtil.kgToTon(mTrailerInfo.getMaxWeight()));
                    mEtroadTransportLicenseNumber.setText(StringUtil.formatString(mTrailerInfo.getRoadTransport()));
                    // The image is shown only for a non-blank URL. The tag is set too, so a save
                    // without a new upload resends this URL.
                    if(!StringUtil.isBlank(mTrailerInfo.getRoadTransportImage())){
                        mIvCastDlxkz.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(mTrailerInfo.getRoadTransportImage()).into(mIvDlxkz);
                        mIvDlxkz.setTag(mTrailerInfo.getRoadTransportImage());
                    }
                }else {
                    // An empty TrailerInfo gives the setters in upLoadCarInfo and the OCR callback
                    // an object to write into.
                    mTrailerInfo=new TrailerInfo();
                }
                if (cInfo!=null){
                    List<CarInfoResponse.Trailer> trailer = cInfo.getTrailer();
                    if(trailer!=null){
                        // Each trailer in the list overwrites gId2 and the form fields, so with
                        // several trailers the last one's values are kept.
                        for (CarInfoResponse.Trailer trailer1:trailer){
                            gId2 = trailer1.getId();
                            // Each field is replaced only when the server value is non-null; a
                            // null keeps whatever the car_info pass put there.
                            if(!isNewPhoto){  //没有新照片时才用已有挂车信息回填
                                // Only null is skipped here, unlike the isBlank check above, so an
                                // empty URL is still loaded and stored in the tag.
                                if(trailer1.getRoadTransportImage()!=null){
                                    mIvCastDlxkz.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(trailer1.getRoadTransportImage()).into(mIvDlxkz);
                                    mIvDlxkz.setTag(trailer1.getRoadTransportImage());
                                }
                                if(trailer1.getCarModel()!=null){
                                    mEtCarType.setText(StringUtil.formatString(trailer1.getCarModel()));
                                }
                                if (trailer1.getCarOwner()!=null){
                                    mEtCarOwer.setText(StringUtil.formatString(trailer1.getCarOwner()));
                                }
                                if(trailer1.getUseProperty()!=null){
                                    mEtCarUseType.setText(StringUtil.formatString(trailer1.getUseProperty()));
                                }
                                if(trailer1.getCarNo()!=null){
                                    mEtVehicleNum.setText(StringUtil.formatString(trailer1.getCarNo()));
                                }
                                if (trailer1.getRegisterDate()!=null){
                                    mTvRegistDate.setText(StringUtil.formatString(trailer1.getRegisterDate()));
                                }
                                if(trailer1.getIssueDate()!=null){
                                    mtvAuthorityDate.setText(StringUtil.formatString(trailer1.getIssueDate()));
                                }
                                if(trailer1.getInstitution()!=null){
                                    mEtCarLicensOrganization.setText(StringUtil.formatString(trailer1.getInstitution()));
                                }
                                if(trailer1.getLoadWeight()!=null){
                                    mEtCarWeight.setText(StringUtil.kgToTon(trailer1.getLoadWeight()));
                                }
                                if(trailer1.getMaxWeight()!=null){
                                    mEtFullWeight.setText(StringUtil.kgToTon(trailer1.getMaxWeight()));
                                }
                                if(trailer1.getRoadTransport()!=null){
                                    mEtroadTransportLicenseNumber.setText(StringUtil.formatString(trailer1.getRoadTransport()));
                                }
                                if(trailer1.getRoadTransportTime()!=null){
                                    mTvtransportlicenseDate.setText(StringUtil.formatString(trailer1.getRoadTransportTime()));
                                }
                            }
                        }
                    }
                    // gId is assigned only in this block, so on this first pass it is still empty
                    // and the car list is always read. The last car's id is kept.
                    if (gId.equals("")){  //匹配车辆信息
                        List<CarInfoResponse.Car> car = cInfo.getCar();
                        // A null car list ends initData. Nothing follows in the method, so no
                        // setup is skipped.
                        if(car==null) return;
                        for (CarInfoResponse.Car car1:car){
                            gId =car1.getId();
                        }
                    }
                }
            }
        }
    }

    private void initListener() {
        mRvDlxkz.setOnClickListener(this);
        mBtnDoNext.setOnClickListener(this);
        mTvRegistDate.setOnClickListener(this);
        mtvAuthorityDate.setOnClickListener(this);
        mTvtransportlicenseDate.setOnClickListener(this);
    }

    /**
     * Asks for camera and storage permissions together; the dialog opens only when the single
     * Boolean result is true, otherwise a toast asks the user to grant them.
     */
    private void oppenCamera(){
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(aBoolean){
                    ShowButtomPicDialog();
                }else{
                    showToast("使用该功能,必须赋予该权限");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rv_dlxkz:
                oppenCamera();
                // The index is read only when an upload finishes in upLoadPicSuccess, which
                // happens after this click returns, so setting it after the request is enough.
                mCurrentIndex=0;
                break;
            case R.id.tv_regist_date:
                showTimerPicker(mTvRegistDate);
                break;
            case R.id.tv_authority_date:
                showTimerPicker(mtvAuthorityDate);
                break;
            case R.id.tv_transportlicense_date:
                showTimerPicker(mTvtransportlicenseDate);
                break;
            case R.id.btn_do_next:
                // Rapid repeat taps on the save button are dropped here, so the same save is not
                // sent twice.
                if(!ButtonUtils.isFastDoubleClick(R.id.btn_do_next)){
                    upLoadCarInfo();
                }
                break;
        }
    }

    /**
     * Puts an uploaded image URL into the slot named by index: the view shows it and its tag keeps
     * it for saving. Any other index is ignored.
     */
    private void initStep(int index,String picUrl){
        if(index==0){
            mIvCastDlxkz.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(picUrl).into(mIvDlxkz);
            mIvDlxkz.setTag(picUrl);
        }
    }

    /**
     * Reads all fields, then checks them in a fixed order. The first failure shows one toast and
     * returns before the progress dialog or any write to mTrailerInfo. Only a fully valid form
     * reaches saveCar.
     */
    private void upLoadCarInfo(){
        String carType = mEtCarType.getText().toString();
        String carNo = mEtVehicleNum.getText().toString();
        String carOwner = mEtCarOwer.getText().toString();
        String useProperty = mEtCarUseType.getText().toString();
        String institution = mEtCarLicensOrganization.getText().toString();
        String registerDate = mTvRegistDate.getText().toString();
        String issueDate = mtvAuthorityDate.getText().toString();
        String maxWeight = mEtFullWeight.getText().toString();
        String loadWeight = mEtCarWeight.getText().toString();
        String roadTransportTime = mTvtransportlicenseDate.getText().toString();
        String roadTransport = mEtroadTransportLicenseNumber.getText().toString();
        if(StringUtil.isBlank(carType)){
            showToast("请选择车型");
            return;
        }
        // The car type must pass StringUtil.isNoNumString; the institution field gets the same
        // check further down.
        if(!StringUtil.isNoNumString(carType)){
            showToast("车型只能包含汉字");
            return;
        }
        if(StringUtil.isBlank(carNo) || StringUtil.isSpecalString(carNo)){
            showToast("请输入正确车架号,不能包含特殊字符");
            return;
        }
        if(StringUtil.isBlank(useProperty)){
            showToast("请输入使用性质");
            return;
        }
        if(StringUtil.isBlank(carOwner) || StringUtil.isSpecalString(carOwner)){
            showToast("请输入正确车辆所有人,不能包含特殊字符");
            return;
        }
        if(StringUtil.isBlank(registerDate)){
            showToast("请选择注册日期");
            return;
        }

        if(StringUtil.isBlank(issueDate)){
            showToast("请选择发证日期");
            return;
        }
        if(StringUtil.isBlank(roadTransportTime)){
            showToast("请选择挂车道路运输证有效期");
            return;
        }
        if(StringUtil.isBlank(useProperty) || StringUtil.isSpecalString(useProperty)){
            showToast("请输入正确使用性质,不能包含特殊字符");
            return;
        }
        if(StringUtil.isBlank(institution)){
            showToast("请输入发证机关");
            return;
        }
        if(!StringUtil.isNoNumString(institution)){
            showToast("发证机关只能包含汉字");
            return;
        }
        if(StringUtil.isSpecalString(institution)){
            showToast("发证机关不能包含特殊字符");
            return;
        }
        // The || chain short-circuits, so checkWeight parses only text that is non-blank and has
        // passed isNum.
        if(StringUtil.isBlank(loadWeight) || !StringUtil.isNum(loadWeight)  ||!checkWeight(loadWeight)){
            showToast("请输入正确的核定载重,数字大于0.5小于99.99999");
            return;
        }
        if(StringUtil.isBlank(maxWeight) || !StringUtil.isNum(maxWeight)  ||!checkWeight(maxWeight)){
            showToast("请输入正确的总质量,数字大于0.5小于99.99999");
            return;
        }
        if(StringUtil.isBlank(roadTransport)){
            showToast("请输入正确的道路运输许可证号");
            return;
        }
        // The total must be strictly greater than the load. For example, 40 and 40 is rejected,
        // while 49 total against 40 load passes.
        if(Double.valueOf(maxWeight) <= Double.valueOf(loadWeight)){
            showToast("总重量必须大于核定载重量");
            return;
        }

        // The progress dialog stays up until saveCarSuccess or requestFail hides it.
        showProDialogHint();

        mTrailerInfo.setCarModel(carType);
        mTrailerInfo.setDrivingLicenseImage(mTrailerInfo.getDrivingLicenseImage());
        mTrailerInfo.setCarNo(carNo);
        mTrailerInfo.setCarOwner(carOwner);
        mTrailerInfo.setUseProperty(useProperty);
        mTrailerInfo.setInstitution(institution);
        mTrailerInfo.setRegisterDate(registerDate);
        mTrailerInfo.setIssueDate(issueDate);
        // Both weights are entered in the unit kgToTon shows and are converted back with TonToKg
        // before saving.
        mTrailerInfo.setMaxWeight(StringUtil.TonToKg(maxWeight));
        mTrailerInfo.setLoadWeight(StringUtil.TonToKg(loadWeight));
        mTrailerInfo.setRoadTransport(roadTransport);
        mTrailerInfo.setRoadTransportTime(roadTransportTime);
        // gId2 stays empty when cInfo had no trailer list.
        mTrailerInfo.setId(gId2);
        // The tag is null when no image was ever shown; the road transport image then keeps the
        // value already in mTrailerInfo.
        if(mIvDlxkz.getTag()!=null)
            mTrailerInfo.setRoadTransportImage((String) mIvDlxkz.getTag());
        // The request from the requset_vertify extra, the filled trailer and the car id go to the
        // model. The outcome arrives through saveCarSuccess or requestFail.
        mVerModel.saveCar(mRequestSaveCar,mTrailerInfo,gId);
    }

    /**
     * Both bounds are exclusive. For example, 0.5 fails, 0.51 passes, 99.99999 fails and 100
     * fails.
     */
    private boolean checkWeight(String weight){
        double aDouble = Double.valueOf(weight);
        return aDouble>0.5 && aDouble<99.99999;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the model first so it can turn the gallery or camera result into
        // photoSuccess, photoFail or photoCancel.
        mVerModel.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void photoSuccess(String imagePath) {
        showProDialogHint();
        mVerModel.upLoadPic(imagePath);
    }

    @Override
    public void photoFail(String hint) {
        showToast(hint);
    }

    @Override
    public void upLoadPicSuccess(String url) {
        // The URL goes into the slot chosen when the photo row was tapped.
        hideProDialogHint();
        initStep(mCurrentIndex,url);
    }

    @Override
    public void requestFail(String hint) {
        hideProDialogHint();
        showToast(hint);
    }

    @Override
    public void saveCarSuccess() {
        if(gId!=null && !gId.equals("")){
            showToast("操作成功");
        }else {
            showToast("添加成功");
        }
        EventBus.getDefault().post(new BindCarEvent(true));
        hideProDialogHint();
        if(!mFromInner){
            startActivity(MainOrderActivity.class);
        }else {
            startActivity(CarArrangeActivity.class);
        }
    }

    @Override
    public void getCarInfomation(CarInfomationInfo carInfomationInfo) {
        // Keeps the car model list the model delivers.
        mCarModelList = carInfomationInfo.getCarModels();
    }

    @Override
    public void getRoadTransportLicenseNumberSuccess(CarOcrTypeInfo carOcrTypeInfo) {
        // Marks the OCR step as succeeded with 1 and replaces whatever the user typed in the
        // permit number field with the recognized value.
        mTrailerInfo.setIsSuccDrivingLicenseImageOcr(1);
        mEtroadTransportLicenseNumber.setText(carOcrTypeInfo.getRoadTransportLicenseNumber());
    }

    @Override
    public void photoCancel() {

    }

    /**
     * Bottom sheet with three choices. Each choice dismisses the dialog, and the first two first
     * call takePhoto with a source code. Tapping outside may close it, while the back key is
     * disabled through setCancelable(false).
     */
    public void ShowButtomPicDialog(){
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setScreenWidthP(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView mTvSelectFromGra= (TextView) view.findViewById(R.id.tv_select_from_gralay);
                        TextView mTvSelectFromCap= (TextView) view.findViewById(R.id.tv_select_from_capture);
                        TextView mTvCancel= (TextView) view.findViewById(R.id.tv_cancel);
                        mTvSelectFromGra.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Code 0 comes from the tv_select_from_gralay choice; the model's
                                // onActivityResult handling brings the picked image back.
                                mVerModel.takePhoto(0);
                                dialog.dismiss();
                            }
                        });
                        mTvSelectFromCap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Code 1 comes from the tv_select_from_capture choice.
                                mVerModel.takePhoto(1);
                                dialog.dismiss();
                            }
                        });
                        mTvCancel.setOnClickListener(new View.OnClickListener() {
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
     * The target TextView is handed to the picker, and upLoadCarInfo later reads the chosen date
     * back from that same view.
     */
    private void showTimerPicker(TextView textView){
        SingleOptionsPicker.openTimeOptionsPicker(this, "时间选择", new boolean[]{true, true, true, false, false, false}, textView);
    }

}
