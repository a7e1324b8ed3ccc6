package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the game-service app's AIDL interface ExecuteServiceAIDL (that app is another program, not part of this project).
 * The service the SDK binds: it registers the client and its callbacks and takes the SDK's commands. In-process only: asInterface hands back the local binder, as Robolectric binds it.
 */
public interface ExecuteServiceAIDL extends IInterface {

    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, String appKey, int type, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(String packageName, int commandType, String params) throws RemoteException;

    boolean hasAbility(String ability) throws RemoteException;


    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (ExecuteServiceAIDL) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
