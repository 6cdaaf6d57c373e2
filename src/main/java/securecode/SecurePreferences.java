package securecode;

import android.content.SharedPreferences;

/**
 * The preferences file that keeps the security code; opened once by the request builder.
 */
public class SecurePreferences {
    public static volatile SharedPreferences preferences;
}
