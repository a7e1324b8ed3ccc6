package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.mobilead.oaid.aidl.OaidService;

/** A maker's id service read through {@link OaidService}. */
public final class VendorIdSourceG extends VendorServiceFetcher {

    public VendorIdSourceG(Context context) {
        super(context);
    }

    @Override
    Intent serviceIntent() {
        return new Intent();
    }

    @Override
    String readId(IBinder binder) throws Exception {
        OaidService service = OaidService.OaidStub.asInterface(binder);
        return service.isSupport() ? service.getOaid() : "";
    }
}
