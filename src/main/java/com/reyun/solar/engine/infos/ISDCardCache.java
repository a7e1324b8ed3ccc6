/*
 * Exposes a distinct id and its integer type through getters and setters, implemented by
 * BaseSDCardCache and SDCardCache.
 */
package com.reyun.solar.engine.infos;

/**
 * SDCard的缓存数据存储，用于传递一站式SDK存进的DistinctId等特殊信息
 */
public interface ISDCardCache {

    /**
     * 来自一站式SDK缓存的distinctId
     */
    String getDistinctId();

    void setDistinctId(String distinctId);

    /**
     * 得到DistinctId类型
     */
    int getDistinctIdType();

    void setDistinctIdType(int distinctIdType);

}
