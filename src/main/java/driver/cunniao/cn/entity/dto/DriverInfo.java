/*
 * Driver profile holding identity, contact, plate, verification, contract and bank-notice flags,
 * driving licence data and document images, all as strings. Status fields hold numeric codes as
 * text, so checks must compare strings such as "1", not ints. The class is Serializable, and reset
 * is the only field with a setter.
 */
package driver.cunniao.cn.entity.dto;

import java.io.Serializable;

/**
 * 司机信息
 */
public class DriverInfo implements Serializable {
    private String mobileNumber;
    private String driverName;
    private String idCard;
    /**
     * Sex and birth date are kept exactly as received; the class does not parse or check them.
     */
    private String sex;
    private String dateBirth;
    private String carNumber;
    private String verifyStatus;//认证状态 0未认证 1认证通过 2待审核 3认证失败 4临时通过
    private String contractStatus;//1已签署 2未签署
    private String gdRead;//光大银行须知 1已读
    private String reset;//1已设置密码
    private String drivingType;//准驾车型
    /**
     * Start and end of the licence validity period are unparsed strings. No date check is done
     * here, so an end earlier than the start passes through unchanged.
     */
    private String drivingLicenseTimeStart;
    private String drivingLicenseTimeEnd;
    private String licenceIssuingAuthority;
    private String qualificationNumber;//从业资格证号
    /**
     * The qualification image, the ID card front and back, and the licence front are each held as
     * a single string value.
     */
    private String qualificationImage;
    private String idcardFront;
    private String idcardBack;
    private String driverLicenseFront;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getSex() {
        return sex;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getGdRead() {
        return gdRead;
    }

    public String getReset() {
        return reset;
    }

    /**
     * This is the only setter in the class; it lets the password flag change on an existing
     * instance without rebuilding the profile.
     */
    public void setReset(String reset) {
        this.reset = reset;
    }

    public String getDrivingType() {
        return drivingType;
    }

    public String getDrivingLicenseTimeStart() {
        return drivingLicenseTimeStart;
    }

    public String getDrivingLicenseTimeEnd() {
        return drivingLicenseTimeEnd;
    }

    public String getLicenceIssuingAuthority() {
        return licenceIssuingAuthority;
    }

    public String getQualificationNumber() {
        return qualificationNumber;
    }

    public String getQualificationImage() {
        return qualificationImage;
    }

    public String getIdcardFront() {
        return idcardFront;
    }

    public String getIdcardBack() {
        return idcardBack;
    }

    public String getDriverLicenseFront() {
        return driverLicenseFront;
    }
}
