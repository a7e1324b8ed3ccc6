/*
 * Binder client for a service exposing getOAID and isSupport. asInterface returns the in-process
 * implementation when queryLocalInterface finds one, and otherwise an IdentifierProxy wrapping the
 * binder. Both proxy methods marshal only the interface token and transact synchronously with
 * flags 0. They then read the exception header, read the result, and recycle their Parcels in
 * finally. The shared static defaultImpl is used only when transact reports that the call was not
 * handled.
 */
package com.vivo.mobilead.oaid.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec2.StringDecoder;

public interface IdentifierService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;


    public static abstract class IdentifierStub extends Binder implements IdentifierService{

        /**
         * A null binder yields null. The instanceof check keeps a local object that does not
         * implement this interface from being cast.
         */
        public static IdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 83));
            if (iInterface != null && (iInterface instanceof IdentifierService)) {
                return (IdentifierService) iInterface;
            }
            return new IdentifierProxy(binder);
        }

        public static IdentifierService getDefaultImpl() {
            return IdentifierStub.IdentifierProxy.defaultImpl;
        }
        public static class IdentifierProxy implements IdentifierService {

            /**
             * This field is static and shared by every IdentifierProxy, and getDefaultImpl returns
             * it.
             */
            public static IdentifierService defaultImpl;
            private IBinder remote;

            public IdentifierProxy(IBinder remote) {
                this.remote = remote;

            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                String str = "";
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 67));
                    // fall back to the default implementation if the remote did not handle the call
                    if (!remote.transact(1, _data, _reply, 0) && IdentifierStub.getDefaultImpl() != null) {
                        return IdentifierStub.getDefaultImpl().getOAID();
                    }
                    // This call consumes the status header the remote wrote first. If the header
                    // signals an exception, it is thrown here and readString is never reached.
                    _reply.readException();
                    str = _reply.readString();
                    return str;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{90, 65, 116, 109, 83, 68, 74, 72, 76, 103, 66, 107, 65, 88, 99, 101, 102, 82, 104, 120, 70, 87, 89, 68, 99, 81, 100, 117, 68, 87, 104, 71, 68, 48, 115, 117, 87, 68, 70, 83, 78, 49, 52, 54, 99, 120, 49, 112, 68, 72, 52, 89, 101, 82, 112, 47, 10}, 7));
                    // isSupport uses code 3 while getOAID uses 1, so the remote must number its
                    // methods the same way or the wrong method runs.
                    if (!remote.transact(3, _data, _reply, 0) && IdentifierStub.getDefaultImpl() != null) {
                        return IdentifierStub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // Any nonzero int is true, and zero leaves _result false.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }
}
