/*
 * Holds one car bound to a driver account as a Serializable value object. It is filled all at once
 * through its twelve-argument constructor and then read or changed field by field. Most accessors
 * pass the stored field straight through. getLoadWeight is the exception: it returns the field run
 * through StringUtil.kgToTon, so reading the value back after setLoadWeight need not give the same
 * string.
 */
package driver.cunniao.cn.entity.dto;

import driver.cunniao.cn.utils.StringUtil;

import java.io.Serializable;

public class BindCarInfo implements Serializable {

    private String carNumber;//车牌

    private String mobileNumber;//手机号

    private String carModel;//车型

    private String carLength;//车长

    /**
     * Kept as a double here, while CarInfo keeps maxWeight and fullWeight as strings, so moving
     * values between the two types needs a conversion.
     */
    private double maxWeight;//总重量

    private double fullWeight;//核载重量

    private String carNumberColor;//车牌颜色

    private String verifyStatus;//审核状态

    private String whoCar;//车属

    /**
     * totalWeight and loadWeight are strings that sit beside the numeric maxWeight and fullWeight,
     * and the class never relates the two pairs.
     */
    private String totalWeight;
    private String loadWeight;
    private String rejectMsg;

    public String getRejectMsg() {
        return rejectMsg;
    }

    public void setRejectMsg(String rejectMsg) {
        this.rejectMsg = rejectMsg;
    }

    /**
     * The only constructor takes every field in declaration order and there is no no-argument
     * constructor, so creating an instance needs all twelve values, and the two double arguments
     * cannot be null.
     */
    public BindCarInfo(String carNumber, String mobileNumber, String carModel,
                       String carLength, double maxWeight, double fullWeight,
                       String carNumberColor, String verifyStatus, String whoCar,
                       String totalWeight, String loadWeight, String rejectMsg) {
        this.carNumber = carNumber;
        this.mobileNumber = mobileNumber;
        this.carModel = carModel;
        this.carLength = carLength;
        this.maxWeight = maxWeight;
        this.fullWeight = fullWeight;
        this.carNumberColor = carNumberColor;
        this.verifyStatus = verifyStatus;
        this.whoCar = whoCar;
        this.totalWeight = totalWeight;
        this.loadWeight = loadWeight;
        this.rejectMsg = rejectMsg;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * Returns a derived value rather than the field: the stored string goes through
     * StringUtil.kgToTon on every read, while setLoadWeight stores its argument untouched.
     */
    public String getLoadWeight() {
        return StringUtil.kgToTon(loadWeight);
    }

    public void setLoadWeight(String loadWeight) {
        this.loadWeight = loadWeight;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public double getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(double maxWeight) {
        this.maxWeight = maxWeight;
    }

    public double getFullWeight() {
        return fullWeight;
    }

    public void setFullWeight(double fullWeight) {
        this.fullWeight = fullWeight;
    }

    public String getCarNumberColor() {
        return carNumberColor;
    }

    public void setCarNumberColor(String carNumberColor) {
        this.carNumberColor = carNumberColor;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getWhoCar() {
        return whoCar;
    }

    public void setWhoCar(String whoCar) {
        this.whoCar = whoCar;
    }
}
