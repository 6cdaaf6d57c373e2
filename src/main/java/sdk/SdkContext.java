package sdk;

import android.os.Process;

/**
 * Process-wide values of the network capture SDK: the uid that its records carry.
 */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    public final String uid = String.valueOf(Process.myUid());

    private SdkContext() {
    }

    public static SdkContext getInstance() {
        return INSTANCE;
    }
}
