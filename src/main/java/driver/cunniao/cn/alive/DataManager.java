/*
 * Holds the current driver, location and car info for the whole process. The single instance is
 * created on first use with double-checked locking. Adapters such as OrderCombineAdapter read the
 * driver info from it.
 */
package driver.cunniao.cn.alive;

import driver.cunniao.cn.entity.dto.CarInfo;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.utils.amap.LocationInfo;

public class DataManager {

    /**
     * volatile lets the double-checked lock hand other threads a fully built instance.
     */
    private volatile static DataManager INSTANCE = null;

    private DriverInfo mDriverInfo;//司机信息

    private LocationInfo mLocationInfo;//定位信息

    private CarInfo mCarInfo;

    private DataManager() {

    }


    /**
     * Only the first call that finds INSTANCE null creates an instance. Later calls return the
     * same object until setINSTANCE replaces it.
     */
    public static DataManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DataManager.class) {
                if (INSTANCE == null) {

                    INSTANCE = new DataManager();


                }

            }
        }

        return INSTANCE;
    }

    /**
     * Replaces the shared instance. Passing null makes the next getInstance build a fresh, empty
     * one.
     */
    public static void setINSTANCE(DataManager INSTANCE) {
        DataManager.INSTANCE = INSTANCE;
    }

    public DriverInfo getmDriverInfo() {
        return mDriverInfo;
    }

    public void setmDriverInfo(DriverInfo mDriverInfo) {
        this.mDriverInfo = mDriverInfo;
    }

    public LocationInfo getmLocationInfo() {
        return mLocationInfo;
    }

    public void setmLocationInfo(LocationInfo mLocationInfo) {
        this.mLocationInfo = mLocationInfo;
    }

    public CarInfo getmCarInfo() {
        return mCarInfo;
    }

    public void setmCarInfo(CarInfo mCarInfo) {
        this.mCarInfo = mCarInfo;
    }
}
