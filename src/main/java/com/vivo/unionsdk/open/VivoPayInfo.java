package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** An order the game hands to pay, payNowV2, payForGame or payWithhold. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String transNo;
    private String orderAmount;
    private String productName;
    private String productDesc;
    private String extUid;
    private String accessOpenid;
    private String cpAgreementNo;
    private String uid;
    private String token;
    private boolean pushBySdk;
    private boolean withHoldPay;
    private Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getTransNo() {
        return transNo;
    }

    /** The amount in fen; after unitConvert in yuan. */
    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** Extra params go only to a service app that takes them. */
    public boolean hasSecondNum() {
        return extraMap != null && !extraMap.isEmpty();
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The key the result comes back under: the game's order number when the SDK pushes the order, else transNo. */
    public String getCallbackKey() {
        return pushBySdk ? cpOrderNo : transNo;
    }

    /** Turns the amount from fen into yuan, as service apps before 1500 take it. */
    public void unitConvert() {
        if (!TextUtils.isEmpty(orderAmount)) {
            try {
                orderAmount = String.format(Locale.US, "%.2f", Long.parseLong(orderAmount) / 100.0);
            } catch (NumberFormatException e) {
                // already converted or not a number: left as it is
            }
        }
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        if (extraMap != null) {
            map.putAll(extraMap);
        }
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("transNo", transNo);
        map.put("orderAmount", orderAmount);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("extUid", extUid);
        map.put("accessOpenid", accessOpenid);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("uid", uid);
        map.put("token", token);
        map.put("pushBySdk", String.valueOf(pushBySdk));
        map.put("withHoldPay", String.valueOf(withHoldPay));
        return map;
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + toMapParams();
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setTransNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setAccessOpenid(String accessOpenid) {
            info.accessOpenid = accessOpenid;
            return this;
        }

        public Builder setCpAgreementNo(String cpAgreementNo) {
            info.cpAgreementNo = cpAgreementNo;
            return this;
        }

        public Builder setExtraMap(Map<String, String> extraMap) {
            info.extraMap = extraMap;
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
