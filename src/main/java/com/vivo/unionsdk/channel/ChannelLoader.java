/*
 * Reads the channel marked into the installed APK and reports it, or an empty string, to a
 * ChannelInfoCallback. ChannelReadTask chooses a reader from the APK's mode and decides whether
 * that reader's result is accepted.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.session.StartupManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.quavitor.ic.channelreader.ChannelReaderUtil;
import com.quavitor.ic.channelreader.V1ChannelReader;
import com.quavitor.ic.channelreader.V2ChannelReader;
import com.quavitor.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ChannelLoader {

    public static void loadChannelAsync(Context context, ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {
        private final Context context;

        private final String packageName;

        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // A null callback means no one could receive a result, so no file is read.
            if (callback == null) {
                return;
            }
            try {
                // sourceDir is the installed APK's path; a package that cannot be found throws,
                // and the catch below answers with an empty string.
                File src = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                // The generic readChannel result is kept when the mode is neither 1 nor 2; modes 1
                // and 2 replace it with the V1 or V2 reader's result.
                int channel_mode = ChannelReaderUtil.getMode(src, packageName);
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(src, packageName);
                if (channel_mode == 1) {
                    channelInfo = V1ChannelReader.readChannel(src, packageName);
                } else if (channel_mode == 2) {
                    channelInfo = V2ChannelReader.readChannl(src, packageName);
                }
                String channel = "";
                // The channel is accepted when the reader marks it right, or regardless of that
                // when StartupManager is not enabled; otherwise it stays empty and only the cause
                // is logged.
                if (channelInfo.isRight() || !StartupManager.getInstance().isEnabled()) {
                    channel = channelInfo.getChannel();
                    LOG.i(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 198) + channel);
                    callback.onReadResult(channel);
                } else {
                    if (channelInfo.mException != null) {
                        LOG.i(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 159), channelInfo.mException);
                    } else {
                        LOG.i(StringDecoderAlt.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 223));
                    }
                    // An empty string is still delivered so that ChannelInfoManager leaves its
                    // uninitialized state.
                    callback.onReadResult(channel);
                }
            } catch (Exception exc) {
                LOG.e(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 105), exc);
                // Any failure, including a null reader result failing at isRight, still ends with
                // one callback carrying an empty string.
                callback.onReadResult("");
            }
        }
    }
}
