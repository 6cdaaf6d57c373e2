package device.info;

import android.content.Context;

/**
 * Looks up the Google advertising id on overseas builds. Plain stand-in: the ads identifier
 * service is not part of this build, so no id is read and nothing is stored.
 */
public final class AdvertisingIdHelper {
    private AdvertisingIdHelper() {
    }

    public static void init(Context context) {
    }
}
