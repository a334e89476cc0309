/*
 * Pairs a plate number with its plate colour for a request; the constructor fills both and the
 * setters can replace either later. Neither value is checked.
 */
package driver.cunniao.cn.entity.request;

public class CarOcrRequest {
    private String carNumber;//车牌号码
    private String carNumberColor;//车牌颜色

    public CarOcrRequest(String carNumber, String carNumberColor) {
        this.carNumber = carNumber;
        this.carNumberColor = carNumberColor;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarNumberColor() {
        return carNumberColor;
    }

    public void setCarNumberColor(String carNumberColor) {
        this.carNumberColor = carNumberColor;
    }
}
