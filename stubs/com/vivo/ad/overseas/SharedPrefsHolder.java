package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SharedPrefsHolder of the vendor SDK, which the build lacks.
public class SharedPrefsHolder {
    public Object sharedPreferences;
    private static volatile SharedPrefsHolder sInstance;

    public static SharedPrefsHolder getInstance() {
        if (sInstance == null) {
            synchronized (SharedPrefsHolder.class) {
                if (sInstance == null) sInstance = new SharedPrefsHolder();
            }
        }
        return sInstance;
    }
}
