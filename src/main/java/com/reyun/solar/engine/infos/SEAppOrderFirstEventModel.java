package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEventType;

import org.json.JSONObject;

/**
 * First order event. The event name is fixed from the order entry of TrackEventType.
 */
public class SEAppOrderFirstEventModel extends SEBaseFirstEventModel {

    public String orderId;
    public double payAmount;
    public String currencyType;
    public String payType;
    public String status;

    public SEAppOrderFirstEventModel() {
        super.setEventName(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_ORDER.getTrackEventName());
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
