/*
 * Thin wrapper over a required SharedPreferences that reads and writes string values, committing
 * each write synchronously.
 */
package network;

import android.content.SharedPreferences;

public class SpPreferenceStore {
    public SharedPreferences preferences;

    public SpPreferenceStore(SharedPreferences sharedPreferences) {
        // Rejecting null here lets the methods below use preferences without checks.
        if (sharedPreferences == null) {
            throw new RuntimeException("networkSDK preference cannot create without SharedPreferences");
        }
        this.preferences = sharedPreferences;
    }

    public String getString(String key, String defaultValue) {
        return this.preferences.getString(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded, which putString
        // passes to its caller.
        return edit.commit();
    }
}
