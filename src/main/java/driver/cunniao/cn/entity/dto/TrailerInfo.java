/*
 * Describes a trailer linked to its main vehicle through that vehicle's plate number in carNo,
 * with registration data, licence data and image references held as strings. CarInfo holds one in
 * its trailer field, and because this class is also Serializable, it is written out with the car
 * when the car is serialized. Every method is a direct getter or setter, so codes, dates and image
 * lists are stored exactly as given.
 */
package driver.cunniao.cn.entity.dto;

import java.io.Serializable;

/**
 * Description : 挂车信息
 */
public class TrailerInfo implements Serializable {

    /**
     * A String id, whereas CarInfo uses an int for its own id.
     */
    private String id;
    /**
     * Stored as an int, while CarInfo keeps its plate colour as a string, so copying between them
     * needs a conversion.
     */
    private int trailerColor;//牌颜色 0 无牌 1 蓝牌 2 黄牌 3 绿牌
    private String trailerNo;//车牌号
    private String carNo;//主车车牌号
    private String carOwner;//所有人
    private String carModel;//车型名牌
    private String useProperty;//使用性质
    private String maxWeight;//总质量(kg)
    private String loadWeight;//卸载质量
    private String institution;//发证单位
    /**
     * Dates are kept as strings and nothing here parses them, so a value in another form is stored
     * without complaint.
     */
    private String registerDate;//注册日期。yyyy-MM-dd
    private String issueDate;//发证日期。yyyy-MM-dd
    private String roadTransport;//道路运输证号
    private String roadTransportTime;//道路运输证有效期
    /**
     * Several images share this one string, so readers must split it on commas and writers must
     * join with commas; a single image is just one entry with no comma.
     */
    private String roadTransportImage;//道路运输证图片。多张逗号分隔
    private String drivingLicenseImage;//行驶证照片
    /**
     * Starts at 2, the in-progress code, so a newly built object reports recognition as under way
     * until setIsSuccDrivingLicenseImageOcr stores 1 or 0.
     */
    private int isSuccDrivingLicenseImageOcr=2;//行驶证ocr是否解析成功。
    // 2 ,正在识别，None-未开始，1-成功，0-失败

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSuccDrivingLicenseImageOcr(int isSuccDrivingLicenseImageOcr) {
        this.isSuccDrivingLicenseImageOcr = isSuccDrivingLicenseImageOcr;
    }

    public int getIsSuccDrivingLicenseImageOcr() {
        return isSuccDrivingLicenseImageOcr;
    }

    public String getDrivingLicenseImage() {
        return drivingLicenseImage;
    }

    public void setDrivingLicenseImage(String drivingLicenseImage) {
        this.drivingLicenseImage = drivingLicenseImage;
    }

    public String getTrailerNo() {
        return trailerNo;
    }

    public void setTrailerNo(String trailerNo) {
        this.trailerNo = trailerNo;
    }

    public int getTrailerColor() {
        return trailerColor;
    }

    public void setTrailerColor(int trailerColor) {
        this.trailerColor = trailerColor;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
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

    public String getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    public String getLoadWeight() {
        return loadWeight;
    }

    public void setLoadWeight(String loadWeight) {
        this.loadWeight = loadWeight;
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

    public String getRoadTransport() {
        return roadTransport;
    }

    public void setRoadTransport(String roadTransport) {
        this.roadTransport = roadTransport;
    }

    public String getRoadTransportTime() {
        return roadTransportTime;
    }

    public void setRoadTransportTime(String roadTransportTime) {
        this.roadTransportTime = roadTransportTime;
    }

    public String getRoadTransportImage() {
        return roadTransportImage;
    }

    public void setRoadTransportImage(String roadTransportImage) {
        this.roadTransportImage = roadTransportImage;
    }
}
