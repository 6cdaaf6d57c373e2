/*
 * Opens the v5_config SharedPreferences with mode 0 and exposes it as prefs.
 */
package device.info2;

import android.content.Context;
import android.content.SharedPreferences;

public final class V5Config {
	public SharedPreferences prefs;

    public V5Config(Context context) {
        this.prefs = context.getSharedPreferences("v5_config", 0);
    }
}
