/*
 * Holds one customer line: its id, name and cargo, two counts, and two address groups. One group
 * is sprovince, scity and sdistrict with senderAddressDetail; the other is rprovince, rcity and
 * rdistrict with receiverAddressDetail.
 */
package driver.cunniao.cn.entity.dto;

/**
 * 客户线路
 */
public class LinesInfo {
    private String id;
    private String lineName;
    private String cargoName;
    /**
     * The counts are held as strings, so any arithmetic on them needs parsing first.
     */
    private String remaningCount;
    private String totalQuantityShipped;
    /**
     * Province, city, district and detail are separate fields; any full address text has to be
     * joined by the caller.
     */
    private String sprovince;
    private String scity;
    private String sdistrict;
    private String senderAddressDetail;
    private String rprovince;
    private String rcity;
    private String rdistrict;
    private String receiverAddressDetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public void setRemaningCount(String remaningCount) {
        this.remaningCount = remaningCount;
    }

    public void setTotalQuantityShipped(String totalQuantityShipped) {
        this.totalQuantityShipped = totalQuantityShipped;
    }

    public String getSprovince() {
        return sprovince;
    }

    public void setSprovince(String sprovince) {
        this.sprovince = sprovince;
    }

    public String getScity() {
        return scity;
    }

    public void setScity(String scity) {
        this.scity = scity;
    }

    public String getSdistrict() {
        return sdistrict;
    }

    public String getSenderAddressDetail() {
        return senderAddressDetail;
    }

    public String getRprovince() {
        return rprovince;
    }

    public void setRprovince(String rprovince) {
        this.rprovince = rprovince;
    }

    public String getRcity() {
        return rcity;
    }

    public void setRcity(String rcity) {
        this.rcity = rcity;
    }

    public String getRdistrict() {
        return rdistrict;
    }

    public String getReceiverAddressDetail() {
        return receiverAddressDetail;
    }
}
