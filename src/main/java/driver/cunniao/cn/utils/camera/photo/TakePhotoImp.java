/*
 * Starts a gallery pick or a camera capture for result and turns the answer into a file path. Each
 * pick method first records the target file in mOutFile and then launches the request. The host
 * must forward its onActivityResult here: gallery images are copied into that file, and camera
 * shots are checked where they were written. For each result it recognises, the listener hears
 * exactly one of takeSuccess, takeCancel or takeFail. It also hears takeFail when no app can
 * handle the request.
 */
package driver.cunniao.cn.utils.camera.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 通过系统相机和相册取图, 结果以文件路径回调
 */
public class TakePhotoImp implements TakePhoto {

    /**
     * The two request codes differ, so onActivityResult can tell the flows apart and ignore the
     * host's other results.
     */
    public static final int REQUEST_GALLERY = 0x3A01;
    public static final int REQUEST_CAPTURE = 0x3A02;
    /**
     * FileProvider.getUriForFile throws unless this authority is declared for the app and mOutFile
     * lies under one of its configured paths.
     */
    private static final String AUTHORITY = "driver.cunniao.cn.fileprovider";

    private final Activity mActivity;
    private final TakeResultListener mListener;
    /**
     * Overwritten by every pick call, so only the latest request's file is used when a result
     * arrives.
     */
    private File mOutFile;

    public TakePhotoImp(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onPickFromGalleryWithoutCrop(Uri outputUri) {
        mOutFile = toFile(outputUri);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    @Override
    public void onPickFromCaptureWithoutCrop(Uri outputUri) {
        mOutFile = toFile(outputUri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes into mOutFile through this content URI, and the grant flags allow
        // it to.
        Uri uri = FileProvider.getUriForFile(mActivity, AUTHORITY, mOutFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    private File toFile(Uri uri) {
        // Uses the URI's path as a file path, so outputUri is expected to be a file URI; any
        // missing parent folders are created.
        File file = new File(uri.getPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }

    private void start(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            mListener.takeFail("没有可用的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests return without calling the listener.
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.takeCancel();
            return;
        }
        if (mOutFile == null) {
            mListener.takeFail("获取图片失败");
            return;
        }
        if (requestCode == REQUEST_GALLERY) {
            if (data == null || data.getData() == null || !copy(data.getData(), mOutFile)) {
                mListener.takeFail("获取图片失败");
                return;
            }
        } else if (!mOutFile.exists() || mOutFile.length() == 0) {
            mListener.takeFail("拍照失败");
            return;
        }
        mListener.takeSuccess(mOutFile.getAbsolutePath());
    }

    private boolean copy(Uri from, File to) {
        try (InputStream in = mActivity.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            // Copies in chunks of up to 8192 bytes until read reports nothing more; a 20,000-byte
            // image needs at least three writes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
