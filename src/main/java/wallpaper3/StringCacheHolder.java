/*
 * Holds one shared static string-to-string HashMap, initial capacity 14, with no synchronization.
 */
package wallpaper3;

import java.util.HashMap;

public class StringCacheHolder {
    public static HashMap<String, String> cache = new HashMap<>(14);
}
