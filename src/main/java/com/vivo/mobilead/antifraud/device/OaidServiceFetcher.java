/*
 * Binds to a service named by decoded strings, waits on a one-slot queue for the binder that the
 * connection callback hands over, then sends one raw transaction and reads back a string
 * identifier. The callback is delivered on the main thread, while fetchId blocks in take, so
 * fetchId has to run on another thread, such as the worker that TimedIdFetcher starts.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class OaidServiceFetcher extends TimedIdFetcher {
    /**
     * Capacity one holds the single binder passed from onServiceConnected to the thread waiting in
     * fetchId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    private Context context;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    public OaidServiceFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, 29));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 84), StringDecoderAlt.decode(new byte[]{}, 231)));
        // Flag 1 is Context.BIND_AUTO_CREATE; if binding is refused no callback arrives and an
        // empty string is returned at once.
        if (this.context.bindService(intent, this.serviceConnection, 1)) {
            String id="";
            try {
                // Blocks with no limit until the binder arrives; the caller's timeout only bounds
                // how long the caller waits, not this thread.
                IBinder targetBinder = this.binderQueue.take();
                Parcel targetIbinderSender = Parcel.obtain();
                Parcel targetIbinderReceived = Parcel.obtain();
                try {
                    targetIbinderSender.writeInterfaceToken(StringDecoderAlt.decode(new byte[]{}, 8));
                    // Transaction code 3 with flags 0 is a synchronous call; readException
                    // rethrows a remote failure, so the string is read only after a successful
                    // reply.
                    targetBinder.transact(3, targetIbinderSender, targetIbinderReceived, 0);
                    targetIbinderReceived.readException();
                    id = targetIbinderReceived.readString();
                    context.unbindService(serviceConnection);
                } catch (Throwable ignored) {
                }
                // Both parcels are recycled whether or not the transaction threw, since the inner
                // catch swallows its errors.
                targetIbinderSender.recycle();
                targetIbinderReceived.recycle();
            } catch (Exception ignored) {
            }
            return id;
        }
        return "";
    }
}
