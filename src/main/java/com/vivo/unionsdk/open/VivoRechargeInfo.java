package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** A recharge request; the SDK numbers it with transNo. */
public class VivoRechargeInfo {
    private final String appId;
    private final String uid;
    private String transNo;

    public VivoRechargeInfo(String appId, String uid) {
        this.appId = appId;
        this.uid = uid;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("uid", uid);
        map.put("transNo", transNo);
        return map;
    }
}
