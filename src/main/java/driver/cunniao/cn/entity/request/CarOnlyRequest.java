/*
 * Request body carrying a plate and a mobile number, both fixed at construction; the class has no
 * accessors.
 */
package driver.cunniao.cn.entity.request;

public class CarOnlyRequest {
    private String carNumber;
    private String mobileNumber;

    public CarOnlyRequest(String carNumber, String mobileNumber) {
        this.carNumber = carNumber;
        this.mobileNumber = mobileNumber;
    }
}
