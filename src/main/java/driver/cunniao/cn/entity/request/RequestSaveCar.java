/*
 * Holds everything entered for one vehicle (plate, registration and transport-licence details,
 * weights, image strings, contact data, a status and an optional trailer) as a mutable bean. Each
 * field is reached through a plain getter and setter pair that stores or returns the value exactly
 * as given, with no checks, parsing or copying. Because it implements Serializable, the whole
 * form, including the nested trailer object, can be handed along as one object.
 */
package driver.cunniao.cn.entity.request;

import driver.cunniao.cn.entity.dto.TrailerInfo;

import java.io.Serializable;

public class RequestSaveCar implements Serializable {

    /**
     * Starts as null; setId stores whatever string is passed, including null or an empty string,
     * so any meaning of "no id" is left to the caller.
     */
    private String id;
    /**
     * A primitive int, so an object whose type was never set reads back 0, and an explicit 0
     * cannot be told apart from an unset value.
     */
    private int carType;
    private String carNumber;
    private String carNumberColor;
    /**
     * Length, weights, dates and periods are all kept as String, so nothing here parses or
     * range-checks them; a value such as "12.5" or "abc" is accepted alike.
     */
    private String carLength;
    private String energyType;
    private String carModel;
    private String vin;
    private String carOwner;
    private String useProperty;
    private String institution;
    private String registerDate;
    private String issueDate;
    private String travelPermitPeriod;
    private String totalWeight;
    private String loadWeight;
    private String roadTransportLicenseNumber;
    private String roadTransportLicenseTime;
    /**
     * Unlike totalWeight and loadWeight, this is an int that defaults to 0 when unset, so mixing
     * it with those string weights needs an explicit conversion by the caller.
     */
    private int maxWeight;
    /**
     * Image fields hold strings, not image bytes; the class keeps whatever text the caller
     * supplies and does not check that it refers to anything.
     */
    private String withCarImage;
    private String drivingLicenseImage;
    private String roadTransportLicenseImage;
    private String insuranceCardImage;
    private String businessNo;
    private String businessImage;
    private String key;
    private String mobileNumber;
    /**
     * The underscore is kept in the field and in its accessors getVerify_status and
     * setVerify_status, so any code that maps this bean by property name sees it as verify_status.
     */
    private String verify_status;
    /**
     * Held by reference; Java serialization of this object also writes the trailer, so a non-null
     * trailer must itself be Serializable or writing the object fails.
     */
    private TrailerInfo trailer;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setRoadTransportLicenseTime(String roadTransportLicenseTime) {
        this.roadTransportLicenseTime = roadTransportLicenseTime;
    }

    public String getRoadTransportLicenseTime() {
        return roadTransportLicenseTime;
    }

    /**
     * Stores the given instance without copying, so later changes to that TrailerInfo object show
     * through getTrailer.
     */
    public void setTrailer(TrailerInfo trailer) {
        this.trailer = trailer;
    }

    public TrailerInfo getTrailer() {
        return trailer;
    }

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

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getBusinessImage() {
        return businessImage;
    }

    public void setBusinessImage(String businessImage) {
        this.businessImage = businessImage;
    }

    public String getInsuranceCardImage() {
        return insuranceCardImage;
    }

    public void setInsuranceCardImage(String insuranceCardImage) {
        this.insuranceCardImage = insuranceCardImage;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    /**
     * Accepts any int, including negative values, without validation.
     */
    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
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

    public String getCarNumberColor() {
        return carNumberColor;
    }

    public void setCarNumberColor(String carNumberColor) {
        this.carNumberColor = carNumberColor;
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

    public String getWithCarImage() {
        return withCarImage;
    }

    public void setWithCarImage(String withCarImage) {
        this.withCarImage = withCarImage;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }
}
