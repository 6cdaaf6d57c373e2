package app.jsbridge;

import android.location.Location;

/**
 * The location a getLocation call of a web page works with. Updates from the location service
 * replace the location and mark the call successful.
 */
public final class LocationResult {
    public final WebJsInterface owner;
    public final Location[] location;
    public final int[] status;
    public final String[] info;
    public final String callbackId;

    public LocationResult(WebJsInterface owner, Location[] location, int[] status, String[] info, String callbackId) {
        this.owner = owner;
        this.location = location;
        this.status = status;
        this.info = info;
        this.callbackId = callbackId;
    }

    public void onLocationChanged(Location newLocation) {
        if (newLocation == null) {
            return;
        }
        location[0] = newLocation;
        status[0] = 1;
        info[0] = "";
    }
}
