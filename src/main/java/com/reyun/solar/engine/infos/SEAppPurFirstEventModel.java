/*
 * Purchase data for a first-time event of the application purchase type: order and product
 * identifiers, quantity, amount, currency, channel, status and a remark. The constructor fixes the
 * event name, and every other value is set through the public fields or the setters. Unset numbers
 * stay 0 or 0.0 and unset strings stay null, so a missing payStatus cannot be told apart from a
 * status of 0.
 */
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEventType;

public class SEAppPurFirstEventModel extends SEBaseFirstEventModel {
    public String currencyType;// : 应用内的货币单位（比如：元/美元/其他虚拟货币名称）
    public String failReason;	//: 附带的备注消息（如失败的原因或用户类型）
    public String orderId;    //: 订单编号
    public double payAmount;   //: 充值的现金/游戏币数额
    public int payStatus;    //: 充值状态
    public String payType;    //: 充值的渠道（如支付宝、微信支付、苹果支付等）
    public String productId;  //: 充值的道具编号
    public String productName;// : 充值的道具名字
    public int productNum;            //: 购买的道具数量

    public SEAppPurFirstEventModel() {
        // The event name is taken from the purchase constant of TrackEventType through the base
        // setter.
        super.setEventName(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_PURCHASE.getTrackEventName());
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayType() {
        return payType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * The status is stored as the int given; this class defines no set of valid codes and checks
     * none.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The quantity is stored without checks, so zero or negative counts are kept as given.
     */
    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }
}
