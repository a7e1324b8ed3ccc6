/*
 * Client-side Binder proxy for a remote service that reports whether an identifier is supported
 * and returns it as a string. asInterface prefers an in-process OaidService and otherwise wraps
 * the binder in OaidProxy. Each proxy call obtains two Parcels, writes the interface token,
 * transacts with a fixed code, and reads the remote exception header before the result. Both
 * Parcels are recycled in finally, and the static defaultImpl is consulted only when transact
 * returns false.
 */
package com.vivo.mobilead.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public interface OaidService extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOaid() throws RemoteException;

    public static abstract class OaidStub extends Binder implements OaidService{

        /**
         * A null binder yields null. queryLocalInterface returns an object only when the binder
         * lives in this process, so a cross-process caller gets a new proxy on each call.
         */
        public static OaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 36));
            if (iInterface != null && (iInterface instanceof OaidService)) {
                return (OaidService) iInterface;
            }
            return new OaidService.OaidStub.OaidProxy(binder);
        }

        public static OaidService getDefaultImpl() {
            return OaidProxy.defaultImpl;
        }

        public static class OaidProxy implements OaidService {
            /**
             * This field is static, so one fallback is shared by every proxy, and getDefaultImpl
             * reads it.
             */
            public static OaidService defaultImpl;
            private IBinder remote;

            public OaidProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{102, 120, 66, 57, 85, 121, 90, 74, 76, 85, 81, 51, 71, 88, 89, 71, 89, 119, 49, 112, 68, 72, 111, 84, 99, 66, 85, 55, 87, 106, 78, 88, 79, 120, 86, 97, 75, 107, 56, 104, 90, 81, 66, 50, 72, 51, 119, 90, 85, 68, 82, 82, 80, 48, 115, 105, 82, 67, 49, 73, 79, 109, 107, 77, 102, 103, 104, 104, 65, 109, 99, 61, 10}, 28));
                    // fall back to the default implementation if the remote did not handle the call
                    if (!remote.transact(2, data, reply, 0) && OaidService.OaidStub.getDefaultImpl() != null) {
                        return OaidService.OaidStub.getDefaultImpl().isSupport();
                    }
                    // The remote writes a status header before the result, so it must be consumed
                    // first; a remote exception is rethrown here.
                    reply.readException();
                    // The boolean travels as an int, and any nonzero value counts as true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                String returnValue = "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoderAlt.decode(new byte[]{}, 69));
                    // Code 1 selects getOaid and code 2 selects isSupport, so both must match the
                    // remote's numbering. When the remote does not handle the call, it is
                    // delegated to the default implementation if one is set.
                    if (!remote.transact(1, data, reply, 0) && OaidService.OaidStub.getDefaultImpl() != null) {
                        return OaidService.OaidStub.getDefaultImpl().getOaid();
                    }
                    reply.readException();
                    returnValue = reply.readString();
                    return returnValue;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }
}
