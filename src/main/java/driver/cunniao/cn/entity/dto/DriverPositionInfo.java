/*
 * One recorded driver position: latitude and longitude as doubles, which read 0.0 when unset, plus
 * the record time as a string.
 */
package driver.cunniao.cn.entity.dto;

public class DriverPositionInfo {
    private double latitude;
    private double longitude;
    private String createTime;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCreateTime() {
        return createTime;
    }
}
