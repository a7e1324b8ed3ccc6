package com.vivo.mobilead.antifraud.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Binds a device maker's id service and reads the id through its AIDL proxy. The makers' service names are not in
 * these sources, so each source's intent names none and binding finds no service.
 */
abstract class VendorServiceFetcher extends TimedIdFetcher {
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final Context context;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderQueue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    VendorServiceFetcher(Context context) {
        this.context = context;
    }

    abstract Intent serviceIntent();

    abstract String readId(IBinder binder) throws Exception;

    @Override
    public final String fetchId() {
        Intent intent = serviceIntent();
        if (intent.getComponent() == null && intent.getPackage() == null) {
            return "";
        }
        try {
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    return readId(binderQueue.take());
                } finally {
                    context.unbindService(connection);
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }
}
