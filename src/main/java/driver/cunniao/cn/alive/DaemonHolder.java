/*
 * Keeps a heartbeat service running. init stores the context and service class in static fields
 * and calls startService. DaemonReceiver and JobSchedulerService also call startService. It starts
 * the service only if it is not already running, schedules the restart job on devices that are not
 * Xiaomi, and marks the service component enabled. restartService instead arms a one-shot
 * AlarmManager alarm that starts the given class after DaemonUtil's interval. Until init has run,
 * startService and stopService do nothing.
 */
package driver.cunniao.cn.alive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

public class DaemonHolder {
    /**
     * Cached canonical class name that DaemonUtil.isServiceRunning matches against.
     */
    private static String mServiceCanonicalName;
    static Context mContext;
    static Class<? extends Service> mService;

    private DaemonHolder() {
    }

    /**
     * Each call replaces the stored context and class, so a later init redirects all further
     * starts and stops.
     */
    public static void init(Context context, Class<? extends AbsHeartBeatService> service) {
        mContext = context;
        mService = service;
        mServiceCanonicalName = mService.getCanonicalName();

        startService();
    }

    /**
     * 开启服务
     */
    public static void startService() {
        // Calls made before init are ignored without any error.
        if (mContext != null && mService != null) {

            //服务在运行，直接返回，防止重复启动
            if (DaemonUtil.isServiceRunning(mContext, mServiceCanonicalName)) {
                // Returning here also skips job scheduling and component enabling. Those steps run
                // only when a start is actually attempted.
                return;
            }

            try {
                //Android 8.0 及以上启动前台服务
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later, a service started this way must call startForeground
                    // soon after it starts, or the system stops it.
                    mContext.startForegroundService(new Intent(mContext, mService));
                } else {
                    mContext.startService(new Intent(mContext, mService));
                }
                Log.d("--TAG--", "startService: 启动服务");
            } catch (Exception e) {
                // A failed start is printed and swallowed, so the job scheduling below still runs.
                e.printStackTrace();
            }

            // 非小米手机再用 JobService 定时拉起服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !DaemonUtil.isXiaomi()) {
                // scheduleJobService cancels the app's jobs before scheduling, so repeated starts
                // leave one pending job.
                JobSchedulerService.scheduleJobService(mContext);
                Log.d("--TAG--", "startService: 启动 JobService");
            }

            // 把这个组件的状态设为 ENABLED 启用状态，并且不杀死应用程序
            mContext.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(mContext.getPackageName(), mService.getName()),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );
        }
    }

    /**
     * 停止服务
     */
    public static void stopService() {
        if (mContext != null && mService != null) {
            // Only a running service is stopped. The job and any alarm stay scheduled.
            if (DaemonUtil.isServiceRunning(mContext, mServiceCanonicalName)) {
                try {
                    mContext.stopService(new Intent(mContext, mService));
                    Log.d("--TAG--", "stopService: 停止服务");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 利用AlarmManager 定时重启服务
     */
    public static void restartService(Context context, Class<?> cls) {
        Log.d("--TAG--", "restartService: 重启服务 AlarmManager");

        // Uses only its arguments, not the stored fields, so it works before init. A null class
        // does nothing beyond the log line.
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.setPackage(context.getPackageName());
        // On O and later the alarm starts the service as a foreground service; earlier versions
        // use a plain start. FLAG_ONE_SHOT lets the PendingIntent be sent only once.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 1, intent, PendingIntent.FLAG_ONE_SHOT)
                : PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // An ELAPSED_REALTIME alarm does not wake the device. It fires at the first wake after
            // the interval has passed.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + DaemonUtil.getIntervalTime(), pendingIntent);
        }
    }
}
