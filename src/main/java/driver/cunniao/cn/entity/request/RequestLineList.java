/*
 * Carries a paged line query: an id, a line name, a page number and a page size. The constructor
 * order is id, lineName, pageNum, pageSize, and nothing checks the page values.
 */
package driver.cunniao.cn.entity.request;

public class RequestLineList {
    private String id;

    public RequestLineList(String id, String lineName, int pageNum, int pageSize) {
        this.id = id;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.lineName = lineName;
    }

    private int pageNum;
    private int pageSize;
    private String lineName;
}
