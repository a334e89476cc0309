/*
 * Pairs a CarInfo with a DriverInfo in one Serializable object; both start null and are read and
 * replaced only through their getters and setters.
 */
package driver.cunniao.cn.entity.dto;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    private CarInfo car;//车辆信息
    private DriverInfo driver;//司机具体信息

    public CarInfo getCar() {
        return car;
    }

    public void setCar(CarInfo car) {
        this.car = car;
    }

    public DriverInfo getDriver() {
        return driver;
    }

    public void setDriver(DriverInfo driver) {
        this.driver = driver;
    }
}
