/* Stand-in for the Baidu location SDK's BDLocation: a location fix, taken from Android's Location. */
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {

    /** Location type of a fix: from GPS, or from the network provider. */
    static final int TYPE_GPS = 61;
    static final int TYPE_NETWORK = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }
}
