/*
 * No-op ISDCardCache defaults: the distinct id reads as null, its type reads as 0, and both
 * setters ignore input until SDCardCache overrides them.
 */
package com.reyun.solar.engine.infos;

public abstract class BaseSDCardCache implements ISDCardCache {
    @Override
    public String getDistinctId() {
        return null;
    }

    @Override
    public int getDistinctIdType() {
        return 0;
    }

    @Override
    public void setDistinctId(String distinctId) {

    }

    @Override
    public void setDistinctIdType(int distinctIdType) {

    }
}
