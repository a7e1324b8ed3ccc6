package com.quavitor.ic.channelunit.item;

/**
 * A channel read from the zip comment of a v1-signed APK.
 */
public class V1ChannelComment extends ChannalInfo {
}
