package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the game-service app's AIDL interface ISinglePayCallBack (that app is another program, not part of this project).
 * The single pay callback of service apps before 600. In-process only: asInterface hands back the local binder, as Robolectric binds it.
 */
public interface ISinglePayCallBack extends IInterface {

    void payResult(String transNo, boolean paid, String source, String packageName, String appPlatform) throws RemoteException;


    abstract class Stub extends Binder implements ISinglePayCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
