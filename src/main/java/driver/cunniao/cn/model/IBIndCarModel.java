/*
 * Declares model calls to fetch a driver's bound car and to unbind a car by mobile number and car
 * number.
 */
package driver.cunniao.cn.model;

public interface IBIndCarModel {
    void getBindCarInfo(String driverId);
    void unbundleCar(String mobileNumber, String carNumber);
}
