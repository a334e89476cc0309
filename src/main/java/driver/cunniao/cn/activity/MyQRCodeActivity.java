/*
 * Shows the driver's QR code screen. init fills the name and formatted phone from the DriverInfo
 * passed in the intent and asks the model for the QR image. The image arrives base64-encoded in
 * getDriverQRSuccess, or an error arrives in requestFail. Saving and sharing both render the QR
 * card layout to a bitmap on a new background thread and write it to the gallery. The saved path
 * comes back to the main-thread mHandler, which either shares it or shows a toast, and the isShare
 * flag set just before each save carries that choice across the thread hop.
 */
package driver.cunniao.cn.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.model.IMyQrModel;
import driver.cunniao.cn.model.impl.MyQrModelImp;
import driver.cunniao.cn.utils.ImageUtil;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.utils.WxShareUtiils;
import driver.cunniao.cn.view.IMyQrView;

/**
 * qrcode
 */
public class MyQRCodeActivity extends BaseActivity implements IMyQrView {

    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_car)
    TextView mTvUserCar;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrCode;
    @BindView(R.id.ll_save_qr)
    LinearLayout mLlSaveQr;
    @BindView(R.id.ll_share_qr)
    LinearLayout mLlShareQr;
    @BindView(R.id.rl_my_qr)
    RelativeLayout mRlMyQr;

    /**
     * Read from the "driver_info" extra; when it is null, the name and phone views are left as the
     * layout defines them.
     */
    private DriverInfo mDriverinfo;
    private IMyQrModel mModel;
    private boolean isShare;
    /**
     * A new thread is started for each save, and it ends itself by quitting its own looper after
     * its one task.
     */
    private HandlerThread mBackThread;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("我的二维码");
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        mDriverinfo = (DriverInfo) getIntent().getExtras().getSerializable("driver_info");
        mModel = new MyQrModelImp(this);
        // This progress dialog is closed by whichever callback answers the query, success or
        // failure.
        showProDialogHint();
        mModel.queryDriverQR(mToken);
        initData();
    }

    private void initData() {
        if (mDriverinfo != null) {
            // The mTvUserCar view is given the formatted mobile number.
            mTvUserCar.setText(StringUtil.formatPhone(mDriverinfo.getMobileNumber()));
            mTvUserName.setText(StringUtil.formatString(mDriverinfo
                    .getDriverName()));
        }
    }


    @OnClick({R.id.ll_save_qr, R.id.ll_share_qr})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.ll_save_qr:
                isShare = false;
                saveQr();
                break;
            case R.id.ll_share_qr:
                isShare = true;
                saveQr();
                break;
        }
    }

    private void saveQr() {
        showProDialogHint();
        mBackThread = new HandlerThread("mybackthread");
        mBackThread.start();
        // This handler is bound to the background thread's looper, so the posted runnable runs off
        // the main thread.
        Handler handler = new Handler(mBackThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Captures the mRlMyQr layout as it is currently drawn, so what is saved is what
                // the screen shows.
                Bitmap bitmap = ImageUtil.convertViewToBitmap(mRlMyQr);
                String path = ImageUtil.saveImageToGallery(mContext, bitmap);
                // The path goes back to the main thread as the message object, tagged with
                // R.id.save_pic as its what code.
                mHandler.obtainMessage(R.id.save_pic, path).sendToTarget();
                // Quitting this looper lets the HandlerThread finish once the single save is done.
                Looper.myLooper().quit();
            }
        });
    }

    /**
     * Created without a looper argument, so it attaches to the looper of the thread that
     * constructs the activity. That is the main thread, which lets handleMessage touch views and
     * show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == R.id.save_pic) {
                hideProDialogHint();
                String path = (String) msg.obj;
                // When WxShareUtiils reports the app is not installed, nothing further happens
                // after the image has been saved.
                if (isShare) {
                    if (WxShareUtiils.getInstance(mContext).isInstallWxApp()) {
                        shareWx(path);
                    }
                } else {
                    showToast("保存成功");
                }
                Log.d("zheli", (String) msg.obj);
            }
        }
    };


    private void shareWx(String path) {
        WxShareUtiils.getInstance(mContext).sharePicture(path);
    }

    @Override
    public void requestFail(String erro) {
        showToast(erro);
        hideProDialogHint();
    }

    @Override
    public void getDriverQRSuccess(String pic) {
        hideProDialogHint();
        // A blank string leaves the QR image view unchanged.
        if (!StringUtil.isBlank(pic)) {
            Bitmap bitmap = ImageUtil.base64ToBitMap(pic);
            mIvQrCode.setImageBitmap(bitmap);
        }
    }

}
