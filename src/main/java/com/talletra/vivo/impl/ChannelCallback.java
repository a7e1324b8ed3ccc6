/*
 * Receives the channel-info read result from the vivo union SDK; the handler body is native and is
 * bound when the class loads.
 */
package com.talletra.vivo.impl;

import android.support.util.dXEk7eyMH;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class ChannelCallback implements ChannelInfoCallback {
    @Override
    public native void onReadResult(String channelInfo);

    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(187);
    }

    public ChannelCallback(VivoPaySdk sdk) {
    }
}
