package com.vivo.vcard.ic.spmanager;

import android.content.Context;
import android.content.SharedPreferences;

// Stands in for com.vivo.vcard.ic.spmanager.BaseSharePreference of the vendor SDK, which the build
// lacks: a base for preference stores, reading and writing the SharedPreferences file named in
// init. Before init (or without a context) reads give their defaults and writes are dropped.
public class BaseSharePreference {
    private SharedPreferences mPreferences;

    public void init(Context context, String fileName) {
        if (context != null) {
            mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    public void putString(String key, String value) {
        if (mPreferences != null) mPreferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        if (mPreferences != null) mPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences == null ? defaultValue : mPreferences.getLong(key, defaultValue);
    }

    public void putInt(String key, int value) {
        if (mPreferences != null) mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences == null ? defaultValue : mPreferences.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        if (mPreferences != null) mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences == null ? defaultValue : mPreferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences == null ? defaultValue : mPreferences.getString(key, defaultValue);
    }
}
