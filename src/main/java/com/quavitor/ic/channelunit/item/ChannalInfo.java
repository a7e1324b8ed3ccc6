package com.quavitor.ic.channelunit.item;

import android.text.TextUtils;

/**
 * A channel read from an APK: the channel, or the error that stopped the reading.
 */
public class ChannalInfo {

    /** No channel found. */
    public static final TraceMap EMPTY_CHANNEL = new TraceMap();

    public String mChannel = "";
    public Exception mException;

    public String getChannel() {
        return mChannel;
    }

    public boolean isRight() {
        return mException == null && !TextUtils.isEmpty(mChannel);
    }
}
