package com.vivo.tipshelper.util;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

// Stands in for com.vivo.tipshelper.util.ConfigStore of the vendor SDK, which the build lacks: the
// tips SDK's domain settings. No settings are pushed to this store, so getString gives the default;
// OEM files are read as key=value text.
public class ConfigStore {
    public static boolean enabled = true;
    public Context protectedContext;
    private static volatile ConfigStore sInstance;

    public static ConfigStore getInstance() {
        if (sInstance == null) {
            synchronized (ConfigStore.class) {
                if (sInstance == null) sInstance = new ConfigStore();
            }
        }
        return sInstance;
    }

    public static ConfigStore instance() { return getInstance(); }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readOemFile(ConfigStore store, File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    public static HashMap<String, String> parseOemMap(ConfigStore store, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(new String(bytes, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }

    public String getString(String key, String defaultValue) { return defaultValue; }
}
