package com.tencent.turingfd.sdk.ams.au;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback stub for the OAID result. The Perseus cast below means every instance must be a
 * Perseus.
 */
public abstract class Aquila extends Binder implements IInterface {
    public Aquila() {
        attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        try {
            // 1598968902 is Binder's INTERFACE_TRANSACTION code, which answers a descriptor query.
            if (i != 1598968902) {
                if (i != 1) {
                    if (i != 2) {
                        return super.onTransact(i, parcel, parcel2, i2);
                    }
                    parcel.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                    int readInt = parcel.readInt();
                    Bundle bundle = null;
                    // A nonzero int marks a Bundle in the parcel.
                    if (parcel.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(parcel);
                    }
                    Perseus perseus = (Perseus) this;
                    // Results that arrive after the waiter has finished are ignored, but the call
                    // is still acknowledged.
                    if (!perseus.finished) {
                        String str = "";
                        // Only status 0 with a bundle gives an id. Any other case wakes waiters
                        // with an empty string.
                        if (readInt == 0 && bundle != null) {
                            str = bundle.getString("oa_id_flag");
                        }
                        // notifyAll wakes any thread that is waiting on result for the value.
                        synchronized (perseus.result) {
                            perseus.result.set(str);
                            perseus.result.notifyAll();
                        }
                    }
                    parcel2.writeNoException();
                    return true;
                }
                parcel.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                parcel2.writeNoException();
                return true;
            }
            parcel2.writeString("com.hihonor.cloudservice.oaid.IOAIDCallBack");
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }
}
