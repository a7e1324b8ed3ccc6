package com.quavitor.ic.channelunit.item;

/**
 * An ID-value pair of the APK Signing Block: the file offset of the pair (0 when not found) and the length of its value.
 */
public class V2ChannelBlock extends ChannalInfo {

    public long mChannelBlockOffset;
    public int mValueLength;
}
