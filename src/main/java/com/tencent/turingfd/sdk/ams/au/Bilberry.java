/*
 * Static SDK version code plus a debug switch that is off by default.
 */
package com.tencent.turingfd.sdk.ams.au;

public class Bilberry {
    public static int versionCode = 105498;
    public static boolean debugEnabled = false;
}
