/*
 * Runs the driver identity step: the user supplies a photo of themselves holding their ID card and
 * a phone number, and the model checks these against the ID number and name in the passed-in
 * request before the driver record is saved. The photo goes from a permission request to a
 * gallery-or-camera dialog, then through the model's onActivityResult, then to an upload. The path
 * returned by the upload is shown and stored as the image view's tag. A successful check starts
 * the save with audit set to "0". A successful save opens a dialog that leads either to licence
 * verification or to the order screen.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.CarInfo;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.entity.request.RequestAddDriver;
import driver.cunniao.cn.model.IVertifyPersonalModel;
import driver.cunniao.cn.model.impl.VertifyPersonalModelImp;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IVertifyPersonalView;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

/**
 * 司机的身份证进行核验
 */

public class DriverIdConfirmActivity extends BaseActivity implements IVertifyPersonalView {

    @BindView(R.id.iv_cast_sfzzm)
    ImageView mIvCastHoldId;
    @BindView(R.id.iv_sfzzm)
    ImageView mIvHoldId;
    @BindView(R.id.rv_sfzzm)
    RelativeLayout mRvHoldId;
    @BindView(R.id.et_driver_phone)
    EditText mEtDriverPhone;

    /**
     * Driver data passed in by the caller; it supplies the ID number and name for the check and is
     * the object that gets saved.
     */
    private RequestAddDriver mRequestAddDriver;
    private IVertifyPersonalModel mModel;
    private LoginInfo mLoginInfo;

    @Override
    protected void init() {
        setCentreTitle("司机认证");
        mModel = new VertifyPersonalModelImp(this, this);
        Bundle bundle = getIntent().getExtras();
        // Both objects are read from the launch extras by key; a null bundle from getExtras()
        // would throw here.
        mLoginInfo = (LoginInfo) bundle.getSerializable("login_info");
        mRequestAddDriver = (RequestAddDriver) bundle.getSerializable("ready_upload_driver");
    }

    @OnClick({R.id.rv_sfzzm,R.id.btn_do_next})
    public void onclickView(View view){
        switch (view.getId()){
            case R.id.rv_sfzzm:
                oppenCamera();
                break;
            // The progress dialog is shown before validation, so each early return must hide it
            // again. mIvHoldId's tag is set only after a successful upload, so a null tag means no
            // photo has been uploaded yet.
            case R.id.btn_do_next:
                //显示提示框
                showProDialogHint();
                //先校验是否具备资料
                if (mIvHoldId.getTag() == null){
                    hideProDialogHint();
                    showToast("请上传手持身份证");
                    return;
                }
                if (StringUtil.isBlank(mEtDriverPhone.getText().toString())){
                    hideProDialogHint();
                    showToast("请输入本人身份证注册手机号");
                    return;
                }
                // Only the phone number comes from this screen; the ID number and name come from
                // mRequestAddDriver.
                mModel.phoneAndIdCheck(mEtDriverPhone.getText().toString(), mRequestAddDriver.getHoldIdCard(),mRequestAddDriver.getDriverName());
                break;
        }
    }

    /**
     * 调起相机
     */
    private void oppenCamera() {
        // Requests camera and storage permissions together. isAllow is true only when all three
        // are granted, and only then is the picker dialog shown.
        mRxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isAllow) throws Exception {
                        if (isAllow) {
                            //显示选择图片的界面
                            ShowButtomPicDialog();
                        } else {
                            showToast("使用该功能,必须赋予该权限");
                        }

                    }
                });
    }
    /***
     * 底部显示添加照片
     */
    public void ShowButtomPicDialog() {
        // A full-width dialog at the bottom of the screen. Its gallery and camera choices call
        // takePhoto with 0 and 1 respectively and then close the dialog; cancel only closes it.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setScreenWidthP(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tvSelectGallery = (TextView) view.findViewById(R.id.tv_select_from_gralay);
                        TextView tvTakePic = (TextView) view.findViewById(R.id.tv_select_from_capture);
                        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                        tvSelectGallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mModel.takePhoto(0);
                                dialog.dismiss();
                            }
                        });

                        tvTakePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mModel.takePhoto(1);
                                dialog.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    //上传司机的信息
    private void upLoadDriverInfo() {
        // This error path hides the progress dialog that the next-button handler left showing.
        if (mRequestAddDriver == null) {
            hideProDialogHint();
            showToast("司机信息为空");
            return;
        }
        // Sets audit to "0" on the request object before it is sent for saving.
        mRequestAddDriver.setAudit("0");
        mModel.saveDriver(mRequestAddDriver);
    }

    /**
     * A fresh progress dialog covers the upload, and upLoadSuccess hides it.
     */
    @Override
    public void photoSuccess(String filePath) {
        //去上传照片
        showProDialogHint();
        //上传图片
        mModel.upLoadPic(filePath);
    }

    @Override
    public void photoFail(String error) {
        showToast(error);
    }

    @Override
    public void photoCancel() {

    }

    @Override
    public void requestFail(String error) {
        hideProDialogHint();
        showToast(error);
    }

    /**
     * Starts the save while the progress dialog from the check is still showing; saveDriverSuccess
     * hides it later.
     */
    @Override
    public void phoneAndIdCheckSuccess() {
        //去上传司机信息
        upLoadDriverInfo();
        showToast("success");
    }

    /**
     * The uploaded path is loaded into mIvHoldId and also stored as its tag, which the next-button
     * check reads; mIvCastHoldId is made visible at the same time.
     */
    @Override
    public void upLoadSuccess(String path) {
        //加载和设置图片
        hideProDialogHint();
        mIvCastHoldId.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(path).into(mIvHoldId);
        mIvHoldId.setTag(path);
    }

    @Override
    public void checkFail() {
        hideProDialogHint();
        showToast("身份核验失败");
    }

    @Override
    public void saveDriverSuccess() {
        //去选择最新的 和稍以后再去
        hideProDialogHint();
        ShowUploadDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the model, which started the gallery or camera request in
        // takePhoto.
        mModel.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 展示是继续上传行驶证还是后面再去
     */
    public void ShowUploadDialog() {
        // Both buttons store the registering person's phone under the token preference before
        // leaving. Continue passes the login's car info to CarLicensVertifyActivity, and later
        // opens MainOrderActivity. Both finish this activity.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_upload_success)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btnLater = (Button) view.findViewById(R.id.btn_latter);
                        Button btnContinue = (Button) view.findViewById(R.id.btn_continue);
                        btnContinue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                appPreferences.put("token",mRequestAddDriver.getRegistPersonPhone());
                                CarInfo carInfo= mLoginInfo.getCar();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("car_info", carInfo);
                                startActivity(CarLicensVertifyActivity.class, bundle);
                                finish();
                            }
                        });
                        btnLater.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                appPreferences.put("token",mRequestAddDriver.getRegistPersonPhone());
                                startActivity(MainOrderActivity.class);
                                finish();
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
    protected int getLayoutID() {
        return R.layout.activity_id_confirm;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }
}
