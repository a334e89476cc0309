/*
 * Holds a fleet leader's name and phone. The class is read-only and Serializable.
 */
package driver.cunniao.cn.entity.dto;

import java.io.Serializable;

/**
 * 车队长
 */
public class CarLeaderInfo implements Serializable {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
