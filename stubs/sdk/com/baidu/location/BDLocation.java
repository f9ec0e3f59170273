// Stand-in for the Baidu location SDK's BDLocation, which can't be had: one location result,
// built by LocationClient from an Android location fix or from the lack of one.
package com.baidu.location;

public class BDLocation {
    /** The fix came from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** No usable provider had a fix; latitude and longitude are Double.MIN_VALUE. */
    public static final int TypeCriteriaException = 62;
    /** The fix came from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(int locType, double latitude, double longitude, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The address of the fix, or null when none was asked for or none could be found. */
    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return locType;
    }
}
