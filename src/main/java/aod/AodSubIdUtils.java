package aod;

import android.content.Context;

/**
 * The AOD style ids (main and sub) chosen for each user.
 */
public final class AodSubIdUtils {
    private AodSubIdUtils() {
    }

    public static void applyAod(Context context, String mainAodId, String subAodId) {
        setAodId(context, mainAodId, subAodId);
        AodSettings.put(context, AodSettings.KEY_STATE, "1");
    }

    public static void setAodId(Context context, String mainAodId, String subAodId) {
        AodSettings.put(context, AodSettings.KEY_MAIN_ID, mainAodId);
        AodSettings.put(context, AodSettings.KEY_SUB_ID, subAodId);
    }

    public static int getMainAodId(int user) {
        return AodSettings.getInt(null, AodSettings.key(AodSettings.KEY_MAIN_ID, user), -1);
    }

    public static int getSubAodId() {
        return AodSettings.getInt(null, AodSettings.KEY_SUB_ID, -1);
    }

    public static void setSubId(int subId, int user) {
        AodSettings.put(null, AodSettings.key(AodSettings.KEY_SUB_ID, user), String.valueOf(subId));
    }

    public static boolean isSubIdSet(int user) {
        return AodSettings.getString(null, AodSettings.key(AodSettings.KEY_SUB_ID, user)) != null;
    }

    /** Sets the sub id of user to 0, the first style. */
    public static void initSubId(int user) {
        setSubId(0, user);
    }

    public static boolean isAodActive(int user) {
        return AodSettings.getInt(null, AodSettings.key(AodSettings.KEY_STATE, user), 0) == 1;
    }

    public static int getMaxSubAodId(Context context) {
        return AodSettings.getInt(context, AodSettings.KEY_MAX_SUB_ID, 0);
    }
}
