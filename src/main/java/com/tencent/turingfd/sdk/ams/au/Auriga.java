/*
 * Client side of a Binder interface for querying an identifier service. Proxy2 wraps a remote
 * IBinder and makes each method one synchronous transact call. Each call writes the interface
 * token and any int argument, calls the remote, rethrows any remote exception with readException,
 * then reads the reply. The transaction codes are 1 for status, 2 for identifier info, 3 for
 * support, 7 for capability and 12 for version. They must match the remote side's numbering, or
 * calls reach the wrong method.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec2.StringDecoder;

public interface Auriga extends IInterface {
    int getCapability(int i) throws RemoteException;

    Carambola getOaidInfo(int i) throws RemoteException;

    int getStatus(int i) throws RemoteException;

    int getVersion() throws RemoteException;

    boolean isSupported(int i) throws RemoteException;

    public abstract class Stub extends Binder implements Auriga {
        /**
         * Resolved once when Stub is loaded; every proxy call writes it as the interface token.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(StringDecoder.AURIGA_DESCRIPTOR);

        /**
         * Holds the remote binder it was built with and returns it from asBinder.
         */
        public static class Proxy2 implements Auriga {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public int getStatus(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(i);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public Carambola getOaidInfo(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(i);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0 ? new Carambola(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isSupported(int i) throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(i);
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getCapability(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(i);
                    this.remote.transact(7, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getVersion() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(12, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
