/*
 * Binder stub that receives an OAID callback from a remote service and hands the delivered
 * identifier to a waiting thread. Subclasses must be Perseus instances, because the result
 * transaction casts this to Perseus and writes into its result holder.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class Aquila extends Binder implements IInterface {
    public Aquila() {
        attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Three codes are handled. The interface query is answered with the descriptor string, and
        // code 1 only checks the token. Code 2 reads a status int and, when the next int is
        // nonzero, a Bundle. The id is read only for status 0 with a Bundle; otherwise it stays
        // empty. It is ignored once finished is set. Setting the result and calling notifyAll
        // under the result's lock wakes threads waiting on that object. A RemoteException makes
        // the call return false.
        try {
            if (code != 1598968902) {
                if (code != 1) {
                    if (code != 2) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                    int status = data.readInt();
                    Bundle bundle = null;
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    Perseus perseus = (Perseus) this;
                    if (!perseus.finished) {
                        String oaid = "";
                        if (status == 0 && bundle != null) {
                            oaid = bundle.getString("oa_id_flag");
                        }
                        synchronized (perseus.result) {
                            perseus.result.set(oaid);
                            perseus.result.notifyAll();
                        }
                    }
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                reply.writeNoException();
                return true;
            }
            reply.writeString("com.hihonor.cloudservice.oaid.IOAIDCallBack");
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }
}
