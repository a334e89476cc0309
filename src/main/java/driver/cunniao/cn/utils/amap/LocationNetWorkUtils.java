/*
 * Wraps an AMap location client that reports continuously. requestLocation tears down any previous
 * client and configures high-accuracy updates every 10 seconds with address lookup. Each
 * successful fix goes to the caller's Handler as a LocationInfo in Message.obj. onDestory stops
 * and releases the client, and the owner must call it when done or updates keep arriving.
 */
package driver.cunniao.cn.utils.amap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Description: 高德持续定位，每次定位成功把LocationInfo作为Message.obj发给Handler
 */
public class LocationNetWorkUtils {

    private static final String TAG = "LocationNetWorkUtils";
    /*定位间隔(ms)**/
    private static final long LOCATION_INTERVAL = 10 * 1000L;

    private final Context mContext;
    /**
     * Null when no session is active. At most one client exists at a time.
     */
    private AMapLocationClient mLocationClient;

    public LocationNetWorkUtils(Context context) {
        mContext = context;
    }

    /**
     * 开始定位，结果回调到handler
     */
    public void requestLocation(final Handler handler) {
        // Stops any earlier client first, so repeated calls never leave two clients reporting to
        // different handlers.
        onDestory();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(LOCATION_INTERVAL);
        // Required for getAddress to be filled in the results.
        option.setNeedAddress(true);
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Error code 0 means success. Failures are only logged, so the handler hears
                // nothing until a later fix succeeds.
                if (location == null || location.getErrorCode() != 0) {
                    Log.e(TAG, "定位失败: " + (location == null ? "null" : location.getErrorCode() + " " + location.getErrorInfo()));
                    return;
                }
                // The message is delivered on the handler's own thread, which decides where the
                // LocationInfo is handled.
                Message msg = handler.obtainMessage();
                msg.obj = new LocationInfo(location.getLatitude(), location.getLongitude(), location.getAddress());
                handler.sendMessage(msg);
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * 停止并销毁定位
     */
    public void onDestory() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // After onDestroy the client is released, so the field is cleared and the next request
            // builds a new client.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
