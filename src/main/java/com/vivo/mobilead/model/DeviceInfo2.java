package com.vivo.mobilead.model;

/** The device values that the SDK has read so far; a network type of -1 is not read yet. */
public class DeviceInfo2 {
    private String imei;
    private String androidId;
    private String carrier;
    private String location;
    private String deviceId;
    private String operator;
    private String thirdId;
    private int networkType = -1;
    private String userAgent;
    private String extraIdInfo;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getExtraIdInfo() {
        return extraIdInfo;
    }

    public void setExtraIdInfo(String extraIdInfo) {
        this.extraIdInfo = extraIdInfo;
    }
}
