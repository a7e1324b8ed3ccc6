package com.tencent.turingfd.sdk.ams.au;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: an identifier
 * fetched from a device service.
 */
public final class Norma {

    public final String id;

    public Norma(String id) {
        this.id = id;
    }
}
