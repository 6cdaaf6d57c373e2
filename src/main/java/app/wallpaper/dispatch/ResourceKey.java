/*
 * Pairs a set of resources with a theme so that FontLoader's WeakHashMap cache matches keys by
 * value, not by identity.
 */
package app.wallpaper.dispatch;

import android.content.res.Resources;

import java.util.Objects;

/**
 * Key of the colour state list cache: one set of resources with one theme.
 */
public final class ResourceKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourceKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResourceKey other = (ResourceKey) o;
        // resources must be non-null here. Two null themes count as equal, matching how
        // Objects.hash treats them.
        return resources.equals(other.resources) && Objects.equals(theme, other.theme);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resources, theme);
    }
}
