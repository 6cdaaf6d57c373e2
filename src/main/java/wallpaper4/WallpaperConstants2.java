/*
 * Holds shared statics: a WallpaperPathAdjuster instance, a class-name log tag, and a raw list.
 */
package wallpaper4;

import java.util.ArrayList;

public abstract class WallpaperConstants2 {

    public static final WallpaperPathAdjuster helper = new WallpaperPathAdjuster();

    public static final String TAG = WallpaperConstants2.class.getSimpleName();
    public static final ArrayList list = new ArrayList();
}
