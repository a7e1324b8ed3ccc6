/*
 * Finds this app's channel string and hands it, after a server check, to waiting
 * ChannelInfoCallback listeners on the main thread. init either restores a saved channel and state
 * from SharedPrefsManager or starts ChannelLoader reading the installed package; that reader, or
 * NetChannelReader through readChannelInfo, reports back through onReadResult. onReadResult stores
 * the channel, sends it to the server and queries it if listeners are waiting. requestChannel
 * queues a listener and, once initialized, either answers at once or runs ChannelQuery. The
 * singleton's channel, readState and listener list are shared by all these paths, and init must
 * run first.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.SharedPrefsManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ProtocolPacket;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.utils.LOG;
import com.quavitor.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 负责读取apk原始渠道和中心返回的渠道信息
 */
public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    private String channel;
    /**
     * Set once a channel result has been taken in or restored in init; onReadResult ignores later
     * reports while it is true, and requestChannel only acts when it is true.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * No method here clears this flag, so once readChannelInfo has set it, later readChannelInfo
     * calls return at once.
     */
    private AtomicBoolean querying = new AtomicBoolean(false);
    //0:默认 1:回调时返回本地渠道 2:服务端查询成功
    private int readState = 0;
    private String pendingResult = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A Vector gives synchronized add and get, since callers may add listeners while the
     * main-thread runnable in notifyCallbacks reads and clears the list.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<ChannelInfoCallback>();

    /**
     * Codes come from ChannelQuery: 0 plain success, 1 flagged success, -1 failure with no error
     * code, -2 failure with an error code or a non-200 status.
     */
    public interface ChannelQueryCallback {

        /**
         * @param resultCode 0、1渠道查询成功(1表示已标记)，负数查询失败
         * @param channel 查询返回的内容
         */
        void onQueryResult(int resultCode, String channel);
    }

    public static ChannelInfoManager getInstance() {
        return ChannelInfoManagerHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first loaded, so getInstance needs no
     * locking.
     */
    public static class ChannelInfoManagerHolder {
        private static final ChannelInfoManager instance = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return instance;
        }
    }

    private ChannelInfoManager() {

    }

    public String getChannel() {
        return channel;
    }

    /**
     * Starts a fresh network read only when no channel is known, init has supplied a context and
     * no read is running; initialized is cleared first so the result reaching onReadResult is
     * accepted instead of dropped.
     */
    public void readChannelInfo() {
        if (!TextUtils.isEmpty(channel)) {
            return;
        }
        if (this.context == null) {
            return;
        }
        if (querying.get()) {
            return;
        }
        initialized.set(false);
        querying.set(true);
        NetChannelReader.getChannelInfo(this.context, this.context.getPackageName(), this);
    }

    /**
     * Keeps the application context so the singleton holds no activity. A saved channel restores
     * the earlier readState and makes the manager ready at once; otherwise initialized stays false
     * until ChannelLoader reports back.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        channel = SharedPrefsManager.getInstance(this.context).getUserName();
        if (TextUtils.isEmpty(channel)) {
            ChannelLoader.loadChannelAsync(this.context, this);
        } else {
            LOG.d(StringDecoderAlt.decode(new byte[]{}, 94), StringDecoderAlt.decode(new byte[]{}, 55));
            initialized.set(true);
            readState = SharedPrefsManager.getInstance(this.context).getVersionCode();
        }
    }

    /**
     * The listener is queued in every case. Before initialization it just waits, and onReadResult
     * later sees the non-empty list and runs the server query. Once initialized, state 1 answers
     * from the stored channel with no network call; any other state queries the server again.
     */
    public void requestChannel(ChannelInfoCallback callback) {
        callbacks.add(callback);
        if (initialized.get()) {
            if (readState == 1) {
                notifyCallbacks(pendingResult);
            } else {
                queryChannelFromServer();
            }
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 155), StringDecoderAlt.decode(new byte[]{}, 130));
        }
    }

    //向服务端发送渠道号,仅在ProtocolPacket未启用时发送
    private void sendChannelInfoToServer() {
        // An empty channel, as delivered after a failed read, is never sent.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        if (!ProtocolPacket.getInstance().isEnabled()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(channel);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            LOG.d(StringDecoderAlt.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 198) + channel);
        }
    }

    /**
     * An empty channel skips the network and answers listeners with an empty string, or the stored
     * channel when readState is 1. Otherwise each code sets readState before notifying: 0 gives 2,
     * 1 gives 1 and is saved, and a negative gives 0 and reports a stats event with the code, so
     * -2 is sent as "-2".
     */
    private void queryChannelFromServer() {
        if (TextUtils.isEmpty(channel)) {
            notifyCallbacks(null);
            return;
        }
        ChannelQuery.queryChannel(context.getPackageName(), channel, new ChannelInfoManager.ChannelQueryCallback() {
            @Override
            public void onQueryResult(int resultCode, String channel) {
                switch (resultCode) {
                    case 0:
                        readState = 2;
                        notifyCallbacks(channel);
                        break;
                    case 1:
                        readState = 1;
                        SharedPrefsManager.getInstance(context).setVersionCode(1);
                        notifyCallbacks(channel);
                        break;
                    default:
                        readState = 0;
                        StatsReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 142), new String[]{String.valueOf(resultCode)});
                        notifyCallbacks(channel);
                        break;
                }
            }
        });
    }

    /**
     * Does nothing when no listener waits, so a result arriving then is not kept for later
     * listeners. The runnable on the main looper turns null into an empty string and in state 1
     * swaps in the stored channel; each queued entry gets that same value once and the list is
     * then cleared.
     */
    private void notifyCallbacks(final String result) {
        if (callbacks.size() == 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String ret = (result == null) ? "" : result;
                if (readState == 1) {
                    ret = channel;
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(ret);
                }
                callbacks.clear();
                LOG.d(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 176) + ret);
            }
        });


    }

    @Override
    public void onReadResult(String channelInfo) {
        LOG.d(StringDecoder.decode(new byte[]{}, 152), StringDecoderAlt.decode(new byte[]{}, 141) + callbacks.size());
        if (initialized.get()) {
            LOG.d(StringDecoder.decode(new byte[]{}, 156), StringDecoderAlt.decode(new byte[]{}, 99));
            return;
        }
        initialized.set(true);
        channel = channelInfo;
        SharedPrefsManager.getInstance(context).setAccountName(channelInfo);
        //把渠道号上报服务端
        sendChannelInfoToServer();
        if (callbacks.size() > 0) {
            queryChannelFromServer();
        }
    }
}
