/*
 * Caches the category host URL from WallpaperUrlUtils in a public static field; a null result is
 * fetched again on the next call.
 */
package wallpaper3;

import com.evmerel.theme.wallpaper.utils.WallpaperUrlUtils;

public class CategoryUrlCache {
    public static String categoryHostUrl;

    public static String getCategoryHostUrl() {
        if (null == categoryHostUrl) {
            categoryHostUrl = WallpaperUrlUtils.getCategoryHostUrl();
        }
        return categoryHostUrl;
    }
}
