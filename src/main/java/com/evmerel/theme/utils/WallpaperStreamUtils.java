package com.evmerel.theme.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.common.ThemeItem;

import wallpaper4.ThemeAppChecker;

/**
 * Maps the app's screen types (1 or 101 desk, 2 or 102 lock, 103/104 secondary desk/lock, 105/106
 * land desk/lock, 107/109 further lock screens) to the "which" flags of the system wallpaper service.
 */
public class WallpaperStreamUtils {
    /** Marks the secondary screen of a fold device in the which given to the wallpaper service. */
    public static final int FLAG_SECONDARY_SCREEN = 4;

    public static boolean checkWhichValid(int which) {
        return which == 1 || which == 2 || (which >= 101 && which <= 109);
    }

    public static int convertWhichToSystem(int which) {
        int systemWhich = convertWhichWhenMultiServiceUnsupport(which);
        return which == 103 || which == 104 ? systemWhich | FLAG_SECONDARY_SCREEN : systemWhich;
    }

    /** Without one wallpaper service per screen, every screen maps onto the main desk or lock. */
    public static int convertWhichWhenMultiServiceUnsupport(int which) {
        boolean lock = which == 2 || which == 102 || which == 104 || which == 106 || which == 107 || which == 109;
        return lock ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM;
    }

    /** The preview of the lock style in use, shown over the item's lock wallpaper. */
    public static Drawable getLockPre20(Context context, ThemeItem item) {
        return ThemeAppChecker.getLockPre(context, false, false);
    }
}
