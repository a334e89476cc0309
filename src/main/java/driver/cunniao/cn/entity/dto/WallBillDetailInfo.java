/*
 * Holds the full detail of one waybill as mutable fields: cargo and weight values, an address
 * object and a goods list, stage times, payment amounts and codes, the assigned driver and
 * vehicle, and display and edit flags. Each accessor only stores or returns its field, with no
 * validation, conversion or copying, so any holder can change the object at any time. Codes,
 * amounts and times are mostly Strings and read null until set; the six int fields read 0 until
 * set.
 */
package driver.cunniao.cn.entity.dto;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every field starts null or 0 and is filled
 * through the setters one by one.
 */
public class WallBillDetailInfo {
    private String damageCargoRules;//赔偿规则
    private String loadingWeight;//装货重量
    private String unloadingWeight;//卸货重量
    /**
     * Shared reference: the setter stores the caller's object and the getter returns that same
     * object, so edits through either are seen by every holder; null until set.
     */
    private BillAdressInfo addressObj;//地址信息
    /**
     * Arrive, collect, input, reserve, create and update times are all kept as raw text; nothing
     * here parses, checks or orders them.
     */
    private String arriveTime;//运单到达时间
    /**
     * An int, so an object whose setter was never called reads 0, the first rule listed here.
     */
    private int billingRules;//体积转换重量 0 千100公斤 1 泡货转重比（体积/200）
    private String carNumber;//车牌号，未分配车辆时，此字段可能为空
    private String collectTime;//运单签收时间
    private String createTime;
    private String customizedNo;
    /**
     * Reads 0 until set, which under the listed codes means not a dispatch bill.
     */
    private int dispatchBill;//是否为派车单 0不是 1是
    private String driverPhone;//配载司机手机号，未分配司机时，此字段可能为空
    /**
     * Codes are text, so compare with "1".equals(value) rather than numerically; calling equals on
     * the field itself throws NullPointerException while it is unset.
     */
    private String evaluateCustomerState;//评价状态 0 未评价 1 已评价
    /**
     * The setter keeps the caller's list object and the getter hands it back, so adding or
     * removing goods through either reference changes this bill; it is null until set, which is
     * not the same as an empty list.
     */
    private List<BillGoodsInfo> goodsObj;
    private String hasReceipt;//0为无回单，1为有回单
    private String inputTime;//运单录入时间
    /**
     * The is* and has* flags are Strings, not booleans, so a missing value is null rather than
     * false.
     */
    private String isCustomizedNo;
    private String isDeleted;
    private String isLoadingWeight;//装货重量是否启用称重轧差
    private String isReceipt;
    private String isRemark;
    private String isShowMoney;
    private String isSignStatus;//在该状态为用户端时，取状态UserStatus,
    private String isUnloadingWeight;//卸货重量是否启用称重轧差
    private String lineId;
    private String loadPic;
    private String nowPay;
    /**
     * Codes "1" to "3" are text; any other value, including null, is stored exactly as given.
     */
    private String paymentType;//1:未付款、2:付款一半、3:全款
    private String platformCompanyCode;//平台承运公司编码
    private String platformCompanyName;//平台承运公司名称
    private String receiptPic;
    private String remark;
    /**
     * This and waybillCost, nowPay, toPay and tailPay are text, so arithmetic needs parsing first;
     * parsing null or an empty string throws.
     */
    private String replaceCost;//代收货款金额
    private String replaceGoodsPayment;
    private String reserveTime;
    private String settleCenterName;//托运方名称
    /**
     * Reads 0 until set, which is not the one basis listed, so callers should not assume a default
     * basis.
     */
    private int settleWeightBasis;//结算重量依据 1 以装货重量
    private String source;//来源；0 托运方PC版 1 托运方APP 2 客户端小程序 3 司机APP 4 货主小程序 5 收货小程序 6 年审数据
    /**
     * Unlike the int codes above, this and source are text, so "01" and "1" count as different
     * values.
     */
    private String status;//运单状态 见UserStatus
    private String tailPay;
    private String takeGoodsType;//提货方式(0 不提) 1自提 2提货，非门到门需要
    private String toPay;
    /**
     * Reads 0 until set, the driver-opened case.
     */
    private int type;// 0 司机开单 1 托运方开单
    private String updateTime;
    private String url;//地址映射的url
    private String urlMessage;
    private String waybillCost;//总运费
    private String waybillNumber;//运单编号

    /**
     * The weight-offset flags pair with loadingWeight and unloadingWeight but are set separately;
     * each is stored and returned as text without checks.
     */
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

    public String getReceiptPic() {
        return receiptPic;
    }

    public void setReceiptPic(String receiptPic) {
        this.receiptPic = receiptPic;
    }

    /**
     * Returns the int field declared further down; it reads 0 until its setter is called.
     */
    public int getIsEditLoadPic() {
        return isEditLoadPic;
    }

