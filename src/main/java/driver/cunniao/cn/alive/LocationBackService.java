package driver.cunniao.cn.alive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.application.AppApplication;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestUploaLoca;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.amap.LocationInfo;
import driver.cunniao.cn.utils.amap.LocationNetWorkUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Description: 位置上传服务
 */
public class LocationBackService extends Service {

    private AppPreferences mAppPreferences;
    private String mToken;
    private LocationNetWorkUtils mLocationUtils;
    /**
     * Volatile because mHandler writes it on the main thread while the Timer thread reads it in
     * upLoadLocation.
     */
    private volatile LocationInfo mLocationInfo;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the service, so location
     * results are applied on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a LocationInfo or the cast throws. Each fix also goes to DataManager
            // so other code can read the latest position.
            LocationInfo locationInfo = (LocationInfo) msg.obj;
            mLocationInfo = locationInfo;
            DataManager.getInstance().setmLocationInfo(locationInfo);
        }
    };
    /**
     * The Timer runs every tick on one background thread, one tick after another.
     */
    private Timer timer = new Timer();
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Enters the foreground first, before location setup, the timer and the wake lock.
        serviceOnCreate(this);
        mAppPreferences = new AppPreferences(AppApplication.sApp);
        mToken = mAppPreferences.getString("token", "");
        //初始化定位
        mLocationUtils = new LocationNetWorkUtils(getApplicationContext());
        //请求定位，结果回调到mHandler
        mLocationUtils.requestLocation(mHandler);
        //开启心跳，按延迟和间隔定时上传位置
        timer.schedule(timerTask, getDelayExecutedMillis(), getHeartBeatMillis());
        //保持CPU唤醒
        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off so the timer keeps firing.
        // It has no timeout and is held until onDestroy.
        wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LocationBackService.class.getName());
        wakeLock.acquire();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer first so no upload starts during teardown. A cancelled Timer cannot be
        // scheduled again.
        timer.cancel();
        if (null != mLocationUtils) {
            mLocationUtils.onDestory();
        }
        // The isHeld check is needed because releasing a lock that is not held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void serviceOnCreate(Service service) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ID is fixed, so creating it again on a later start reuses the existing
            // channel.
            String CHANNEL_ONE_ID = "CHANNEL_ONE_ID";
            String CHANNEL_ONE_NAME = "推送保护服务";
            NotificationChannel notificationChannel = null;
            // A foreground service must show a notification. Minimum importance with no sound,
            // lights or badge keeps it quiet.
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
            Notification.Builder builder = new Notification.Builder(service, CHANNEL_ONE_ID);

            notification = builder.build();
        } else {

            notification = new Notification.Builder(service).build();
        }
        // FLAG_NO_CLEAR stops "clear all" from removing the notification.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // The ID must be non-zero. StartLocationService uses the same ID 1.
        service.startForeground(1, notification);
    }

    /**
     * 心跳相关---------------------------------------------------------------------
     */

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            upLoadLocation();
        }
    };

    private void upLoadLocation() {
        // Ticks before the first fix send nothing. They are skipped, not queued.
        if (mLocationInfo != null) {
            Log.d("StartLocationService", "uploading");
            Log.d("StartLocationService", "Latitude=" + mLocationInfo.getLatitude() + "   Longitude=" + mLocationInfo.getLongitude());
            RequestUploaLoca resquest = new RequestUploaLoca();
            // The stored token goes in the mobile-number field. It is "" when no token was saved.
            resquest.setMobileNumber(mToken);
            resquest.setLatitude(mLocationInfo.getLatitude());
            resquest.setLongitude(mLocationInfo.getLongitude());
            BaseRequest baseRequest = new BaseRequest();
            // The payload is encoded twice. The request becomes a JSON string in the encrypt
            // field, and the wrapper is serialized again, so the inner JSON arrives as an escaped
            // string.
            baseRequest.setEncrypt(new Gson().toJson(resquest));
            String json = new Gson().toJson(baseRequest);
            OkHttpUtils.postString().url("https://api.driverapp.example/cms/caravan/waybill/synchronizedWaybillTrack").mediaType(MediaType.parse("application/json; charset=utf-8")).content(json).build().execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // String.valueOf turns a null message into "null", because Log rejects a null
                    // message.
                    Log.e("StartLocationService",String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(SimpleResponse response, int id) {
                    Log.d("StartLocationService", response.getMsg());
                }
            });
        }
    }

    /*开始执行的延迟(ms)**/
    public long getDelayExecutedMillis() {
        // Wait 1000 ms before the first upload.
        return 1000L;
    }

    /*发送到服务器的心跳间隔(ms)**/
    public long getHeartBeatMillis() {
        // 3 * 60 * 1000 = 180000 ms, one upload every three minutes.
        return 3 * 60 * 1000L;
    }

}
