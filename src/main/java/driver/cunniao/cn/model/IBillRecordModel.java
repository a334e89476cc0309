/*
 * Declares a lookup of a bill's record by waybill number.
 */
package driver.cunniao.cn.model;

public interface IBillRecordModel {
    void getBillRecord(String waybillNumber);
}
