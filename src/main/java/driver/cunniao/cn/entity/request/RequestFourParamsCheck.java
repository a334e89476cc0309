/*
 * Four-element bank card check request holding the account number, ID number, mobile and name,
 * plus customer phone, method, system code and token, all set through setters. Because it is sent
 * unwrapped, the method, sysCode and token fields must be filled on this object itself.
 */
package driver.cunniao.cn.entity.request;

/**
 * 银行卡四要素校验，直接发送（不包 BaseRequest）
 */
public class RequestFourParamsCheck {
    private String accNo;
    private String customerPhone;
    private String idCard;
    private String moblie;
    private String name;
    private String method;
    private String sysCode;
    private String token;

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * The mobile field keeps the spelling moblie; it is set separately from customerPhone.
     */
    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
