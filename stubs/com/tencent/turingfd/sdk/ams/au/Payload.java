package com.tencent.turingfd.sdk.ams.au;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: an opaque
 * payload struct holding one byte array under tag 0.
 */
public final class Payload extends Eridanus {

    public byte[] data;

    @Override
    public void readFrom(Dorado dorado) {
        data = dorado.readBytes(0, false);
    }

    @Override
    public void writeTo(Draco draco) {
        draco.writeBytes(data, 0);
    }
}
