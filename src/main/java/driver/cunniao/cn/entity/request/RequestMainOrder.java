/*
 * Waybill list query with two constructors: one filters by step, the other by a start and end
 * time. Fields that the chosen constructor skips stay null. step is an Integer, so in the
 * time-range form it remains null, where an int would have read 0.
 */
package driver.cunniao.cn.entity.request;

/**
 * 运单列表：按状态分页，或按时间段搜索
 */
public class RequestMainOrder {
    private String driverPhone;
    private Integer step;//1进行中 2已完成 3全部
    private String startTime;//yyyy-MM-dd HH:mm:ss
    private String endTime;
    private int pageNum;
    private int pageSize;

    public RequestMainOrder(String driverPhone, int step, int pageNum, int pageSize) {
        this.driverPhone = driverPhone;
        this.step = step;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * In the time-range form, step stays null, and both times follow the pattern noted on
     * startTime.
     */
    public RequestMainOrder(String driverPhone, String startTime, String endTime, int pageNum, int pageSize) {
        this.driverPhone = driverPhone;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
