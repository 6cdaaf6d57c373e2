/*
 * Tablet layout helpers: the share of the screen one preview item takes, the screen orientation
 * read from display rotation, and whether the current activity is shown embedded in a split
 * window. The embedded check works by reflection. On newer releases it goes through the window
 * extensions split controller, and otherwise through a hidden activity method. Its answer is
 * cached per activity identity in canBeBreakCache until clearActivityCanBeBreakMap empties it.
 * isScreenLandscape drives both the screen side used for the width rate and the choice of preview
 * dimension.
 */
package app.intent;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import app.assets.LogHelper;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;

import text2.ConcatUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class PadUtils {
    /**
     * Keyed by System.identityHashCode of the activity, not by the activity itself. Entries are
     * removed only by clearActivityCanBeBreakMap.
     */
    public static HashMap<Integer, Boolean> canBeBreakCache = new HashMap<>();

    /**
     * Returns the fraction of the screen side that one preview item covers. It returns 1 for a
     * null context and for any type other than 1 and 4.
     */
    public static float getPadPreviewWidthRate(Context context, int resType, int index, int itemLength) {
        float result = 1;
        if (context == null) {
            return result;
        }
        if (resType != 1 && resType != 4) {
            return result;
        }
        // In landscape it divides by the real screen height, and in portrait by the real screen
        // width.
        int screenSize = isScreenLandscape(context) ? Display.realScreenHeight() : Display.realScreenWidth();
        int resPreviewDefaultWidth=0;
        if(resType==1&&PadUtils.isScreenLandscape(context)){
            // 横屏时，预览图宽度取高度尺寸
            resPreviewDefaultWidth = context.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
        } else {
            resPreviewDefaultWidth = context.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
        }
        int resPreviewStartMargin = context.getResources().getDimensionPixelSize(R.dimen.res_preview_space1_width);
        int resPreviewEndMargin = context.getResources().getDimensionPixelSize(R.dimen.res_preview_space2_width);

        // Edge items carry their margins: the first adds the start margin, the last adds both
        // margins, and the middle ones add only the end margin. For example, with width 300, start
        // 20, end 10 and screen 1000, the first item gives 0.32, a middle item 0.31 and the last
        // 0.33. A single item (index 0, length 1) takes the first branch.
        int length = 0;
        if (index == 0) {
            length = resPreviewDefaultWidth + resPreviewStartMargin;
        } else if (index == itemLength - 1) {
            length = resPreviewDefaultWidth + resPreviewEndMargin + resPreviewStartMargin;
        } else {
            length = resPreviewDefaultWidth + resPreviewEndMargin;
        }

        // The float cast keeps the division from truncating to 0.
        result = (float) (length)  / screenSize;
        return result;
    }

    /**
     * Rotation values 0 and 2 (0 and 180 degrees) count as vertical. If reading the rotation
     * throws, the starting value 0 makes it report vertical.
     */
    public static boolean isPadVerticalScreen(Context c) {
        int mScreenRotation=0;
        try {
            // From Android R an activity reads its own display. Any other context, or an older
            // release, falls back to the WindowManager default display.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R&& c instanceof Activity){
                mScreenRotation = c.getDisplay().getRotation();
            }else{
                mScreenRotation = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            }
        } catch (Exception e) {
            LogHelper.logException("isPadVerticalScreen:", e, "PadUtils");
        }
        return mScreenRotation == 0 || mScreenRotation == 2;
    }

    public static boolean isScreenLandscape(Context context) {
        if (context == null) {
            // A null context is treated as landscape.
            return true;
        }
        return !isPadVerticalScreen(context);
    }

    /**
     * Returns whether the given activity, or the app's top activity for a context that is not an
     * activity, is reported as embedded. It returns false for a null context, for a reflection
     * failure, or when the hidden method yields null.
     */
    public static boolean isFromSettings(Context context) {
        if (context == null) {
            return false;
        }
        Activity curActivity;
        if (context instanceof Activity) {
            curActivity = (Activity) context;
        } else {
            curActivity = ThemeApp.getInstance().getTopActivity();
        }
        // When there is no top activity, curActivity is null and identityHashCode gives 0, so all
        // such calls share one cache key.
        int mapKey = System.identityHashCode(curActivity);
        if (canBeBreakCache != null
                && canBeBreakCache.containsKey(mapKey)) {
            Boolean result = canBeBreakCache.get(mapKey);
            // A cached null falls through and the value is queried again.
            if (result != null) {
                return result;
            }
        }
        boolean result = false;
        try {
            if (ThemeUtils.isAndroidTLater()) {
                // If these classes or methods do not exist, the exception is caught below. The
                // result stays false and is not cached, so the lookup is repeated on the next
                // call.
                Class<?> splitController = Class.forName("androidx.window.extensions.embedding.SplitController");
                Method getInstanceMethod = splitController.getDeclaredMethod("getInstance");
                Method isActivityEmbeddedMethod = splitController.getDeclaredMethod("isActivityEmbedded", Activity.class);
                if (getInstanceMethod != null && isActivityEmbeddedMethod != null) {
                    final Object obj = getInstanceMethod.invoke(null);
                    result = (Boolean) isActivityEmbeddedMethod.invoke(obj, curActivity);
                    if (canBeBreakCache != null) {
                        canBeBreakCache.put(mapKey, result);
                    }
                }
            } else {
                Class activityClazz = Class.forName("android.app.Activity");
                Method canBeBreakMethod = activityClazz.getDeclaredMethod("canBeBreak");
                Object resultObj = null;
                if (canBeBreakMethod != null) {
                    canBeBreakMethod.setAccessible(true);
                    // The pre-T path calls the hidden method after making it accessible. Its
                    // answer is parsed from toString, so only the text true, in any case, gives
                    // true.
                    resultObj = ReflectionUnit.invoke(canBeBreakMethod, curActivity);
                }
                if (resultObj != null) {
                    result = Boolean.valueOf(resultObj.toString());

                    if (canBeBreakCache != null) {
                        canBeBreakCache.put(mapKey, result);
                    }
                }
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("isFromSettings error :"), "PadUtils");
        }
        return result;
    }

    /**
     * After this, the next isFromSettings call for each activity queries reflection again.
     */
    public static void clearActivityCanBeBreakMap() {
        if (canBeBreakCache != null) {
            canBeBreakCache.clear();
        }
    }
}
