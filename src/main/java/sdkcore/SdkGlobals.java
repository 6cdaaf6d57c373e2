package sdkcore;

import android.content.Context;

import app.segment2.Params;

/**
 * Process-wide state of the vision SDK: the caller details LocalVision stores on first use, and
 * this process's pid, read once (-1 until then).
 */
public final class SdkGlobals {
    public static volatile Params params;
    public static int pid = -1;

    /** The context of the stored caller details, or null before LocalVision has been set up. */
    public static Context getContext() {
        Params current = params;
        return current != null ? current.context : null;
    }
}
