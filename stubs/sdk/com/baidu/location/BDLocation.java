// Stand-in for the Baidu location SDK (a device): one fix, as LocationClient reads it from system properties.
package com.baidu.location;

/**
 * One position fix. Only {@link LocationClient} makes these.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "BDLocation[latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
