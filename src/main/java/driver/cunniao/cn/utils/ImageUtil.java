/*
 * Bitmap helpers with no shared state beyond the size cap. They downsample and recompress a photo
 * into the app cache, render a view into a bitmap, save a bitmap as a JPEG registered with the
 * media store, and decode base64 (optionally a data URL) into a bitmap.
 */
package driver.cunniao.cn.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、保存、转换
 */
public class ImageUtil {

    /**
     * Cap on the longer edge. With power-of-two sampling, the decoded long edge lands roughly
     * between 641 and 1280 px.
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 压缩图片(长边不超过1280, JPEG 80), 返回压缩后文件路径; 失败时返回原路径
     */
    public static String compressionImage(Context context, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the long edge fits. For 4000x3000, 4000/2=2000 is too big and
        // 4000/4=1000 fits, so sample is 4. An undecodable file leaves the sizes non-positive, so
        // sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // If decoding fails, the original path comes back unchanged, so callers always get a
        // usable path.
        if (bitmap == null) {
            return path;
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            return path;
        } finally {
            // Recycles the bitmap whether the write succeeded or failed. compress has already
            // consumed it by this point.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    public static Bitmap convertViewToBitmap(View view) {
        // A view that is not laid out yet has zero size, so each dimension is clamped to 1 because
        // createBitmap rejects zero dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存图片到相册, 返回文件路径
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // Prefers the app-specific external pictures directory and falls back to internal files
        // when getExternalFilesDir returns null.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        dir.mkdirs();
        File file = new File(dir, "qr_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            // A failed write returns null, the only failure the caller sees.
            return null;
        }
        try {
            // Also inserts the image into the system media store. Any failure is swallowed because
            // the file itself is already written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (Exception ignored) {
        }
        // A scan broadcast asks the media scanner to index the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    public static Bitmap base64ToBitMap(String base64) {
        // Strips a data-URL prefix by cutting at the first comma; plain base64 passes through.
        // Invalid base64 makes Base64.decode throw IllegalArgumentException, and non-image bytes
        // make decodeByteArray return null.
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
