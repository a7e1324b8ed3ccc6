/*
 * Binder client for a remote service with a single getOAID method. asInterface returns a local
 * OaidAidlService when the binder belongs to this process, and otherwise wraps the binder in
 * OaidAidlProxy. The proxy's getOAID writes the interface token, transacts code 1 synchronously,
 * reads the exception header and then the string, and recycles both Parcels in finally. If
 * transact returns false and the shared static defaultImpl is set, the call is delegated to it.
 */
package com.vivo.mobilead.oaid.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec2.StringDecoderAlt;

public interface OaidAidlService extends IInterface {

    String getOAID() throws RemoteException;

    public static abstract class OaidAidlStub extends Binder implements OaidAidlService{

        public static OaidAidlService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringDecoderAlt.decode(new byte[]{}, 210));
            if (iInterface != null && (iInterface instanceof OaidAidlService)) {
                return (OaidAidlService) iInterface;
            }
            return new OaidAidlProxy(binder);
        }

        public static OaidAidlService getDefaultImpl() {
            return OaidAidlStub.OaidAidlProxy.defaultImpl;
        }

        public static class OaidAidlProxy implements OaidAidlService {
            /**
             * This field is static, so every OaidAidlProxy shares one fallback, which
             * getDefaultImpl reads.
             */
            public static OaidAidlService defaultImpl;
            private IBinder remote;

            public OaidAidlProxy(IBinder remote) {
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
                    _data.writeInterfaceToken(StringDecoderAlt.decode(new byte[]{}, 48));
                    // fall back to the default implementation if the remote did not handle the call
                    if (!remote.transact(1, _data, _reply, 0) && OaidAidlService.OaidAidlStub.getDefaultImpl() != null) {
                        return OaidAidlService.OaidAidlStub.getDefaultImpl().getOAID();
                    }
                    // Reading the status header first rethrows a remote exception before the
                    // string is read. A null string written by the remote is returned as is.
                    _reply.readException();
                    str = _reply.readString();
                    return str;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
