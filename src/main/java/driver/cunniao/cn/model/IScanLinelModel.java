/*
 * Declares a paged line query by customer id and line name.
 */
package driver.cunniao.cn.model;

public interface IScanLinelModel {
    void getCustomerId(String customerId, String lineName, int pageNumber, int pageSize);
}
