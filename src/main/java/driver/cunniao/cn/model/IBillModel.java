/*
 * Declares a paged bill-list query by driver phone, page number, page size and start time.
 */
package driver.cunniao.cn.model;

public interface IBillModel {
    void getBillList(String driverPhone, int pageNumber, int pageSize, String startTime);
}
