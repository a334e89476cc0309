/*
 * Carries the send-side and receive-side address, contact and coordinates of one waybill as
 * strings, readable only through getters. Being Serializable, it can be passed inside an Intent or
 * Bundle.
 */
package driver.cunniao.cn.entity.dto;

import java.io.Serializable;

/**
 * 运单收发货地址
 */
public class BillAdressInfo implements Serializable {
    /**
     * With no setters or constructor, the fields are filled only by code that writes private
     * fields directly, such as deserialization; otherwise every getter returns null.
     */
    private String sendProvince;
    private String sendCity;
    private String sendArea;
    private String sendAddress;
    private String sendCustomer;
    private String sendPhone;
    /**
     * Coordinates are text, so callers must parse them into numbers before putting them on a map,
     * and must handle an empty or null value there.
     */
    private String sendLatitude;
    private String sendLongitude;
    /**
     * The receive fields mirror the send fields one for one.
     */
    private String receiveProvince;
    private String receiveCity;
    private String receiveArea;
    private String receiveAddress;
    private String receiveCustomer;
    private String receivePhone;
    private String receiveLatitude;
    private String receiveLongitude;

    public String getSendProvince() {
        return sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getSendArea() {
        return sendArea;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public String getSendCustomer() {
        return sendCustomer;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public String getSendLatitude() {
        return sendLatitude;
    }

    public String getSendLongitude() {
        return sendLongitude;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public String getReceiveArea() {
        return receiveArea;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveCustomer() {
        return receiveCustomer;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getReceiveLatitude() {
        return receiveLatitude;
    }

    public String getReceiveLongitude() {
        return receiveLongitude;
    }
}
