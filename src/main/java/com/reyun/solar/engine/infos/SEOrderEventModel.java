package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/**
 * Order event, tracked as "_appOrder".
 */
public class SEOrderEventModel extends SEBaseEventModel {

    public String orderId;
    public double payAmount;
    public String currencyType;
    public String payType;
    public String status;

    public SEOrderEventModel() {
    }

    public SEOrderEventModel(String orderId, double payAmount, String currencyType, String payType, String status, JSONObject customProperties) {
        this.orderId = orderId;
        this.payAmount = payAmount;
        this.currencyType = currencyType;
        this.payType = payType;
        this.status = status;
        setCustomProperties(customProperties);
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

    @Override
    public String toString() {
        return "SEOrderEventModel{" + "orderId=" + orderId + ", " + "payAmount=" + payAmount + ", " + "currencyType=" + currencyType + ", " + "payType=" + payType + ", " + "status=" + status + ", " + "customProperties=" + getCustomProperties() + '}';
    }
}
