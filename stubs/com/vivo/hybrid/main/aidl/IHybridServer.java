package com.vivo.hybrid.main.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the hybrid platform app's main service (another program, not part of this
 * project): the client registers itself, then sends requests as JSON. In-process only: asInterface hands back the
 * interface of a local binder, as the stand-in service runs in this process; nothing is marshalled.
 */
public interface IHybridServer extends IInterface {

    int registerClient(String clientId, IHybridClient client, int sdkVersion) throws RemoteException;

    int execute(String clientId, String requestJson) throws RemoteException;

    abstract class Stub extends Binder implements IHybridServer {
        private static final String DESCRIPTOR = "com.vivo.hybrid.main.aidl.IHybridServer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHybridServer asInterface(IBinder binder) {
            return binder == null ? null : (IHybridServer) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
