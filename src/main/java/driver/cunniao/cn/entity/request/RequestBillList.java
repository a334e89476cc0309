/*
 * Paged bill-list query for one mobile number, fixed at construction. startTime selects a single
 * month in the pattern noted on the field.
 */
package driver.cunniao.cn.entity.request;

public class RequestBillList {
    private String mobileNumber;
    private int pageNum;
    private int pageSize;
    private String startTime;//yyyy-MM

    public RequestBillList(String mobileNumber, int pageNum, int pageSize, String startTime) {
        this.mobileNumber = mobileNumber;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.startTime = startTime;
    }
}
