/*
 * User-side identifiers as getter and setter pairs for channel, visitor id and GAID; the account
 * id can only be read or cleared here, not set.
 */
package com.reyun.solar.engine.infos;

public interface IUserInfo {

    /**
     * 获取当前日志上报渠道
     */
    String getChannel();

    /**
     * 设置当前日志上报渠道，在这里扩展
     * @param channel
     */
    void setChannel(String channel);

    /**
     * 当前系统登录的账号id
     */
     String getAccountID();

     void clearAccountID();

    /**
     * 获取visitorID
     */
    String getVisitorID();

    /**
     * 设置visitorID
     */
    void setVisitorID(String visitorID);

    /**
     * 获取GAID
     */
    String getGaid();

    /**
     * 设置GAID
     */
    void setGaid(String gaid);
}
