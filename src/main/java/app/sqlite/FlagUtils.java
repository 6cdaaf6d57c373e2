/*
 * Tests whether the lowest bit of a flag value is set.
 */
package app.sqlite;

import com.vivo.network.okhttp3.vivo.db.Flags;

public class FlagUtils {
    public static boolean hasFlag(@Flags.Property int flag) {
        if ((flag & 1) == 1) {
            return true;
        }
        return false;
    }
}
