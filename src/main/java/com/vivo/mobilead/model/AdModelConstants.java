package com.vivo.mobilead.model;

/** Constants of the ad models. */
public final class AdModelConstants {
    /** The filler an ad code puts around a slot id; its text is not known here, and empty leaves the id as it is. */
    public static final String PLACEHOLDER = "";

    private AdModelConstants() {
    }
}
