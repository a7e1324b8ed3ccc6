package com.reyun.solar.engine.infos;

/**
 * A device-level id contract; getNetworkType, getOneID and getUUID have no setters here.
 */
public interface IDeviceInfo {

    /**
     * 获取广告推广关键信息
     */
    String getAdid();

    /**
     * 设置、或者开发需要从设备增加的信息，在这里扩展, 广告推广关键信息
     * @param adid
     */
    void setAdid(String adid);

    /**
     * 获取DistinctId
     */
    String getDistinctId();

    /**
     * 设置DistinctId
     * @param distinctId
     */
    void setDistinctId(String distinctId);

    /**
     * 得到DistinctId类型
     */
    int getDistinctIdType();

    /**
     * 设置DistinctId类型
     * @param distinctId
     */
    void setDistinctIdType(int distinctId);

    int getNetworkType();

    String getOneID();

    String getUUID();

}
