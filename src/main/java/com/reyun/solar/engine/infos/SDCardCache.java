/*
 * Field-backed ISDCardCache keeping a distinct id and its type; firstActivationTime is an extra
 * public field outside the interface, reachable only through this concrete type.
 */
package com.reyun.solar.engine.infos;

public final class SDCardCache extends BaseSDCardCache {

    public int distinctIdType;

    public String distinctId;

    public long firstActivationTime;

    @Override
    public String getDistinctId() {
        return distinctId;
    }

    @Override
    public int getDistinctIdType() {
        return distinctIdType;
    }

    @Override
    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    @Override
    public void setDistinctIdType(int distinctIdType) {
        this.distinctIdType = distinctIdType;
    }
}
