package driver.cunniao.cn.alive.location;

import android.content.Context;

/**
 * Hooks a location service calls at startup and after each fix. The flags report the Wi-Fi and GPS
 * state at that moment.
 */
public interface IWifiAutoCloseDelegate
{

    /**
     * 定位服务启动的时候初始化一次
     * @param context
     */
    public void initOnServiceStarted(Context context);


    /**
     * 定位是不是有效
     * @param context
     */
    public boolean isUseful(Context context);


    /**
     * 定位失败时调用
     * @param context
     * @param errorCode
     * @param isWifiActive
     * @param hasGPS
     */
    public void onLocateFail(Context context, int errorCode, boolean isWifiActive, boolean hasGPS);


    /**
     * 定位成功时调用
     * @param context
     * @param isWifiActive
     * @param hasGPS
     */
    public void onLocateSuccess(Context context, boolean isWifiActive, boolean hasGPS);

}
