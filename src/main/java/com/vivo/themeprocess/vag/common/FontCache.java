/*
 * Caches Typeface objects in one static Hashtable keyed by asset name or file path, loading a font
 * on its first request and returning the stored object afterwards. Asset names and file paths
 * share one key space.
 */
package com.vivo.themeprocess.vag.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                // A failed load returns null and caches nothing, so a later call for the same key
                // tries to load it again.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }

    public static Typeface get(String filePath) {
        Typeface tf = fontCache.get(filePath);
        if (tf == null) {
            try {
                tf = Typeface.createFromFile(filePath);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(filePath, tf);
        }
        return tf;
    }

    /**
     * Stores a font under any key the caller picks; Hashtable throws NullPointerException for a
     * null key or value.
     */
    public static void setPutTypeface(String key, Typeface tf) {
        fontCache.put(key, tf);
    }

    /**
     * Only reads the cache: returns null when nothing is stored and never loads.
     */
    public static Typeface getFontCacheForIndex(String key) {
        return fontCache.get(key);
    }
}
