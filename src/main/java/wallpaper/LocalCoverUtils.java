package wallpaper;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Covers of local resources kept in memory, by path; the application clears it when the system
 * asks to trim memory.
 */
public final class LocalCoverUtils {
    public static final ConcurrentHashMap<String, Bitmap> coverCache = new ConcurrentHashMap<>();

    private LocalCoverUtils() {
    }
}
