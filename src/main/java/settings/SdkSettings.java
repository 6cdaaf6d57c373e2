package settings;

import android.content.SharedPreferences;

/**
 * The V5 web SDK's stored settings: the shared preferences that hold them.
 */
public class SdkSettings {
    public SharedPreferences preferences;
}
