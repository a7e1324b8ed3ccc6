package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/**
 * Register event, tracked as "_appReg".
 */
public class SERegisterEventModel extends SEBaseEventModel {

    public String regType;
    public String status;

    public SERegisterEventModel() {
    }

    public SERegisterEventModel(String regType, String status, JSONObject customProperties) {
        this.regType = regType;
        this.status = status;
        setCustomProperties(customProperties);
    }

    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "SERegisterEventModel{" + "regType=" + regType + ", " + "status=" + status + ", " + "customProperties=" + getCustomProperties() + '}';
    }
}
