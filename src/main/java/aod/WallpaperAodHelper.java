package aod;

/**
 * AOD state written when a wallpaper with its own AOD is applied.
 */
public final class WallpaperAodHelper {
    private WallpaperAodHelper() {
    }

    public static boolean isAodSet(int user) {
        return AodSettings.getString(null, AodSettings.key(AodSettings.KEY_STATE, user)) != null;
    }

    public static void setAodState(int state, int user) {
        AodSettings.put(null, AodSettings.key(AodSettings.KEY_STATE, user), String.valueOf(state));
    }

    public static void setAodExtraInfo(String mainAodId, String subAodId) {
        AodSettings.put(null, AodSettings.KEY_EXTRA, mainAodId + "_" + subAodId);
    }
}
