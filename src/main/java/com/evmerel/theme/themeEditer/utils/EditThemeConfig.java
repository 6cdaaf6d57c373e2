/*
 * Loads edit-theme settings once, using a double-checked lazy singleton. The asset file is chosen
 * by whether the device is a foldable. A failed open or load is only logged, which leaves an empty
 * Properties object, so lookups then return null. properties is filled only inside getInstance, so
 * getInstance must run before any lookup.
 */
package com.evmerel.theme.themeEditer.utils;

import android.content.res.AssetManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.io.InputStream;
import java.util.Properties;

public final class EditThemeConfig {
    public static volatile EditThemeConfig instance;
    public static Properties properties;

    public static EditThemeConfig getInstance() {
        if (instance == null) {
            synchronized (EditThemeConfig.class) {
                if (instance == null) {
                    instance = new EditThemeConfig();
                    properties = new Properties();
                    String fileName;
                    if (CommonUtils2.getInstance().isFold()) {
                        fileName = "FoldEditTheme.properties";
                    } else {
                        fileName = "EditTheme.properties";
                    }
                    try {
                        AssetManager assetManager = ThemeApp.getInstance().getAssets();
                        InputStream ist = assetManager.open(fileName);
                        properties.load(ist);
                    } catch (Exception e1) {
                        ThemeLog.e("EditThemeProperty", "readWallpaperConfig error =" + e1.getMessage());
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a key that is missing from the loaded file.
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }
}
