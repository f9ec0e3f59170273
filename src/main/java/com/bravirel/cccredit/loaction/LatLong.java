package com.bravirel.cccredit.loaction;

/**
 * A location fix; isSuccess tells a usable fix from a failed one.
 */
public class LatLong {
    public double latitude;
    public double longitude;
    /**
     * The constructor never sets it, so it is false until the caller marks the fix as usable.
     */
    public boolean isSuccess;

    public LatLong(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
