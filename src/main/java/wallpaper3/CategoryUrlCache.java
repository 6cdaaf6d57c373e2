package wallpaper3;

import com.evmerel.theme.utils.CpdReporter;

/**
 * Lazy and unsynchronized; a null URL is not cached, so it is fetched again on the next call.
 */
public class CategoryUrlCache {
    public static String categoryHostUrl;

    public static String getCategoryHostUrl() {
        if (null == categoryHostUrl) {
            categoryHostUrl = CpdReporter.getInstance().getWallpaperCategoryUrl();
        }
        return categoryHostUrl;
    }
}
