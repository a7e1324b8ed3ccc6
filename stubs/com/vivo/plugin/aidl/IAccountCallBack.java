package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the game-service app's AIDL interface IAccountCallBack (that app is another program, not part of this project).
 * The sign-in callback of service apps before 600. In-process only: asInterface hands back the local binder, as Robolectric binds it.
 */
public interface IAccountCallBack extends IInterface {

    void loginResult(String ssoid, String openId, String authToken) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;


    abstract class Stub extends Binder implements IAccountCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
