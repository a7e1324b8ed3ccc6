package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.SPUtils;

/**
 * Account, visitor id, channel and GAID, kept in the SDK store so that they outlive the process
 * and ride along on every later event.
 */
public class UserInfo extends BaseUserInfo {

    public String channel;

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public String getAccountID() {
        return SPUtils.getString("account_id", "");
    }

    public void setAccountId(String accountId) {
        SPUtils.putString("account_id", Objects.isNull(accountId) ? "" : accountId);
    }

    @Override
    public void clearAccountID() {
        SPUtils.remove("account_id");
    }

    @Override
    public String getVisitorID() {
        return SPUtils.getString("visitor_id", "");
    }

    @Override
    public void setVisitorID(String visitorID) {
        SPUtils.putString("visitor_id", Objects.isNull(visitorID) ? "" : visitorID);
    }

    @Override
    public String getGaid() {
        return SPUtils.getString("adid", "");
    }

    @Override
    public void setGaid(String gaid) {
        SPUtils.putString("adid", gaid);
    }
}
