/*
 * Describes a route whose orders are taken by scanning: project and sender, cargo and unit, pickup
 * and delivery places, amounts, default price and weight, form switches and quantity totals.
 * Several string fields act as switches for the order form: setting, isCustomizedNo, isRemark and
 * isLoadingWeight. The quantity totals use BigDecimal, so they keep exact decimals. billingRules
 * and settleWeightBasis are ints and read 0 when unset, which by the field comment means the
 * fixed-price rule.
 */
package driver.cunniao.cn.entity.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 线路详情（扫码接单）
 */
public class ScanDetailInfo implements Serializable {
    private String projectName;
    private String createTime;
    private String senderName;
    private String senderPhone;
    private String lineName;
    private String cargoName;
    private String cargoType;
    private String unit;//方 吨 车 件 箱 台 块
    /**
     * isShowMoney is a text flag, so checks on it compare strings.
     */
    private String isShowMoney;
    private String setting;//1必须填写重量
    /**
     * The spot, arrive and rest amounts are kept as text, so any sum or comparison must parse them
     * first.
     */
    private String spotAmount;
    private String arriveAmount;
    private String restAmount;
    private String scity;
    private String sdistrict;
    private String senderAddress;
    private String senderAddressDetail;
    private String rcity;
    private String rdistrict;
    private String receiverAddress;
    private String receiverAddressDetail;
    private String receiverPhone;
    /**
     * dispatchBill is a String here, while WaybillDto holds a field of the same name as an int, so
     * values from the two classes cannot be compared directly.
     */
    private String dispatchBill;
    private String defaultMoney;//单价
    private String defaultWeight;//千克
    private String isCustomizedNo;//0不显示 1选填 2必填
    /**
     * isRemark and isLoadingWeight are text switches, read the same way as isCustomizedNo above.
     */
    private String isRemark;
    private String isLoadingWeight;
    /**
     * BigDecimal fields are null when unset, unlike the int fields below, so check for null before
     * doing arithmetic.
     */
    private BigDecimal remaningCount;
    private BigDecimal totalQuantityShipped;
    private BigDecimal volume;
    private BigDecimal quantity;
    private int billingRules;//0一口价
    /**
     * settleWeightBasis is an int, so a missing basis reads as 0.
     */
    private int settleWeightBasis;

    public String getProjectName() {
        return projectName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getLineName() {
        return lineName;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getCargoType() {
        return cargoType;
    }

    public String getUnit() {
        return unit;
    }

    public String getIsShowMoney() {
        return isShowMoney;
    }

    public String getSetting() {
        return setting;
    }

    public String getSpotAmount() {
        return spotAmount;
    }

    public String getArriveAmount() {
        return arriveAmount;
    }

    public String getRestAmount() {
        return restAmount;
    }

    public String getScity() {
        return scity;
    }

    public String getSdistrict() {
        return sdistrict;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getSenderAddressDetail() {
        return senderAddressDetail;
    }

    public String getRcity() {
        return rcity;
    }

    public String getRdistrict() {
        return rdistrict;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverAddressDetail() {
        return receiverAddressDetail;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getDispatchBill() {
        return dispatchBill;
    }

    public String getDefaultMoney() {
        return defaultMoney;
    }

    public String getDefaultWeight() {
        return defaultWeight;
    }

    public String getIsCustomizedNo() {
        return isCustomizedNo;
    }

    public String getIsRemark() {
        return isRemark;
    }

    public String getIsLoadingWeight() {
        return isLoadingWeight;
    }

    public BigDecimal getRemaningCount() {
        return remaningCount;
    }

    public BigDecimal getTotalQuantityShipped() {
        return totalQuantityShipped;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public int getBillingRules() {
        return billingRules;
    }

    public int getSettleWeightBasis() {
        return settleWeightBasis;
    }
}
