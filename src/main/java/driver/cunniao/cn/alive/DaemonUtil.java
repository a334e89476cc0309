/*
 * Holds static helpers for keeping services alive: the fixed restart interval, a check for whether
 * a service class is running, and a manufacturer check.
 */
package driver.cunniao.cn.alive;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Description: 保活工具类
 */
public final class DaemonUtil {

    /*JobService和AlarmManager拉起服务的间隔(ms)**/
    private static final long INTERVAL_TIME = 5 * 60 * 1000L;

    private DaemonUtil() {
    }

    /**
     * The interval is 5 * 60 * 1000 = 300000 ms, that is five minutes.
     */
    public static long getIntervalTime() {
        return INTERVAL_TIME;
    }

    /**
     * 服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || className == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service, and the match is on the full class
        // name; newer Android versions report only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否小米手机
     */
    public static boolean isXiaomi() {
        // Compares Build.MANUFACTURER ignoring case, so "Xiaomi" and "XIAOMI" both match.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
