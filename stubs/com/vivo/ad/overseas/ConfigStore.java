package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ConfigStore of the vendor SDK, which the build lacks.
public class ConfigStore {
    public android.content.SharedPreferences sharedPreferences;
    private static volatile ConfigStore sInstance;

    public static ConfigStore getInstance() {
        if (sInstance == null) {
            synchronized (ConfigStore.class) {
                if (sInstance == null) sInstance = new ConfigStore();
            }
        }
        return sInstance;
    }
    public boolean isInvalid() { return false; }
}
