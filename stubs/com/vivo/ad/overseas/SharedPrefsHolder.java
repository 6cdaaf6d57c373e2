package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SharedPrefsHolder of the vendor SDK, which the build lacks.
public class SharedPrefsHolder {
    public Object sharedPreferences;
    public static SharedPrefsHolder getInstance() { return null; }
}
