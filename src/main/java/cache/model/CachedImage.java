package cache.model;

import android.graphics.Bitmap;

import org.json.JSONArray;

/**
 * Cached image entry; enabled starts true and every other field starts null.
 */
public final class CachedImage {
    public boolean enabled = true;
    public Bitmap preview;
    public String path;
    public String name;
    public JSONArray[] segments;
}
