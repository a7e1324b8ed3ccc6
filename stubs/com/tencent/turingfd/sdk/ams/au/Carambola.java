package com.tencent.turingfd.sdk.ams.au;

import android.os.Parcel;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: the OAID record
 * a vendor identifier service answers with, read from its parcel as the id text.
 */
public final class Carambola {

    public final String oaid;

    public Carambola(Parcel parcel) {
        this.oaid = parcel.readString();
    }
}
