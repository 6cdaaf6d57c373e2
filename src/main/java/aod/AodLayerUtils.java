package aod;

import android.content.Context;

import com.vivo.nightpearl.utils.PrefsUtils;

/**
 * The clock layer that the clock app draws over the AOD wallpaper.
 */
public final class AodLayerUtils {
    private AodLayerUtils() {
    }

    /** Asks the clock app to draw the layer of the clock style over the wallpaper round. */
    public static void createClockLayer(Context context, String mainAodId, String subAodId) {
        PrefsUtils.noticeClockCreateLayer(context, mainAodId, subAodId);
    }

    public static int getDefaultLayer(int displayId) {
        return PrefsUtils.getClockStyle(displayId);
    }
}
