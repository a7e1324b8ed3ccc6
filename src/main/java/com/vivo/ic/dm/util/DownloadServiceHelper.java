/*
 * Starts or binds DownloadService and keeps the static state for talking to it, choosing the mode
 * from GlobalConfigManager's isShowServiceNoti flag. In bind mode, bindService leads to
 * onServiceConnected, which stores the service messenger, sends message 1 carrying
 * clientMessenger, and marks the helper bound. Message 2 from the service arrives at
 * clientMessenger and stops the service again. The stop path branches on the same flag, unbinding
 * or calling stopService. startDownloadService must run first because it sets appContext, which
 * the message handler and the send-failure path rely on.
 */
package com.vivo.ic.dm.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadService;
import com.vivo.ic.dm.GlobalConfigManager;

import app.codec2.SecondaryStringDecoder;
import app.codec2.StringDecoder;

public class DownloadServiceHelper {
    /**
     * Set only by startDownloadService, to the application context; until then getContext returns
     * null.
     */
    private static Context appContext = null;

    public static Context getContext() {
        return DownloadServiceHelper.appContext;
    }

    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // With a null binder, the messenger and bound flag are cleared, so the next start call
            // binds again instead of sending the register message.
            if (service != null) {
                setServiceMessenger(new Messenger(service));
                // This must follow setServiceMessenger, because sendRegisterMessage sends through
                // serviceMessenger.
                register();
                setBound(true);
                VLog.i(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 87) + service);
            } else {
                setServiceMessenger(null);
                setBound(false);
                VLog.w(SecondaryStringDecoder.decode(new byte[]{}, 188), SecondaryStringDecoder.decode(new byte[]{}, 78) + service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the bound flag here makes the next startDownloadService call bindService
            // again.
            setServiceMessenger(null);
            setBound(false);
            VLog.i(SecondaryStringDecoder.decode(new byte[]{}, 137), SecondaryStringDecoder.decode(new byte[]{}, 75) + name);
        }
    };

    private static Messenger serviceMessenger;

    public static Messenger setServiceMessenger(Messenger serviceMessenger) {
        DownloadServiceHelper.serviceMessenger = serviceMessenger;
        return serviceMessenger;
    }

    /**
     * Decides whether startDownloadService only re-sends the register message or binds anew; only
     * onServiceConnected sets it to true.
     */
    private static boolean bound;

    public static boolean setBound(boolean b) {
        bound = b;
        return bound;
    }

    /**
     * The handler runs on the main looper, so service replies are handled on the main thread; when
     * the service sends what 2, the stored application context is used to stop it.
     */
    public static Messenger clientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    DownloadServiceHelper.stopDownloadService(DownloadServiceHelper.getContext(), StringDecoder.decode(new byte[]{}, 101));
                    break;
            }
        }
    });

    // Message 1 registers this client's reply messenger with the service
    private static void sendRegisterMessage() {
        Message msg = Message.obtain(null, 1);
        msg.replyTo = clientMessenger;
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
            // If sending fails, the helper tears down the binding or service instead of leaving a
            // half-registered link.
            stopService(DownloadServiceHelper.appContext, StringDecoder.decode(new byte[]{}, 165));
        }
    }

    public static void register() {
        sendRegisterMessage();
    }

    private static final String TAG = StringDecoder.decode(new byte[]{}, 35);

    public static void startDownloadService(Context context, String caller) {
        if (context == null) {
            VLog.w(SecondaryStringDecoder.decode(new byte[]{}, 120), SecondaryStringDecoder.decode(new byte[]{}, 1));
            return;
        }

        appContext = context.getApplicationContext();

        VLog.i(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 153) + caller);

        Intent intent = new Intent(appContext, DownloadService.class);

        try {
            if (GlobalConfigManager.getInstance().isShowServiceNoti()) {
                // When already bound, re-sending message 1 replaces a second bindService call.
                if (bound) {
                    sendRegisterMessage();
                    return;
                }
                // BIND_AUTO_CREATE creates the service if it is not running, but bound stays false
                // until onServiceConnected, so a second start call before that callback binds
                // again.
                boolean bind = appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (!bind) {
                    VLog.w(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 44));
                } else {
                    VLog.i(StringDecoder.decode(new byte[]{}, 13), SecondaryStringDecoder.decode(new byte[]{}, 124));
                }
            } else {
                // Without the flag the service is only started, and no messages are exchanged.
                appContext.startService(intent);
            }
        } catch (Exception e) {
            VLog.e(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 70) + e, e);
            // Any failure while starting or binding undoes the attempt through stopService.
            stopService(appContext, SecondaryStringDecoder.decode(new byte[]{}, 33));
        }

    }

    /** Wakes the service for {@code action}, e.g. after a download's state could not be written. */
    public static void sendAction(Context context, String action) {
        startDownloadService(context, action);
    }

    public static void stopDownloadService(Context context, String caller) {
        stopService(context, caller);
    }

    private static void stopService(Context context, String caller) {
        if (context == null) {
            VLog.w(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 139));
            return;
        }
        try {
            if (GlobalConfigManager.getInstance().isShowServiceNoti()) {
                VLog.i(StringDecoder.decode(new byte[]{}, 187), SecondaryStringDecoder.decode(new byte[]{}, 23) + caller);
                // Uses the same static connection that bindService registered; serviceMessenger
                // keeps its old value until a connection callback clears it.
                context.unbindService(serviceConnection);
                bound = false;
            } else {
                VLog.i(SecondaryStringDecoder.decode(new byte[]{}, 144), SecondaryStringDecoder.decode(new byte[]{}, 127) + caller);
                context.stopService(new Intent(context, DownloadService.class));
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, e.g. the IllegalArgumentException that
            // unbindService throws when this connection is not bound.
            VLog.w(StringDecoder.decode(new byte[]{}, 237), SecondaryStringDecoder.decode(new byte[]{}, 46), e);
        }
    }
}
