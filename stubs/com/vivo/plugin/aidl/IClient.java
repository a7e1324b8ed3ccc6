package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the game-service app's AIDL interface IClient (that app is another program, not part of this project).
 * The client through which the service app sends commands back. In-process only: asInterface hands back the local binder, as Robolectric binds it.
 */
public interface IClient extends IInterface {

    void doCommandCallback(int commandType, String params) throws RemoteException;


    abstract class Stub extends Binder implements IClient {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
