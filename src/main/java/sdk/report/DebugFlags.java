/*
 * Exposes defaultErr, set to 0 when the class loads.
 */
package sdk.report;

import android.os.Build;

public abstract class DebugFlags {
    public static final int defaultErr;

    static {
        defaultErr = 0;
        boolean debug = Build.TYPE.equals("eng");
    }
}
