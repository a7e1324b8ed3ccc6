package com.quavitor.ic.channelunit.item;

/**
 * The empty channel, with the package and the error of the last failed reading.
 */
public class TraceMap extends ChannalInfo {

    public String mPkg;
}
