package cache.model;

import android.graphics.Bitmap;

import org.json.JSONArray;

/**
 * Cached image entry; enabled and hasSubject start true and every other field starts null.
 */
public final class CachedImage {
    public boolean enabled = true;
    public Bitmap preview;
    public String path;
    public String name;
    public JSONArray[] segments;
    /** Whether the AI parse found a subject in the image; true, as SubjectResult assumes, until told otherwise. */
    public boolean hasSubject = true;
}
