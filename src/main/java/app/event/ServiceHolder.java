/*
 * Holds one process-wide NsrManager, created when this class is first initialized.
 */
package app.event;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.nsr.core.NsrManager;

public abstract class ServiceHolder {
    public static final NsrManager service;

    /**
     * Throws any Throwable unchecked. Declaring a RuntimeException return type lets the static
     * block write throw rethrow(th), so the final field compiles as definitely assigned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    static {
        try {
            service = new NsrManager((LogUtils) null);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
}
