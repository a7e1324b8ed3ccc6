/*
 * Default IRemoteConfigParam whose getters return null and whose setters discard their argument;
 * RemoteConfigSDKParam overrides all four members with field-backed versions.
 */
package com.reyun.solar.engine.infos;

import java.util.List;

public class BaseRemoteConfigParam implements IRemoteConfigParam {
    @Override
    public String getCombinationId() {
        return null;
    }

    @Override
    public void setCombinationId(String combination) {

    }

    @Override
    public List<String> getGroupIdList() {
        return null;
    }

    @Override
    public void setGroupIdList(List<String> groupIdList) {

    }
}
