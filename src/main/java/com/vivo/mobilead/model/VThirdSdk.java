package com.vivo.mobilead.model;

/** The media app's switches for the third-party ad SDKs that the SDK may start. */
public class VThirdSdk {
}
