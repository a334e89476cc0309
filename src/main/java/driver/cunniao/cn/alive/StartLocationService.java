/*
 * Keeps the latest location fix and, on each heartbeat, posts it with the stored token to a remote
 * endpoint. onCreate reads the token and starts location requests, whose results arrive as
 * Messages on mHandler. mHandler caches each fix in mLocationInfo and in DataManager.
 * onStartService promotes the service to the foreground with a notification. The heartbeat methods
 * give the base class a 5 s start delay and a 30 s interval, and each heartbeat calls
 * upLoadLocation, which does nothing until a first fix exists.
 */
package driver.cunniao.cn.alive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.R;
import driver.cunniao.cn.application.AppApplication;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestUploaLoca;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.amap.LocationInfo;
import driver.cunniao.cn.utils.amap.LocationNetWorkUtils;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

public class StartLocationService extends AbsHeartBeatService {


    private AppPreferences mAppPreferences;
    private String mToken;
    private LocationNetWorkUtils mLocationUtils;
    private LocationInfo mLocationInfo;

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the service; each message's obj must be a LocationInfo or the cast throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LocationInfo locationInfo = (LocationInfo) msg.obj;
            mLocationInfo = locationInfo;
            DataManager.getInstance().setmLocationInfo(locationInfo);
        }
    };
    /**
     * Set after the first channel creation so that later calls to buildNotification skip
     * recreating it within this service instance.
     */
    private boolean isCreateChannel;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppPreferences = new AppPreferences(AppApplication.sApp);
        // Falls back to an empty string when no token is stored; the value is later sent as the
        // upload's mobile number.
        mToken = mAppPreferences.getString("token", "");
        //初始化定位
        mLocationUtils = new LocationNetWorkUtils(getApplicationContext());
        //请求定位，结果回调到mHandler
        mLocationUtils.requestLocation(mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("StartLocationService", "service destroy");

        // Releases the location helper created in onCreate.
        if (null != mLocationUtils) {
            mLocationUtils.onDestory();
        }
    }

    @Override
    public void onStartService() {
        // The id must be non-zero for startForeground, and the same id updates this one ongoing
        // notification.
        startForeground(1, buildNotification());
    }

    @Override
    public void onStopService() {

    }

    @Override
    public void startArm() {
    }

    private Notification buildNotification()
    {
        Notification.Builder builder = null;
        Notification notification = null;
        // From Android O a notification must name a channel; this channel's id is the app's
        // package name.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = getPackageName();
            if(!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//开启通知指示灯
                notificationChannel.setLightColor(Color.BLUE);//指示灯颜色
                notificationChannel.setShowBadge(true); //是否在久按桌面图标时显示此渠道的通知
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(AppApplication.sApp, channelId);
        } else {
            builder = new Notification.Builder(AppApplication.sApp);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("货运助手")
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        // Below Jelly Bean build() is unavailable, so the older getNotification call is used
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            return builder.getNotification();
        }
        return notification;
    }

    /**
     * The channel's name as shown in the system's notification settings.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";




    /**
     * 心跳相关---------------------------------------------------------------------
     */

    /*开始执行的延迟(ms)**/
    @Override
    public long getDelayExecutedMillis() {
        // The first heartbeat comes 5000 ms after start.
        return 5000L;
    }

    /*发送到服务器的心跳间隔(ms)**/
    @Override
    public long getHeartBeatMillis() {
        // With this interval the location is sent every 30000 ms, about twice a minute.
        return 30 * 1000L;
    }

    @Override
    public void onHeartBeat() {
        upLoadLocation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void upLoadLocation() {
        // Heartbeats that fire before the first fix reaches mHandler send nothing.
        if (mLocationInfo != null) {
            Log.d("StartLocationService", "uploading");
            Log.d("StartLocationService", "Latitude=" + mLocationInfo.getLatitude() + "   Longitude=" + mLocationInfo.getLongitude());
            RequestUploaLoca resquest = new RequestUploaLoca();
            resquest.setMobileNumber(mToken);
            resquest.setLatitude(mLocationInfo.getLatitude());
            resquest.setLongitude(mLocationInfo.getLongitude());
            BaseRequest baseRequest = new BaseRequest();
            // Serializes the request to a JSON string and places that string inside the wrapper,
            // so the posted body is JSON holding the request as an escaped string value.
            baseRequest.setEncrypt(new Gson().toJson(resquest));
            String json = new Gson().toJson(baseRequest);
            // Runs asynchronously; failures are only logged with no retry, and the next heartbeat
            // sends the newest fix.
            OkHttpUtils.postString().url("https://api.driverapp.example/cms/caravan/waybill/synchronizedWaybillTrack").mediaType(MediaType.parse("application/json; charset=utf-8")).content(json).build().execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // String.valueOf turns a null message into the text "null" before it is
                    // logged.
                    Log.e("StartLocationService",String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(SimpleResponse response, int id) {
                    Log.d("StartLocationService", response.getMsg());
                }
            });
        }
    }


}
