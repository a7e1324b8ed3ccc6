/*
 * Holds device identifiers and attributes shared by device-info implementations, with plain
 * getters and setters over volatile fields so that a value written on one thread is visible to
 * readers on others. A few getters do more than return a field. The distinct id and turl id fall
 * back to persisted values when the in-memory field is empty. UUID and one id are read from
 * storage on every call, and network type is queried live through the global context. DeviceInfo
 * builds on this with its own identifiers.
 */
package com.reyun.solar.engine.infos;

import android.text.TextUtils;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.SharedPreferencesManager;
import com.reyun.solar.engine.utils.store.NetworkUtils;
import com.reyun.solar.engine.utils.store.SPUtils;

public abstract class BaseDeviceInfo implements IDeviceInfo {

    /*android id*/
    public volatile String androidId;

    /*唯一标识码*/
    public volatile String UUID;

    /*操作系统*/
    public volatile String osVersion;

    /*设备品牌*/
    public volatile String manufacturer;

    /*设备型号*/
    public volatile String deviceModel;

    /*userAgent*/
    public volatile String ua;

    /*GAID限制状态*/
    public volatile String gaidLimitSolarEngineState;

    /*ADID*/
    public volatile String adid;

    /*distinct id*/
    public volatile String distinctId;

    /*distinct id type*/
    public volatile int distinctIdType;

    /*是否保存过adid*/
    public volatile boolean isSaveAdid = false;

    /*turl id*/
    public volatile String turlId;

    /*是否调用过InstallReferrer的标志*/
    public volatile boolean isSavedInstallReferrer = false;

    @Override
    public String getAdid() {
        return adid;
    }

    @Override
    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public boolean isSaveAdid() {
        return isSaveAdid;
    }

    public void setSaveAdid(boolean isSaveAdid) {
        this.isSaveAdid = isSaveAdid;
    }

    public boolean isSavedInstallReferrer() {
        return isSavedInstallReferrer;
    }

    public void setSavedInstallReferrer(boolean hasInvokedInstallReferrer) {
        this.isSavedInstallReferrer = hasInvokedInstallReferrer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public String getDistinctId() {
        // TextUtils.isEmpty treats both null and "" as empty, so until setDistinctId stores a
        // non-empty value the persisted "distinct_id" entry is returned, or "" when nothing was
        // persisted.
        if (TextUtils.isEmpty(distinctId)) {
            return SPUtils.getString("distinct_id", "");
        } else {
            return distinctId;
        }
    }

    @Override
    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    @Override
    public int getDistinctIdType() {
        return distinctIdType;
    }

    @Override
    public void setDistinctIdType(int distinctIdType) {
        this.distinctIdType = distinctIdType;
    }

    @Override
    public int getNetworkType() {
        // Computed on each call rather than cached, so it reflects the connection at the moment of
        // the query, using the context held by Global.
        return NetworkUtils.getNetworkConnectionState(Global.getInstance().getContext());
    }

    @Override
    public String getOneID() {
        // Read from storage under "one_id" on every call; no field backs this value, and "" comes
        // back when nothing is stored.
        return SPUtils.getString("one_id", "");
    }

    @Override
    public String getUUID() {
        // Reads the stored "UUID" entry rather than the UUID field, so a value passed to setUUID
        // is not what this getter returns.
        return SPUtils.getString("UUID", "");
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getTurlId() {
        // Same empty-field fallback as getDistinctId, but the stored "turl_id" is read through
        // SharedPreferencesManager rather than SPUtils.
        if (TextUtils.isEmpty(turlId)) {
            return SharedPreferencesManager.getInstance().getString("turl_id", "");
        } else {
            return turlId;
        }
    }

    public void setTurlId(String turlId) {
        this.turlId = turlId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getGaidLimitSolarEngineState() {
        return gaidLimitSolarEngineState;
    }

    public void setGaidLimitSolarEngineState(String gaidLimitSolarEngineState) {
        this.gaidLimitSolarEngineState = gaidLimitSolarEngineState;
    }


}
