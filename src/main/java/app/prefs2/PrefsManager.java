/*
 * Holds a static instance and a map from string names to PrefsCache stores, each wrapping a
 * SharedPreferences through SpPreferenceStore.
 */
package app.prefs2;

import android.content.SharedPreferences;

import java.util.HashMap;

import network.SpPreferenceStore;

public class PrefsManager {
    public static PrefsManager instance;
    public HashMap<String, PrefsCache> caches = new HashMap<>();

    public static class PrefsCache extends SpPreferenceStore {
        public PrefsCache(SharedPreferences sp) {
            super(sp);
        }
    }
}
