// Stand-in for the freight-monitoring SDK's shipment: its waybill number (route text and vehicle are not kept).
package com.hdgq.locationlib;

public class ShippingNoteInfo {
    private String shippingNoteNumber;

    public String getShippingNoteNumber() {
        return shippingNoteNumber;
    }

    public void setShippingNoteNumber(String shippingNoteNumber) {
        this.shippingNoteNumber = shippingNoteNumber;
    }

    public void setStartLocationText(String startLocationText) {
    }

    public void setEndLocationText(String endLocationText) {
    }

    public void setVehicleNumber(String vehicleNumber) {
    }
}
