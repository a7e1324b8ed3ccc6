package com.vivo.sdkplugin.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The account of one package: what the service app's sign-in hands back, kept by ConfigManager. */
public class AppConfig {
    private final Map<String, String> values = new HashMap<>();

    public String getOpenId() {
        return values.get("openId");
    }

    public void setOpenId(String openId) {
        values.put("openId", openId);
    }

    public String getOpenKey() {
        return values.get("openKey");
    }

    public void setOpenKey(String openKey) {
        values.put("openKey", openKey);
    }

    public String getUid() {
        return values.get("uid");
    }

    public void setUid(String uid) {
        values.put("uid", uid);
    }

    public String getToken() {
        return values.get("token");
    }

    public void setToken(String token) {
        values.put("token", token);
    }

    public String getAuthToken() {
        return values.get("authToken");
    }

    public void setAuthToken(String authToken) {
        values.put("authToken", authToken);
    }

    public String getUserName() {
        return values.get("userName");
    }

    public void setUserName(String userName) {
        values.put("userName", userName);
    }

    public String getAccountName() {
        return values.get("accountName");
    }

    public void setAccountName(String accountName) {
        values.put("accountName", accountName);
    }

    public String getAccountId() {
        return values.get("accountId");
    }

    public void setAccountId(String accountId) {
        values.put("accountId", accountId);
    }

    public String getSsoid() {
        return values.get("ssoid");
    }

    public void setSsoid(String ssoid) {
        values.put("ssoid", ssoid);
    }

    public String getTicket() {
        return values.get("ticket");
    }

    public void setTicket(String ticket) {
        values.put("ticket", ticket);
    }

    public String getUserId() {
        return values.get("userId");
    }

    public void setUserId(String userId) {
        values.put("userId", userId);
    }

    public String getSubUserId() {
        return values.get("subUserId");
    }

    public void setSubUserId(String subUserId) {
        values.put("subUserId", subUserId);
    }

    public String getLoginAccount() {
        return values.get("loginAccount");
    }

    public void setLoginAccount(String loginAccount) {
        values.put("loginAccount", loginAccount);
    }

    public String getLoginPassword() {
        return values.get("loginPassword");
    }

    public void setLoginPassword(String loginPassword) {
        values.put("loginPassword", loginPassword);
    }

    public String getName() {
        return values.get("name");
    }

    public void setName(String name) {
        values.put("name", name);
    }

    public String getParentId() {
        return values.get("parentId");
    }

    public void setParentId(String parentId) {
        values.put("parentId", parentId);
    }

    public String getParentKey() {
        return values.get("parentKey");
    }

    public void setParentKey(String parentKey) {
        values.put("parentKey", parentKey);
    }

    public String getLoginType() {
        return values.get("loginType");
    }

    public void setLoginType(String loginType) {
        values.put("loginType", loginType);
    }

    public String getChannelId() {
        return values.get("channelId");
    }

    public void setChannelId(String channelId) {
        values.put("channelId", channelId);
    }

    public String getExperimentId() {
        return values.get("experimentId");
    }

    public void setExperimentId(String experimentId) {
        values.put("experimentId", experimentId);
    }

    public String getReportUrl() {
        return values.get("reportUrl");
    }

    public void setReportUrl(String reportUrl) {
        values.put("reportUrl", reportUrl);
    }

    public String getIdentifier() {
        return values.get("identifier");
    }

    public void setIdentifier(String identifier) {
        values.put("identifier", identifier);
    }

    public String getSessionToken() {
        return values.get("sessionToken");
    }

    public void setSessionToken(String sessionToken) {
        values.put("sessionToken", sessionToken);
    }

    public String getSignature() {
        return values.get("signature");
    }

    public void setSignature(String signature) {
        values.put("signature", signature);
    }

    /** A child account names its parent. */
    public boolean isChildAccount() {
        String parentId = getParentId();
        return parentId != null && !parentId.isEmpty();
    }

    public JSONObject toJson() {
        return new JSONObject(values);
    }

    public static AppConfig fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            AppConfig config = new AppConfig();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.values.put(key, object.getString(key));
            }
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
