package com.vivo.mobilead.model;

/** A location the media app hands to the SDK through its privacy controller. */
public class VLocation {
    private final double longitude;
    private final double latitude;

    public VLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationInfo() {
        return longitude + "," + latitude;
    }
}
