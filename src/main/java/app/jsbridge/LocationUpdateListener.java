package app.jsbridge;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * The one location listener of the web pages; it hands each update to the latest getLocation call.
 */
public final class LocationUpdateListener implements LocationListener {
    public static volatile LocationUpdateListener instance;
    public static volatile LocationResult locationResult;

    @Override
    public void onLocationChanged(Location location) {
        LocationResult result = locationResult;
        if (result != null) {
            result.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
