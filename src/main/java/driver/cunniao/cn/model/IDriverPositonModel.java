/*
 * Declares a position lookup for a waybill by its number.
 */
package driver.cunniao.cn.model;

public interface IDriverPositonModel {
    void getPositionInfo(String waybillNumber);
}
