package com.tencent.turingfd.sdk.ams.au;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: the base of its
 * tagged structs, which read themselves from a Dorado and write themselves to a Draco.
 */
public abstract class Eridanus implements Cloneable {

    public abstract void readFrom(Dorado dorado);

    public abstract void writeTo(Draco draco);

    public byte[] toByteArray() {
        Draco draco = new Draco();
        writeTo(draco);
        return draco.toByteArray();
    }
}
