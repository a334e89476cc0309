/*
 * Declares a paged message-list query for one driver.
 */
package driver.cunniao.cn.model;

public interface IMsgModel {
    void getMsgList(String driverId, int pageNumber, int pageSize);
}
