/*
 * Reads a QR code from camera preview frames. The camera opens only when the camera permission
 * (asked on every resume) and the preview surface are both present; whichever arrives second opens
 * it. The first frame that decodes stores its text, closes the camera and starts a lookup. A
 * detail reply opens ScanDetailActivity, and a failed lookup opens ScanLineActivity; both get the
 * text as "scanid", and this screen then finishes. onPause releases the camera.
 */
package driver.cunniao.cn.zxing;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.ScanDetailActivity;
import driver.cunniao.cn.activity.ScanLineActivity;
import driver.cunniao.cn.entity.dto.ScanDetailInfo;
import driver.cunniao.cn.model.IScanModel;
import driver.cunniao.cn.model.impl.ScanModelImp;
import driver.cunniao.cn.view.IScanView;

import io.reactivex.functions.Consumer;

/**
 * 扫一扫：从相机预览帧里识别二维码。线路码进入线路详情接单，其它（客户码）进入该客户的线路列表
 */
public class CaptureActivity extends BaseActivity implements IScanView, Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera mCamera;
    /**
     * Set by the first decoded frame; once it is set, openCamera will not reopen, so coming back
     * to this screen does not scan again.
     */
    private String mScanId;
    private IScanModel mModel;
    /**
     * Kept so that surfaceCreated, when it comes after the grant, can still open the camera.
     */
    private boolean mGranted;
    private SurfaceHolder mHolder; //预览面建好后才有，相机等它

    @Override
    protected int getLayoutID() {
        return R.layout.activity_capture;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("扫一扫");
        mModel = new ScanModelImp(this);
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked on every resume because onPause released the camera; a refusal closes the screen.
        mRxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    mGranted = true;
                    openCamera();
                } else {
                    showToast("使用该功能,必须赋予该权限");
                    finish();
                }
            }
        });
    }

    private void openCamera() {
        // Opens only when the camera is not already open, no code has been read and the surface
        // exists.
        if (mCamera != null || mScanId != null || mHolder == null) {
            return;
        }
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            showToast("相机打开失败");
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mGranted) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the holder gone, openCamera waits for the next surfaceCreated; the camera itself is
        // released in onPause.
        mHolder = null;
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is removed first, so no further frames reach onPreviewFrame once a code
            // has been read.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The whole frame is read, with no crop. For a 640x480 preview, the first 307,200
            // bytes are taken as luminance, which matches the default NV21 format. Frames with no
            // readable code throw and are skipped.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            mScanId = result.getText();
        } catch (Exception e) {
            return;
        }
        closeCamera();
        showProDialogHint();
        mModel.queryScanMsgById(mScanId);
    }

    @Override
    public void getScanDetailById(ScanDetailInfo info) {
        hideProDialogHint();
        openWith(ScanDetailActivity.class);
    }

    @Override
    public void fail(String msg) {
        hideProDialogHint();
        // The failure message is not shown; a failed lookup is treated as a customer code and
        // leads to that customer's line list.
        openWith(ScanLineActivity.class);
    }

    private void openWith(Class<?> clazz) {
        Bundle bundle = new Bundle();
        bundle.putString("scanid", mScanId);
        startActivity(clazz, bundle);
        // Finishing after starting the next screen keeps the scanner off the back stack.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }
}
