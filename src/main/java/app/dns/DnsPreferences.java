/*
 * Wraps a SharedPreferences assigned by DnsConfigManager.loadConfig. Each put opens its own editor
 * and commits synchronously, so one call writes one key and it is stored when the call returns.
 */
package app.dns;

import android.content.SharedPreferences;

public final class DnsPreferences {
   public SharedPreferences preferences;

   public final void putBoolean(String key, boolean value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putBoolean(key, value);
      editor.commit();
   }

   public final void putInt(String key, int value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt(key, value);
      editor.commit();
   }

   public final void putString(String key, String value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putString(key, value);
      editor.commit();
   }
}
