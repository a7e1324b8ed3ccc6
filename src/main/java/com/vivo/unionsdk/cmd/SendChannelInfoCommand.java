/*
 * Command with code 17 that carries one channel-info string as its single parameter.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import app.codec2.StringDecoder;

public class SendChannelInfoCommand extends BaseCommand {

    private final static String CHANNEL_INFO = null;

    public SendChannelInfoCommand() {
        super(17);
    }

    public void setParams(String channelInfo) {
        // The value is stored as given under a decoded key, with no check for null or empty text.
        addParam(StringDecoder.decode(new byte[]{}, 35), channelInfo);
    }

    @Override
    public void doExec(Context context, String packageName) {

    }
}
