package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/**
 * Login event, tracked as "_appLogin".
 */
public class SELoginEventModel extends SEBaseEventModel {

    public String loginType;
    public String status;

    public SELoginEventModel() {
    }

    public SELoginEventModel(String loginType, String status, JSONObject customProperties) {
        this.loginType = loginType;
        this.status = status;
        setCustomProperties(customProperties);
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "SELoginEventModel{" + "loginType=" + loginType + ", " + "status=" + status + ", " + "customProperties=" + getCustomProperties() + '}';
    }
}
