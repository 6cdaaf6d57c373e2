package desktop.icon;

import android.os.Binder;

/**
 * Abstract Binder stub for the desktop icon service.
 * Implementing classes provide the actual Binder transaction handling.
 */
public abstract class DesktopIconServiceStub extends Binder implements DesktopIconService {

    /**
     * Transaction code constant that subclasses can match when dispatching calls.
     */
    public static final int TRANSACT_SET_ICON_ENABLED = 0;

}
