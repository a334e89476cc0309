/*
 * One waybill within a batch, covering identifiers, status, sending and receiving regions,
 * settlement centre, plate, company, cost, payment and receipt fields, voiding data, loading and
 * unloading weights, and four int codes. Status, payment result and the void flag are text values,
 * so checks must compare strings. The class is Serializable and read-only.
 */
package driver.cunniao.cn.entity.dto;

import java.io.Serializable;

/**
 * 批次中的单个运单
 */
public class WaybillDto implements Serializable {
    private String waybillNumber;
    /**
     * batchNumber links the waybill to its batch; CombineBillDto groups these entries under a
     * batch-wide status.
     */
    private String batchNumber;
    private String status;//已接单 待发车 已装货 运输中 已到达 已签收
    private String sendProvince;
    private String sendCity;
    private String sendArea;
    private String receiveProvince;
    private String receiveCity;
    private String receiveArea;
    private String settleCenterName;
    private String carNumber;
    private String platformCompanyName;
    /**
     * The cost is kept as text, so totals across waybills must parse each value first.
     */
    private String waybillCost;
    private String paymentType;
    private String evaluateCustomerState;
    /**
     * hasReceipt and isReceipt are separate string fields that are read independently.
     */
    private String hasReceipt;
    private String isReceipt;
    private String loadPic;
    private String payResult;//未支付 部分支付 已支付
    /**
     * The reason only has meaning when isDeleted marks the waybill as voided.
     */
    private String reason;//作废原因
    private String isDeleted;//1作废
    private String loadingWeight;//千克
    private String unloadingWeight;//千克
    /**
     * The four int codes that follow read 0 when unset, so a 0 cannot be told apart from an
     * explicit value.
     */
    private int type;
    /**
     * dispatchBill is an int here but a String in ScanDetailInfo.
     */
    private int dispatchBill;
    private int billingRules;
    private int settleWeightBasis;

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getSendArea() {
        return sendArea;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public String getReceiveArea() {
        return receiveArea;
    }

    public String getSettleCenterName() {
        return settleCenterName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getPlatformCompanyName() {
        return platformCompanyName;
    }

    public String getWaybillCost() {
        return waybillCost;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getEvaluateCustomerState() {
        return evaluateCustomerState;
    }

    public String getHasReceipt() {
        return hasReceipt;
    }

    public String getIsReceipt() {
        return isReceipt;
    }

    public String getLoadPic() {
        return loadPic;
    }

    public String getPayResult() {
        return payResult;
    }

    public String getReason() {
        return reason;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getLoadingWeight() {
        return loadingWeight;
    }

    public String getUnloadingWeight() {
        return unloadingWeight;
    }

    public int getType() {
        return type;
    }

    public int getDispatchBill() {
        return dispatchBill;
    }

    public int getBillingRules() {
        return billingRules;
    }

    public int getSettleWeightBasis() {
        return settleWeightBasis;
    }
}
