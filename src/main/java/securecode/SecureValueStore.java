package securecode;

import android.content.SharedPreferences;

/**
 * The stored security code with its last use time and reuse window.
 */
public class SecureValueStore {
    public final SharedPreferences preferences;

    public SecureValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
