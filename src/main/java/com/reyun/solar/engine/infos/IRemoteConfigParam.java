/*
 * Carries a combination id and a list of group ids through getter and setter pairs;
 * BaseRemoteConfigParam supplies null defaults.
 */
package com.reyun.solar.engine.infos;

import java.util.List;

public interface IRemoteConfigParam {

    /**
     * 得到组合实验ID
     */
    String getCombinationId();

    /**
     * 设置组合实验ID
     */
    void setCombinationId(String combinationId);

    /**
     * 得到实验ID数组
     */
    List<String> getGroupIdList();

    /**
     * 设置实验ID数组
     */
    void setGroupIdList(List<String> groupIdList);
}
