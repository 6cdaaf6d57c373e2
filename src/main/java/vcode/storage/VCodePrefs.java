/*
 * Opens the private "vcode_impl_common" preferences once at class load, so the tracker context
 * must already exist, and stores the sql_cipher_key value there with an asynchronous apply.
 */
package vcode.storage;

import android.content.SharedPreferences;

import com.vivo.vcodeimpl.TrackerConfigImpl;

public class VCodePrefs {
    public static final SharedPreferences prefs = TrackerConfigImpl.getInstance().getContext().getSharedPreferences("vcode_impl_common", 0);

    public static class SqlKeyStore {
        public static void saveSqlKey(String key) {
            VCodePrefs.prefs.edit().putString("sql_cipher_key", key).apply();
        }
    }
}
