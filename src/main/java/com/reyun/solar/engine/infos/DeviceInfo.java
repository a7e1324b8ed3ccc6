/*
 * Concrete device info that adds IMEI and OAID data to the base fields. The overrides of base
 * members only delegate to the superclass, so base behaviour is unchanged, including the stored
 * UUID lookup and the live network query. Unlike the base fields, the fields declared here are not
 * volatile, so their cross-thread visibility depends on how callers synchronise.
 */
package com.reyun.solar.engine.infos;

public class DeviceInfo extends BaseDeviceInfo {

    public static final String TAG = "SolarEngineSDK.DeviceInfo";

    public String imei;

    public String imei2;

    /** 获取OAID耗时*/
    public long getOaidDuration;

    /** OAID限制状态*/
    public String oaidLimitSolarEngineState;

    /** OAID*/
    public String oaid;

    /** 获取OAID的次数*/
    public int oaidAttempt;

    /** 是否调用过获取OAID的标志*/
    public boolean isSaveOaid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /** 不记录次数，调用无效果 */
    public void setOaidAttempt(int oaidAttempt) {
    }

    /**
     * Returns the field as last written directly, since setOaidAttempt never assigns it; it stays
     * 0 unless code writes oaidAttempt itself.
     */
    public int getOaidAttempt() {
        return oaidAttempt;
    }

    @Override
    public String getAdid() {
        return super.getAdid();
    }

    @Override
    public void setAdid(String adid) {
        super.setAdid(adid);
    }

    public long getGetOaidDuration() {
        return getOaidDuration;
    }

    public void setGetOaidDuration(long getOaidDuration) {
        this.getOaidDuration = getOaidDuration;
    }

    public String getOaidLimitSolarEngineState() {
        return oaidLimitSolarEngineState;
    }

    public void setOaidLimitSolarEngineState(String oaidLimitSolarEngineState) {
        this.oaidLimitSolarEngineState = oaidLimitSolarEngineState;
    }

    /**
     * This flag has no base counterpart, so unlike isSaveAdid it is a plain non-volatile field
     * that starts false.
     */
    public boolean isSaveOaid() {
        return isSaveOaid;
    }

    @Override
    public boolean isSaveAdid() {
        return super.isSaveAdid();
    }

    @Override
    public void setSaveAdid(boolean isSaveAdid) {
        super.setSaveAdid(isSaveAdid);
    }

    public void setSaveOaid(boolean isSavedOaid) {
        this.isSaveOaid = isSavedOaid;
    }

    @Override
    public boolean isSavedInstallReferrer() {
        return super.isSavedInstallReferrer();
    }

    @Override
    public void setSavedInstallReferrer(boolean hasInvokedInstallReferrer) {
        super.setSavedInstallReferrer(hasInvokedInstallReferrer);
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    /**
     * Delegates to the base lookup of the stored "UUID" entry, not to the UUID field.
     */
    @Override
    public String getUUID() {
        return super.getUUID();
    }

    @Override
    public int getNetworkType() {
        return super.getNetworkType();
    }

    @Override
    public String getOneID() {
        return super.getOneID();
    }
}
