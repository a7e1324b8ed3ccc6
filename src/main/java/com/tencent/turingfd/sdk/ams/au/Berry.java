/*
 * Record of a code, an optional Payload and a timestamp, read and written by Dorado and Draco
 * under tags 0, 1 and 2. For tag 1, readFrom passes a shared static default Payload, and writeTo
 * omits the tag when packageInfo is null.
 */
package com.tencent.turingfd.sdk.ams.au;

public final class Berry extends Eridanus implements Cloneable {
    private static final boolean assertionsOff = true;
    public static Payload defaultPayload;
    public int code = 0;
    public Payload packageInfo = null;
    public long timestamp = 0;

    static {
        // Created once at class load and reused by every readFrom call.
        defaultPayload = new Payload();
    }

    @Override
    public final void readFrom(Dorado dorado) {
        this.code = dorado.readInt(this.code, 0, true);
        this.packageInfo = (Payload) dorado.readStruct(defaultPayload, 1, false);
        this.timestamp = dorado.readLong(this.timestamp, 2, true);
    }

    @Override
    public final void writeTo(Draco draco) {
        draco.writeInt(this.code, 0);
        Payload payload = this.packageInfo;
        if (payload != null) {
            draco.writeStruct(payload, 1);
        }
        draco.writeLong(this.timestamp, 2);
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Berry berry = (Berry) obj;
        // A null packageInfo equals only another null packageInfo.
        if (Equuleus.intEquals(this.code, berry.code) && (this.packageInfo == null ? berry.packageInfo == null : this.packageInfo.equals(berry.packageInfo)) && Equuleus.longEquals(this.timestamp, berry.timestamp)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
