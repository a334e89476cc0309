/*
 * Request for accepting an order by scanning, filled through setters: route id, driver identity
 * and plate, the entered weight, quantity and volume, unit price, total freight, loading picture
 * and weight, remark and custom number. Every value is a string, including amounts, so totals must
 * be computed and formatted before they are set; the class only stores them.
 */
package driver.cunniao.cn.entity.request;

/**
 * 扫码接单
 */
public class RequestAcceptOrder {
    private String id;//线路id
    private String mobileNumber;
    private String driverName;
    private String driverIdCard;
    private String carNumber;
    private String weight;//千克
    private String quantity;
    private String volume;
    private String unitPrice;
    /**
     * The total is stored as given, and nothing here checks it against the unit price times the
     * weight or quantity; for example, 50 times 30 should give 1500.
     */
    private String totalFreightAmount;
    private String loadPic;
    private String loadingWeight;//千克
    private String remark;
    /**
     * customizedNo and remark stay null when their setters are not called.
     */
    private String customizedNo;

    public void setId(String id) {
        this.id = id;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverIdCard(String driverIdCard) {
        this.driverIdCard = driverIdCard;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setTotalFreightAmount(String totalFreightAmount) {
        this.totalFreightAmount = totalFreightAmount;
    }

    public void setLoadPic(String loadPic) {
        this.loadPic = loadPic;
    }

    public void setLoadingWeight(String loadingWeight) {
        this.loadingWeight = loadingWeight;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCustomizedNo(String customizedNo) {
        this.customizedNo = customizedNo;
    }
}
