/*
 * Carries a vehicle's registration and licensing record, references to its document images and an
 * optional trailer, held as strings almost throughout. It is a plain Serializable bean: every
 * field is set and read through its own getter and setter with no checking or conversion, so the
 * string codes noted beside the fields are stored exactly as given. LoginInfo holds one of these
 * in its car field. The trailer field links to a TrailerInfo, which is also Serializable and so is
 * written out together with the car.
 */
package driver.cunniao.cn.entity.dto;

import java.io.Serializable;

public class CarInfo implements Serializable {
    /**
     * An int, so an unset id reads as 0 rather than null; TrailerInfo keeps its id as a String
     * instead.
     */
    private int id;//主键id
    private String carNumber;//'车牌号'
    private String mobileNumber;
    private String carModel;//车型代码 (CarTypeInfo)
    private String carLength;//车长
    /**
     * Weights are strings here, while BindCarInfo carries maxWeight and fullWeight as doubles, so
     * values need converting when passed between the two.
     */
    private String maxWeight;//总重量--kg
    private String fullWeight;//核载重量--kg
    /**
     * The plate colour is a string code here, while TrailerInfo stores its plate colour as an int
     * with a different code list that also has 0 for no plate.
     */
    private String carNumberColor;//车牌颜色：1，蓝色，2.黄色
    private String carType;//车辆类型  0:单车  1:牵引车
    private String licenseNo;//道路运输证号
    private String businessNo;//营运证号
    /**
     * verifyStatus and verify_status are two separate fields, each with its own accessors, and
     * nothing in this class keeps them in step.
     */
    private String verifyStatus;//状态
    /**
     * Stored as a string, not a boolean, so callers must compare it against a code rather than
     * test a flag.
     */
    private String isSuccess;//是否审核成功
    /**
     * Times and dates in this class are plain strings that are never parsed here, so any format
     * passes through unchanged.
     */
    private String createTime;
    private String updateTime;
    private String source;//数据来源2:v2、3:py
    private String travelPermitPeriod;//营运期限
    private String drivingLicenseImage;//营运期限行驶证图片
    private String operationCertificateImage;//营运证图片
    private String withCarImage;//上车正/反面
    private String qualificationNumber;//从业资格证号
    private String qualificationImage;//从业资格证照片
    private String roadTransportLicenseNumber;//道路运输证号
    private String roadTransportLicenseImage;//道路运输证图片
    private String vehicleFrontImage;//车头正面数据

    private String vehicleSideImage;//车辆侧面图片
    private String totalWeight;//总质量
    private String loadWeight;//荷载质量
    private String issueDate;//发证日期
    private String carOwner;//所有人
    private String energyType;//能源种类
    private String useProperty;//使用性质
    private String vin;//车名牌
    private String institution;//发证单位
    private String registerDate;//登记日期
    private String insuranceCardImage;//保险卡
    private String businessImage;//ic卡
    /**
     * Defaults to true, so a freshly built object reports itself as modifiable until
     * setModify(false) is called.
     */
    private boolean isModify = true;//是否可修改
    /**
     * Holds the codes 0, 1 and 2 as text, and the class does not check that a stored value is one
     * of them.
     */
    private String verify_status;//车辆审核状态 0：审核中；1：审核通过；2：审核拒绝
    /**
     * Null until setTrailer is called, and getTrailer hands that null straight to callers, who
     * must check it before reading any trailer fields.
     */
    private TrailerInfo trailer;//挂车信息

    public void setTrailer(TrailerInfo trailer) {
        this.trailer = trailer;
    }

    /**
     * Returns the stored TrailerInfo itself, so changes made through the returned object show up
     * in this car.
     */
    public TrailerInfo getTrailer() {
        return trailer;
    }

    public String getInsuranceCardImage() {
        return insuranceCardImage;
    }

    public void setInsuranceCardImage(String insuranceCardImage) {
        this.insuranceCardImage = insuranceCardImage;
    }

    public String getBusinessImage() {
        return businessImage;
    }

    public void setBusinessImage(String businessImage) {
        this.businessImage = businessImage;
    }

    /**
     * The getter is isModify and the setter is setModify, which under JavaBean boolean naming
     * makes the property modify rather than isModify.
     */
    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    /**
     * The accessor names keep the field's underscore, unlike getVerifyStatus, so code that reads
     * the review code must call this pair specifically.
     */
    public String getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEnergyType() {
        return energyType;
    }

    public void setEnergyType(String energyType) {
        this.energyType = energyType;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public String getUseProperty() {
        return useProperty;
    }

    public void setUseProperty(String useProperty) {
        this.useProperty = useProperty;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    /**
     * totalWeight and loadWeight are separate fields from maxWeight and fullWeight, and setting
     * one pair does not change the other.
     */
    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getLoadWeight() {
        return loadWeight;
    }

    public void setLoadWeight(String loadWeight) {
        this.loadWeight = loadWeight;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    public String getFullWeight() {
        return fullWeight;
    }

    public void setFullWeight(String fullWeight) {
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

    public String getTravelPermitPeriod() {
        return travelPermitPeriod;
    }

    public void setTravelPermitPeriod(String travelPermitPeriod) {
        this.travelPermitPeriod = travelPermitPeriod;
    }


    public String getDrivingLicenseImage() {
        return drivingLicenseImage;
    }

    public void setDrivingLicenseImage(String drivingLicenseImage) {
        this.drivingLicenseImage = drivingLicenseImage;
    }

    public String getOperationCertificateImage() {
        return operationCertificateImage;
    }

    public void setOperationCertificateImage(String operationCertificateImage) {
        this.operationCertificateImage = operationCertificateImage;
    }

    public String getWithCarImage() {
        return withCarImage;
    }

    public void setWithCarImage(String withCarImage) {
        this.withCarImage = withCarImage;
    }

    public String getQualificationNumber() {
        return qualificationNumber;
    }

    public void setQualificationNumber(String qualificationNumber) {
        this.qualificationNumber = qualificationNumber;
    }

    public String getQualificationImage() {
        return qualificationImage;
    }

    public void setQualificationImage(String qualificationImage) {
        this.qualificationImage = qualificationImage;
    }

    public String getRoadTransportLicenseNumber() {
        return roadTransportLicenseNumber;
    }

    public void setRoadTransportLicenseNumber(String roadTransportLicenseNumber) {
        this.roadTransportLicenseNumber = roadTransportLicenseNumber;
    }

    public String getRoadTransportLicenseImage() {
        return roadTransportLicenseImage;
    }

    public void setRoadTransportLicenseImage(String roadTransportLicenseImage) {
        this.roadTransportLicenseImage = roadTransportLicenseImage;
    }

    public String getVehicleFrontImage() {
        return vehicleFrontImage;
    }

    public void setVehicleFrontImage(String vehicleFrontImage) {
        this.vehicleFrontImage = vehicleFrontImage;
    }

    public String getVehicleSideImage() {
        return vehicleSideImage;
    }

    public void setVehicleSideImage(String vehicleSideImage) {
        this.vehicleSideImage = vehicleSideImage;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returned exactly as stored, and null if it was never set, since the class gives it no
     * default.
     */
    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
