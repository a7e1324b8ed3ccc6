/*
 * Default IUserInfo where every getter returns null and every setter, plus clearAccountID, does
 * nothing, so subclasses override only what they back with state; callers must expect null
 * channel, account, visitor id and GAID.
 */
package com.reyun.solar.engine.infos;

public abstract class BaseUserInfo implements IUserInfo {
    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public void setChannel(String channel) {

    }

    @Override
    public String getAccountID() {
        return null;
    }

    @Override
    public void clearAccountID() {

    }

    @Override
    public String getVisitorID() {
        return null;
    }

    @Override
    public void setVisitorID(String visitorID) {

    }

    @Override
    public String getGaid() {
        return null;
    }

    @Override
    public void setGaid(String gaid) {

    }
}
