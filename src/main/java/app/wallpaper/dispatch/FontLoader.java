package app.wallpaper.dispatch;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import java.util.WeakHashMap;

/**
 * Shared state of resource loading: the colour state list cache with its lock and a per-thread
 * TypedValue, and font loading by resource id.
 */
public final class FontLoader {
    public static final Object cacheLock = new Object();
    public static final WeakHashMap<ResourceKey, SparseArray<ColorCacheEntry>> colorStateCaches = new WeakHashMap<>(0);
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    private FontLoader() {
    }

    public static Typeface getFont(int id, Context context) {
        return ResourcesCompat.getFont(context, id);
    }

    public static void getFontAsync(Context context, int id, ResourcesCompat.FontCallback callback) {
        ResourcesCompat.getFont(context, id, callback, null);
    }
}
