/*
 * Location report for one mobile number. latitude and longitude are doubles, so they stay 0.0 if
 * their setters are never called.
 */
package driver.cunniao.cn.entity.request;

/**
 * 定位上报
 */
public class RequestUploaLoca {
    private String mobileNumber;
    private double latitude;
    private double longitude;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
