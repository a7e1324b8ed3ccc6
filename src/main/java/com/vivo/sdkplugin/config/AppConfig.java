package com.vivo.sdkplugin.config;

import android.text.TextUtils;

/**
 * The account of one login: ids, tokens and the report settings that come with it.
 */
public class AppConfig {
    private String openId;
    private String openKey;
    private String uid;
    private String token;
    private String authToken;
    private String userName;
    private String accountName;
    private String accountId;
    private String ssoid;
    private String ticket;
    private String userId;
    private String subUserId;
    private String loginAccount;
    private String loginPassword;
    private String name;
    private String parentId;
    private String parentKey;
    private int loginType;
    private String channelId;
    private String experimentId;
    private String reportUrl;
    private String identifier;
    private String sessionToken;
    private String signature;

    public boolean isChildAccount() {
        return !TextUtils.isEmpty(parentId);
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentKey() {
        return parentKey;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSignature() {
        return signature;
    }
}
