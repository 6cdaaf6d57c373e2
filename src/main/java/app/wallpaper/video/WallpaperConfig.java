/*
 * Serves wallpaper settings by key from an assets properties file loaded on the first getInstance
 * call. The fold check picks FoldWallpaperConfig.properties or wallpaperConfig.properties. If the
 * open or load fails, the error is logged and the properties stay empty or partly filled.
 * getProperty then returns null for keys that are absent.
 */
package app.wallpaper.video;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DeviceInfo;

import java.io.InputStream;
import java.util.Properties;

/**
 * Wallpaper settings read once from the assets properties file matching the device form factor.
 */
public final class WallpaperConfig {
    public static volatile WallpaperConfig instance;
    /**
     * Filled only inside getInstance, the sole way to get an instance, so getProperty never sees
     * it unset.
     */
    public static Properties properties;

    public static WallpaperConfig getInstance() {
        if (instance == null) {
            synchronized (WallpaperConfig.class) {
                if (instance == null) {
                    instance = new WallpaperConfig();
                    properties = new Properties();
                    String fileName = CommonUtils2.getInstance().isFold() ? "FoldWallpaperConfig.properties"
                            : "wallpaperConfig.properties";
                    try {
                        InputStream stream = ThemeApp.getInstance().getAssets().open(fileName);
                        properties.load(stream);
                    } catch (Exception e) {
                        ThemeLog.e("WallpaperProperty", "readWallpaperConfig error =" + e.getMessage());
                    }
                }
            }
        }
        return instance;
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }
}
