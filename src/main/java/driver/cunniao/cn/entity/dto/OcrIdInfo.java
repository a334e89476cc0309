/*
 * ID card recognition result with name, number, sex, birthday and address as plain strings. No
 * format is checked, and a field that was never filled reads as null.
 */
package driver.cunniao.cn.entity.dto;

/**
 * 身份证识别结果
 */
public class OcrIdInfo {
    private String name;
    private String idcard;
    private String sex;
    private String birthday;
    private String address;

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }
}
