/*
 * Plain holder for two strings, vdtTm and a road transport licence number, each set and read
 * through its own accessor. Unlike the car DTOs beside it, it is not Serializable.
 */
package driver.cunniao.cn.entity.dto;

public class CarOcrTypeInfo {

    private String vdtTm;
    private String roadTransportLicenseNumber;

    public String getVdtTm() {
        return vdtTm;
    }

    public void setVdtTm(String vdtTm) {
        this.vdtTm = vdtTm;
    }

    public String getRoadTransportLicenseNumber() {
        return roadTransportLicenseNumber;
    }

    public void setRoadTransportLicenseNumber(String roadTransportLicenseNumber) {
        this.roadTransportLicenseNumber = roadTransportLicenseNumber;
    }
}
