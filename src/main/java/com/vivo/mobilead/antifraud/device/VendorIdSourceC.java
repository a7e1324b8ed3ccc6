package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.mobilead.oaid.identifier.IdentifierService;

/** A maker's id service read through {@link IdentifierService}. */
public final class VendorIdSourceC extends VendorServiceFetcher {

    public VendorIdSourceC(Context context) {
        super(context);
    }

    @Override
    Intent serviceIntent() {
        return new Intent();
    }

    @Override
    String readId(IBinder binder) throws Exception {
        IdentifierService service = IdentifierService.IdentifierStub.asInterface(binder);
        return service.isSupport() ? service.getOAID() : "";
    }
}
