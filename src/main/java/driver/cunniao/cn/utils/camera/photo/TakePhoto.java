/*
 * Contract for getting one photo from the gallery or the camera into a caller-given Uri. The host
 * forwards activity results to onActivityResult, and TakeResultListener receives a file path on
 * success, a message on failure, or a cancel.
 */
package driver.cunniao.cn.utils.camera.photo;

import android.content.Intent;
import android.net.Uri;

/**
 * 拍照/相册选图
 */
public interface TakePhoto {

    /**
     * 从相册选图, 结果复制到outputUri指向的文件
     */
    void onPickFromGalleryWithoutCrop(Uri outputUri);

    /**
     * 拍照, 照片存到outputUri指向的文件
     */
    void onPickFromCaptureWithoutCrop(Uri outputUri);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(String filePath);

        void takeFail(String msg);

        void takeCancel();
    }
}
