/*
 * Carries a phone number with a page number and page size, all fixed at construction and
 * unchecked.
 */
package driver.cunniao.cn.entity.request;

public class RequestMsgList {
    private String phone;
    private int pageNum;
    private int pageSize;

    public RequestMsgList(String phone, int pageNum, int pageSize) {
        this.phone = phone;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
