package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A sign (agreement) pay request. */
public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private final String extInfo;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo, String extInfo) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.extInfo = extInfo;
    }

    /** An agreement needs the app and the game's agreement number. */
    public boolean check() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("extInfo", extInfo);
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo" + toMapParams();
    }
}
