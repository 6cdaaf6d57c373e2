package aod;

import android.content.Context;

/**
 * The clock layer drawn on the AOD.
 */
public final class AodLayerUtils {
    private AodLayerUtils() {
    }

    /** Records the clock layer of the given AOD style as the default one. */
    public static void createClockLayer(Context context, String mainAodId, String subAodId) {
        AodSettings.put(context, AodSettings.KEY_LAYER, mainAodId + "_" + subAodId);
    }

    public static int getDefaultLayer(int user) {
        return AodSettings.getInt(null, AodSettings.key(AodSettings.KEY_LAYER, user), 0);
    }
}
