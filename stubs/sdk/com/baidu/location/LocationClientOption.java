// Stand-in for the Baidu location SDK's LocationClientOption, which can't be had: the settings
// that tell LocationClient which Android location providers to use and how often to report.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        /** GPS and network providers. */
        Hight_Accuracy
    }

    int scanSpan;
    boolean needAddress;
    boolean openGps;
    boolean locationNotify;
    boolean needNetwork = true;

    public LocationClientOption() {
    }

    LocationClientOption(LocationClientOption other) {
        scanSpan = other.scanSpan;
        needAddress = other.needAddress;
        openGps = other.openGps;
        locationNotify = other.locationNotify;
        needNetwork = other.needNetwork;
    }

    /** The only mode, Hight_Accuracy, is what LocationClient always does, so nothing is kept. */
    public void setLocationMode(LocationMode mode) {
    }

    /** Milliseconds between results while the client is started; 0 or less gives one result per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether each result carries an address looked up with Android's Geocoder. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Whether the client switches the GPS on by asking the GPS provider for updates. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Whether each fix a provider reports is passed on at once, besides the timed results. */
    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    /** Whether the network provider may be used; on by default. */
    public void setNeedNetwork(boolean needNetwork) {
        this.needNetwork = needNetwork;
    }
}
