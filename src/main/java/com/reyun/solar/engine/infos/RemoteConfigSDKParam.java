/*
 * Field-backed override of every BaseRemoteConfigParam member, so values are returned exactly as
 * set; getGroupIdList hands back the same list instance the caller passed in, and edits to that
 * list change this object's state.
 */
package com.reyun.solar.engine.infos;

import java.util.List;

public class RemoteConfigSDKParam extends BaseRemoteConfigParam {

    public String combinationId;
    public List<String> groupIdList;

    @Override
    public String getCombinationId() {
        return this.combinationId;
    }

    @Override
    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    @Override
    public List<String> getGroupIdList() {
        return this.groupIdList;
    }

    @Override
    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }
}
