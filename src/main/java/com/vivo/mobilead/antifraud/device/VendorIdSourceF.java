package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.mobilead.oaid.identifier.OaidAidlService;

/** A maker's id service read through {@link OaidAidlService}. */
public final class VendorIdSourceF extends VendorServiceFetcher {

    public VendorIdSourceF(Context context) {
        super(context);
    }

    @Override
    Intent serviceIntent() {
        return new Intent();
    }

    @Override
    String readId(IBinder binder) throws Exception {
        OaidAidlService service = OaidAidlService.OaidAidlStub.asInterface(binder);
        return service.getOAID();
    }
}
