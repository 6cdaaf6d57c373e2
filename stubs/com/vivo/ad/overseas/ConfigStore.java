package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ConfigStore of the vendor SDK, which the build lacks.
public class ConfigStore {
    public Object sharedPreferences;
    public static ConfigStore getInstance() { return null; }
    public boolean isInvalid() { return false; }
}
