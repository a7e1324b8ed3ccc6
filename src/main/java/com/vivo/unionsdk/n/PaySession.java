/*
 * Holds the open id, access token and signature that PayManager adds to pay URLs. They are set
 * only by the constructor, and no setters exist.
 */
package com.vivo.unionsdk.n;

public class PaySession {
    private String openId;
    private String accessToken;
    private String signature;

    public PaySession(String openId, String accessToken, String sign) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.signature = sign;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getSignature() {
        return this.signature;
    }
}
