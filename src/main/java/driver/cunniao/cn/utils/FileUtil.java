/*
 * Returns the absolute path of the primary external storage directory.
 */
package driver.cunniao.cn.utils;

import android.os.Environment;

/**
 * 文件路径
 */
public class FileUtil {

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