    public void setIsEditLoadPic(int isEditLoadPic) {
        this.isEditLoadPic = isEditLoadPic;
    }

    public int getIsEditReceiptPic() {
        return isEditReceiptPic;
    }

    public void setIsEditReceiptPic(int isEditReceiptPic) {
        this.isEditReceiptPic = isEditReceiptPic;
    }

    /**
     * Declared after their accessors; Java lets methods use fields declared later, so moving these
     * lines changes nothing.
     */
    private int isEditLoadPic;
    private int isEditReceiptPic;

    /**
     * Stores the rules text as given, with no length or content checks.
     */
    public void setDamageCargoRules(String damageCargoRules) {
        this.damageCargoRules = damageCargoRules;
    }

    public String getDamageCargoRules() {
        return damageCargoRules;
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

    public void setEvaluateCustomerState(String evaluateCustomerState) {
        this.evaluateCustomerState = evaluateCustomerState;
    }

    public String getEvaluateCustomerState() {
        return evaluateCustomerState;
    }

    public void setSettleCenterName(String settleCenterName) {
        this.settleCenterName = settleCenterName;
    }

    public String getSettleCenterName() {
        return settleCenterName;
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

    public String getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(String isReceipt) {
        this.isReceipt = isReceipt;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getPlatformCompanyName() {
        return platformCompanyName;
    }

    public void setPlatformCompanyName(String platformCompanyName) {
        this.platformCompanyName = platformCompanyName;
    }

    public String getPlatformCompanyCode() {
        return platformCompanyCode;
    }

    public void setPlatformCompanyCode(String platformCompanyCode) {
        this.platformCompanyCode = platformCompanyCode;
    }

    public String getNowPay() {
        return nowPay;
    }

    public void setNowPay(String nowPay) {
        this.nowPay = nowPay;
    }

    public String getToPay() {
        return toPay;
    }

    public void setToPay(String toPay) {
        this.toPay = toPay;
    }

    public String getTailPay() {
        return tailPay;
    }

    public void setTailPay(String tailPay) {
        this.tailPay = tailPay;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getWaybillCost() {
        return waybillCost;
    }

    public void setWaybillCost(String waybillCost) {
        this.waybillCost = waybillCost;
    }

    public String getReplaceCost() {
        return replaceCost;
    }

    public void setReplaceCost(String replaceCost) {
        this.replaceCost = replaceCost;
    }

    public String getReplaceGoodsPayment() {
        return replaceGoodsPayment;
    }

    public void setReplaceGoodsPayment(String replaceGoodsPayment) {
        this.replaceGoodsPayment = replaceGoodsPayment;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getHasReceipt() {
        return hasReceipt;
    }

    public void setHasReceipt(String hasReceipt) {
        this.hasReceipt = hasReceipt;
    }

    public String getTakeGoodsType() {
        return takeGoodsType;
    }

    public void setTakeGoodsType(String takeGoodsType) {
        this.takeGoodsType = takeGoodsType;
    }

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public BillAdressInfo getAddressObj() {
        return addressObj;
    }

    public void setAddressObj(BillAdressInfo addressObj) {
        this.addressObj = addressObj;
    }

    public List<BillGoodsInfo> getGoodsObj() {
        return goodsObj;
    }

    public void setGoodsObj(List<BillGoodsInfo> goodsObj) {
        this.goodsObj = goodsObj;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Setter for unloadingWeight, placed apart from its getter further up; it stores the value as
     * given.
     */
    public void setUnloadingWeight(String unloadingWeight) {
        this.unloadingWeight = unloadingWeight;
    }

    public String getIsShowMoney() {
        return isShowMoney;
    }

    public void setIsShowMoney(String isShowMoney) {
        this.isShowMoney = isShowMoney;
    }

    /**
     * url and urlMessage are stored and returned unchanged; nothing here builds or checks the
     * address.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlMessage() {
        return urlMessage;
    }

    public void setUrlMessage(String urlMessage) {
        this.urlMessage = urlMessage;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * Holds a status code as text, like status; neither is checked against any list here.
     */
    public String getIsSignStatus() {
        return isSignStatus;
    }

    public void setIsSignStatus(String isSignStatus) {
        this.isSignStatus = isSignStatus;
    }

    /**
     * customizedNo sits beside the isCustomizedNo flag; the two are set separately, so nothing
     * keeps them consistent.
     */
    public String getCustomizedNo() {
        return customizedNo;
    }

    public void setCustomizedNo(String customizedNo) {
        this.customizedNo = customizedNo;
    }

    /**
     * remark and isRemark are likewise independent fields.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsCustomizedNo() {
        return isCustomizedNo;
    }

    public void setIsCustomizedNo(String isCustomizedNo) {
        this.isCustomizedNo = isCustomizedNo;
    }

    public String getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(String isRemark) {
        this.isRemark = isRemark;
    }
}
