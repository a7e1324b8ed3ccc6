package com.tencent.turingfd.sdk.ams.au;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: the name of the
 * record file in its "turingfd" directory.
 */
public final class Date {

    public static String fileName = "records";
}
