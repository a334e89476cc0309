/*
 * Paged query for the waybills of one batch, using limit and offSet rather than a page number.
 * Both are ints and stay 0 if their setters are not called.
 */
package driver.cunniao.cn.entity.request;

public class RequestCombineOrder {
    private int limit;
    private int offSet;
    private String batchNumber;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }
}
