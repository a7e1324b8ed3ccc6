package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the game-service app's AIDL interface IPayAndRechargeCallBack (that app is another program, not part of this project).
 * The pay and recharge callback of service apps before 600. In-process only: asInterface hands back the local binder, as Robolectric binds it.
 */
public interface IPayAndRechargeCallBack extends IInterface {

    void payResult(String transNo, boolean paid, String source, String packageName, String appPlatform) throws RemoteException;

    void rechargeResult(String transNo, boolean paid, String source, String packageName, String appPlatform) throws RemoteException;


    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
