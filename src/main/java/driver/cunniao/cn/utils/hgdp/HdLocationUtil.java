/*
 * Reports the start and the end of a waybill to the location SDK. A process-wide singleton holds
 * the application context. Each call wraps one waybill's number, addresses and vehicle number in a
 * one-element ShippingNoteInfo array. A per-call listener then only logs the SDK's success or
 * failure. Nothing is stored between calls, so startOrder and stopOrder are paired only by passing
 * the same waybill number.
 */
package driver.cunniao.cn.utils.hgdp;

import android.content.Context;
import android.util.Log;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.OnResultListener;
import com.hdgq.locationlib.ShippingNoteInfo;

import java.util.List;

/**
 * Description: 交通部网络货运监测平台定位上报：发车时开始、到达时结束运单
 */
public class HdLocationUtil {

    private static final String TAG = "HdLocationUtil";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile HdLocationUtil sInstance;
    private final Context mContext;

    private HdLocationUtil(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold an
        // Activity alive; it falls back to the given context otherwise.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context argument is used only on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static HdLocationUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HdLocationUtil.class) {
                if (sInstance == null) {
                    sInstance = new HdLocationUtil(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 发车：开始上报运单
     */
    public void startOrder(String waybillNumber, String startAddr, String endAddr, String settleCenterName, String carNumber) {
        // settleCenterName is not part of the SDK request; it is only carried into the listener
        // for the success log line.
        LocationOpenApi.start(mContext, buildInfo(waybillNumber, startAddr, endAddr, carNumber), new ResultListener("start", waybillNumber, settleCenterName));
    }

    /**
     * 到达：结束上报运单
     */
    public void stopOrder(String waybillNumber, String startAddr, String endAddr, String settleCenterName, String carNumber) {
        LocationOpenApi.stop(mContext, buildInfo(waybillNumber, startAddr, endAddr, carNumber), new ResultListener("stop", waybillNumber, settleCenterName));
    }

    /**
     * Builds the single-entry array that start and stop take; only these four fields are set here.
     */
    private ShippingNoteInfo[] buildInfo(String waybillNumber, String startAddr, String endAddr, String carNumber) {
        ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(waybillNumber);
        info.setStartLocationText(startAddr);
        info.setEndLocationText(endAddr);
        info.setVehicleNumber(carNumber);
        return new ShippingNoteInfo[]{info};
    }

    /**
     * Static so it holds no reference to the outer instance; action labels each log line as start
     * or stop.
     */
    private static class ResultListener implements OnResultListener {
        private final String action;
        private final String waybillNumber;
        private final String settleCenterName;

        ResultListener(String action, String waybillNumber, String settleCenterName) {
            this.action = action;
            this.waybillNumber = waybillNumber;
            this.settleCenterName = settleCenterName;
        }

        @Override
        public void onSuccess(List<ShippingNoteInfo> list) {
            Log.d(TAG, action + " success: " + waybillNumber + " " + settleCenterName);
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            Log.e(TAG, action + " fail: " + waybillNumber + " " + errorCode + " " + errorMsg);
        }
    }
}
