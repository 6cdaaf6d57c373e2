package app.wallpaper.dispatch;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * A cached colour state list with the configuration and theme it was inflated under; it is stale
 * once either changes.
 */
public final class ColorCacheEntry {
    public final ColorStateList value;
    public final Configuration configuration;
    /** Hash of the theme, 0 when inflated with no theme. */
    public final int themeHash;

    public ColorCacheEntry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
        this.value = value;
        this.configuration = configuration;
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
