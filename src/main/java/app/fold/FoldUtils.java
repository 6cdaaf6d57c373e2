/*
 * Answers orientation questions for foldable screens from a cached configuration value or from the
 * live display rotation. isScreenLandscape normally reads the configuration orientation once into
 * the static orientation field and reuses it on later calls. For activities that
 * FoldScreenUtils.isFromSettings accepts, it uses isFoldVerticalScreen instead. The camera-side
 * check and isFoldVerticalScreen read rotation from the activity's display on API 30+, and from
 * the WindowManager default display otherwise. setOrientation lets callers replace the cached
 * value.
 */
package app.fold;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 折叠屏工具类
 *
 */
public abstract class FoldUtils {

    /**
     * Cached Configuration orientation shared by all callers; -1 means not read yet. Once set, it
     * stays until setOrientation changes it, so a later rotation is not seen here.
     */
    public static int orientation = -1;

    /**
     * @param context 应用上下文
     * @return true 当前为横屏; false 当前为竖屏
     */
    public static boolean isScreenLandscape(Context context) {
        // A null context is reported as landscape, with no cache or display lookup.
        if (context == null) {
            return true;
        }

        // For an activity that FoldScreenUtils.isFromSettings accepts, the live display rotation
        // decides, and the cached value is ignored.
        if (context instanceof Activity && FoldScreenUtils.isFromSettings((Activity) context)) {
            // Rotations 90 and 270 make isFoldVerticalScreen false, so this returns true for them.
            return !isFoldVerticalScreen(context);
        }

        // Only the first call with the sentinel reads the configuration; every later call returns
        // the cached answer even after the device rotates.
        if (orientation == -1) {
            orientation = context.getResources().getConfiguration().orientation;
        }

        // Portrait and undefined orientations both give false.
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @param context 应用上下文
     * @return true 当前横屏且摄像头在右侧; false 当前竖屏或横屏摄像头在左
     */
    public static boolean isScreenLandSpaceWithCameraRight(Context context) {
        // For a null context this is true, since isScreenLandscape returns true for null; it is
        // used only in that case.
        boolean isLandscape = isScreenLandscape(context);

        if (context == null) {
            return isLandscape;
        }

        try {
            // An Activity on API 30+ reports its own display rotation; other contexts or older
            // releases fall back to the default display.
            int rotation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity ?
                    context.getDisplay().getRotation() : ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            // Only ROTATION_270 counts; ROTATION_90 is also landscape but ends at the final false.
            if (rotation == Surface.ROTATION_270) {
                return true;
            }
        } catch (Exception e) {
            // Any lookup failure is logged and the method returns false.
            ThemeLog.e("FoldUtils", "isScreenLandSpaceWithCameraRight: ", e);
        }

        return false;
    }

    /**
     * 判断当前为竖屏模式
     *
     * @param context 应用上下文
     * @return true 当前为竖屏; false 当前为横屏
     */
    public static boolean isFoldVerticalScreen(Context context) {
        // Starts at ROTATION_0, so if the lookup throws, the method reports portrait.
        int rotation = Surface.ROTATION_0;
        try {
            rotation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity ?
                    context.getDisplay().getRotation() : ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        } catch (Exception e) {
            // The error is reported and rotation keeps its default of 0.
            n_2.w("isPadVerticalScreen:", e, "FoldUtils");
        }

        // Rotations 0 and 180 are portrait; for example, a display at ROTATION_90 returns false.
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }

    /**
     * Passing -1 clears the cache, so the next isScreenLandscape call reads the configuration
     * again.
     */
    public static void setOrientation(int orientation) {
        FoldUtils.orientation = orientation;
    }
}
