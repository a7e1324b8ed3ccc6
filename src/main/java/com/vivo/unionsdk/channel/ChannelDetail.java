/*
 * Holds a channel's code, numeric id and name as a DataResponse subtype, so it can be passed
 * wherever the network layer passes responses; it has only plain getters and setters and no other
 * logic.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataResponse;

public class ChannelDetail extends DataResponse {
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    private String channelCode;
    private int channelId;
    private String channelName;

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
