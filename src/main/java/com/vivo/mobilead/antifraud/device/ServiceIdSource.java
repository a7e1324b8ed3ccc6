/*
 * Binds to an external service, waits for its binder and makes one raw Binder transaction to read
 * a string identifier. The ServiceConnection hands the binder from the callback to fetchId through
 * a one-slot queue, and fetchId unbinds that same connection object after the call.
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

public final class ServiceIdSource extends TimedIdFetcher {

    /**
     * Capacity one: holds the single binder delivered by onServiceConnected until fetchId takes
     * it.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final Context context;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put blocks while the slot is already full; an interrupt drops the binder without
                // notice.
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }
    };

    public ServiceIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        // The intent names an explicit component plus an action, and the caller's package name
        // goes in as an extra.
        intent.setClassName(StringDecoderAlt.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 110));
        intent.setAction(StringDecoderAlt.decode(new byte[]{}, 39));
        String pkgname = context.getPackageName();
        intent.putExtra(StringDecoder.decode(new byte[]{}, 181), pkgname);
        //启动信息查询服务
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // 阻塞直到服务连接回调送回 binder
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                try {
                    data.writeInterfaceToken(StringDecoderAlt.decode(new byte[]{}, 130));
                    // Sends transaction code 3 after the decoded interface token; readException
                    // rethrows an error reported by the remote side, which lands in the catch
                    // below.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable e) {
                    data.recycle();
                    reply.recycle();
                    context.unbindService(connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                context.unbindService(connection);
                return id;
            } catch (Exception e) {
            }
        }
        // Reached when binding fails or the wait for the binder throws.
        return "";
    }
}
