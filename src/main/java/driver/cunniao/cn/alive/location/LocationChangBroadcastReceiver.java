/*
 * Handles broadcasts whose action is "location_in_background" by reading an AMapLocation from the
 * "location_data" extra and logging its longitude and latitude. It also reads the current time and
 * the coordinates into locals, but nothing is stored or returned.
 */
package driver.cunniao.cn.alive.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amap.api.location.AMapLocation;

/**
 * Description:接收后台定位广播
 */
public class LocationChangBroadcastReceiver extends BroadcastReceiver {

    public static final String RECEIVER_ACTION = "location_in_background";
    public static final String RECEIVER_DATA = "location_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (intent.getAction().equals(RECEIVER_ACTION)) {
            AMapLocation aMapLocation = intent.getParcelableExtra(RECEIVER_DATA);
            // A missing or absent extra yields null, in which case nothing is logged.
            if(aMapLocation != null) {
                //可用于保存本次位置到本地，供下次比较
                long mCurrentTime = System.currentTimeMillis();
                double mLatitude = aMapLocation.getLatitude();
                double mLongitude = aMapLocation.getLongitude();
                Log.v("定位数据","经度："+aMapLocation.getLongitude()
                        +" 纬度："+aMapLocation.getLatitude());
            }
        }
    }
}
