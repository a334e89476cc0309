/*
 * Describes one batch of waybills for a driver's trip: its status, times, money totals, weights
 * and the list of individual WaybillDto entries. It also serves as a row for a multi-type list
 * adapter through the adapter library's MultiItemEntity interface. Apart from getItemType and the
 * static serialVersionUID accessor, every method is a plain getter or setter on one field.
 * getItemType derives the row type from isFrontShow, so an item's display type follows that status
 * string and not the separate type field.
 */
package driver.cunniao.cn.entity.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import driver.cunniao.cn.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 司机要每趟的数据
 * </p>
 *
 */
public class CaravanWaybillDto implements Serializable,MultiItemEntity {

    /**
     * Fixed at 1 so that Java serialization does not derive a fresh id from the class shape each
     * time the class changes.
     */
    private static final long serialVersionUID=1L;

    private String batchNumber;//"MN18040911373"
    private String carNumber;
    private String batchWaybillStatus;
    private String endTime;
    private String pageHead;//页首
    private String pageTail;//页尾
    private String startTime;
    /**
     * waybillCost and waybillTotal are separate string amounts, and neither is computed from the
     * other or from billList.
     */
    private String waybillCost;//总金额
    private String isSignStatus;//是否可签单
    /**
     * getBillList and setBillList hand over the list reference itself, so changing the returned
     * list changes this object's list.
     */
    private List<WaybillDto> billList;
    /**
     * Not read by getItemType; the adapter's row type comes from isFrontShow instead.
     */
    private int type;
    /**
     * An int, so it reads 0 until it is set, and the class attaches no meaning to 0 or to any
     * other value.
     */
    private int dispatchBill;//是否已经签到
    private String loadPic;
    private String lineId;//供应商线路
    private String platformCompanyName;
    private String driverPhone;
    private String waybillTotal;//运费总价
    /**
     * A boxed Integer, unlike the int fields, so the page number and page size can stay null when
     * they are not sent.
     */
    private Integer pageNum;//当前页码
    private Integer pageSize;//每页显示条数
    private String isFrontShow;//前台显示类型 1卡板中转 运完了 现在过磅中 2正常司机待过磅  3过磅完成
    private String settleCenterName;//结算中心
    /**
     * billingRules and settleWeightBasis are ints, so they read as 0 when never set, and the class
     * gives their values no meaning.
     */
    private int billingRules;//计费规则
    private int settleWeightBasis;//结算净重
    private String evaluateCustomerState;//1：已评价 0.未评价
    private String damageCargoRules;//破损赔偿规则
    /**
     * Weights are strings, and isLoadingWeight and isUnloadingWeight are separate flags that this
     * class never sets from whether these strings are filled.
     */
    private String loadingWeight;//装货重量 千克kg
    private String unloadingWeight;//卸货重量 千克kg
    private String isLoadingWeight;//1 --装货重量有值
    private String isUnloadingWeight;//1 --卸货重量有值

    public String getIsLoadingWeight() {
        return isLoadingWeight;
    }

    public void setIsLoadingWeight(String isLoadingWeight) {
        this.isLoadingWeight = isLoadingWeight;
    }

    public String getIsUnloadingWeight() {
        return isUnloadingWeight;
    }

    public void setIsUnloadingWeight(String isUnloadingWeight) {
        this.isUnloadingWeight = isUnloadingWeight;
    }

    public String getDamageCargoRules() {
        return damageCargoRules;
    }

    public void setDamageCargoRules(String damageCargoRules) {
        this.damageCargoRules = damageCargoRules;
    }

    public String getLoadingWeight() {
        return loadingWeight;
    }

    public void setLoadingWeight(String loadingWeight) {
        this.loadingWeight = loadingWeight;
    }

    public String getUnloadingWeight() {
        return unloadingWeight;
    }

    public void setUnloadingWeight(String unloadingWeight) {
        this.unloadingWeight = unloadingWeight;
    }

    public int getBillingRules() {
        return billingRules;
    }

    public void setBillingRules(int billingRules) {
        this.billingRules = billingRules;
    }

    public int getSettleWeightBasis() {
        return settleWeightBasis;
    }

    public void setSettleWeightBasis(int settleWeightBasis) {
        this.settleWeightBasis = settleWeightBasis;
    }

    public String getEvaluateCustomerState() {
        return evaluateCustomerState;
    }

    public void setEvaluateCustomerState(String evaluateCustomerState) {
        this.evaluateCustomerState = evaluateCustomerState;
    }


    public String getIsFrontShow() {
        return isFrontShow;
    }

    public void setIsFrontShow(String isFrontShow) {
        this.isFrontShow = isFrontShow;
    }

    public String getSettleCenterName() {
        return settleCenterName;
    }

    public void setSettleCenterName(String settleCenterName) {
        this.settleCenterName = settleCenterName;
    }


    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public int getDispatchBill() {
        return dispatchBill;
    }

    public void setDispatchBill(int dispatchBill) {
        this.dispatchBill = dispatchBill;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLoadPic() {
        return loadPic;
    }

    public void setLoadPic(String loadPic) {
        this.loadPic = loadPic;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getPlatformCompanyName() {
        return platformCompanyName;
    }

    public void setPlatformCompanyName(String platformCompanyName) {
        this.platformCompanyName = platformCompanyName;
    }

    public String getBatchWaybillStatus() {
        return batchWaybillStatus;
    }

    public void setBatchWaybillStatus(String batchWaybillStatus) {
        this.batchWaybillStatus = batchWaybillStatus;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getWaybillCost() {
        return waybillCost;
    }

    public void setWaybillCost(String waybillCost) {
        this.waybillCost = waybillCost;
    }

    public String getWaybillTotal() {
        return waybillTotal;
    }

    public void setWaybillTotal(String waybillTotal) {
        this.waybillTotal = waybillTotal;
    }

    public List<WaybillDto> getBillList() {
        return billList;
    }

    public void setBillList(List<WaybillDto> billList) {
        this.billList = billList;
    }


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPageHead() {
        return pageHead;
    }

    public void setPageHead(String pageHead) {
        this.pageHead = pageHead;
    }

    public String getPageTail() {
        return pageTail;
    }

    public void setPageTail(String pageTail) {
        this.pageTail = pageTail;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getIsSignStatus() {
        return isSignStatus;
    }

    public void setIsSignStatus(String isSignStatus) {
        this.isSignStatus = isSignStatus;
    }

    /**
     * Gives the multi-item adapter the view type for this row. isFrontShow is first passed through
     * StringUtil.formatStringTo0, and Integer.valueOf then parses the result; if that result is
     * "2", the row type is 2. Integer.valueOf throws NumberFormatException for any result that is
     * not a whole number within int range, so for such input this method throws instead of
     * returning a type.
     */
    @Override
    public int getItemType() {
        return Integer.valueOf(StringUtil.formatStringTo0(isFrontShow));
    }

    /**
     * Static accessor for the serialVersionUID constant; it returns 1 and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
