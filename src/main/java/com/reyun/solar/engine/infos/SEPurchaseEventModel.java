package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/**
 * Purchase event, tracked as "_appPur".
 */
public class SEPurchaseEventModel extends SEBaseEventModel {

    public String orderId;
    public double payAmount;
    public String currencyType;
    public String payType;
    public String productId;
    public String productName;
    public int productNum;
    public int payStatus;
    public String failReason;

    public SEPurchaseEventModel() {
    }

    public SEPurchaseEventModel(String orderId, double payAmount, String currencyType, String payType, String productId, String productName, int productNum, int payStatus, String failReason, JSONObject customProperties) {
        this.orderId = orderId;
        this.payAmount = payAmount;
        this.currencyType = currencyType;
        this.payType = payType;
        this.productId = productId;
        this.productName = productName;
        this.productNum = productNum;
        this.payStatus = payStatus;
        this.failReason = failReason;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    @Override
    public String toString() {
        return "SEPurchaseEventModel{" + "orderId=" + orderId + ", " + "payAmount=" + payAmount + ", " + "currencyType=" + currencyType + ", " + "payType=" + payType + ", " + "productId=" + productId + ", " + "productName=" + productName + ", " + "productNum=" + productNum + ", " + "payStatus=" + payStatus + ", " + "failReason=" + failReason + ", " + "customProperties=" + getCustomProperties() + '}';
    }
}
