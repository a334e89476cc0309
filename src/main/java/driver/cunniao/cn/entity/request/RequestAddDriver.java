/*
 * Driver verification request: contact and referrer phones, name, ID number, handheld ID photo,
 * sex, birth date, address, licence class, ID and licence images, audit value, issuing authority,
 * licence validity, and qualification number and image. Most fields only have setters. Getters
 * exist for the referrer phone, the driver name and the handheld photo. The referrer phone and the
 * handheld photo have no setters, so on a newly built instance they stay null. The class is
 * Serializable.
 */
package driver.cunniao.cn.entity.request;

import java.io.Serializable;

/**
 * 司机认证
 */
public class RequestAddDriver implements Serializable {
    private String mobileNumber;
    /**
     * This field can only be read; no method here writes it, so it is filled only by something
     * like Java deserialization.
     */
    private String registPersonPhone;
    private String driverName;
    private String idCard;
    private String holdIdCard;//手持身份证照片
    private String sex;
    private String dateBirth;
    private String address;
    private String drivingType;
    private String idcardFront;
    private String idcardBack;
    private String driverLicenseFront;
    /**
     * audit is stored as plain text, and the class attaches no meaning to it.
     */
    private String audit;
    private String licenceIssuingAuthority;
    /**
     * Licence validity start and end are copied as given, with no order or format check.
     */
    private String drivingLicenseTimeStart;
    private String drivingLicenseTimeEnd;
    private String qualificationNumber;
    private String qualificationImage;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getRegistPersonPhone() {
        return registPersonPhone;
    }

    /**
     * driverName is the only field with both a getter and a setter.
     */
    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHoldIdCard() {
        return holdIdCard;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDrivingType(String drivingType) {
        this.drivingType = drivingType;
    }

    public void setIdcardFront(String idcardFront) {
        this.idcardFront = idcardFront;
    }

    public void setIdcardBack(String idcardBack) {
        this.idcardBack = idcardBack;
    }

    public void setDriverLicenseFront(String driverLicenseFront) {
        this.driverLicenseFront = driverLicenseFront;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public void setLicenceIssuingAuthority(String licenceIssuingAuthority) {
        this.licenceIssuingAuthority = licenceIssuingAuthority;
    }

    public void setDrivingLicenseTimeStart(String drivingLicenseTimeStart) {
        this.drivingLicenseTimeStart = drivingLicenseTimeStart;
    }

    public void setDrivingLicenseTimeEnd(String drivingLicenseTimeEnd) {
        this.drivingLicenseTimeEnd = drivingLicenseTimeEnd;
    }

    public void setQualificationNumber(String qualificationNumber) {
        this.qualificationNumber = qualificationNumber;
    }

    public void setQualificationImage(String qualificationImage) {
        this.qualificationImage = qualificationImage;
    }
}
