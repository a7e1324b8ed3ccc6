package com.vivo.hybrid.main.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL callback interface that the hybrid platform app (another program, not part of this project)
 * calls back on with a request's JSON, its result code and a message or extras. In-process only, like
 * {@link IHybridServer}.
 */
public interface IHybridClient extends IInterface {

    void callback(String requestJson, int code, String result) throws RemoteException;

    void callbacks(String requestJson, int code, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IHybridClient {
        private static final String DESCRIPTOR = "com.vivo.hybrid.main.aidl.IHybridClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
