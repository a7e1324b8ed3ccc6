package com.vivo.unionsdk.open;

/** Receives the channel info read for this APK. */
public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
