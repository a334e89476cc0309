/*
 * Identity check request holding the ID number, mobile and name, plus customer phone, method,
 * system code and token, built through setters. It has the same field set as
 * RequestFourParamsCheck without accNo, so both are filled the same way apart from the account
 * number.
 */
package driver.cunniao.cn.entity.request;

/**
 * 身份证、手机号、姓名校验，直接发送（不包 BaseRequest）
 */
public class RequestIdCheck {
    private String idCard;
    private String method;
    private String moblie;
    private String name;
    private String customerPhone;
    private String sysCode;
    private String token;

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
